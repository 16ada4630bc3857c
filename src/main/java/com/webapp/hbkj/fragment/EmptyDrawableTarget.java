/*
 * Glide target that accepts a loaded drawable and discards it, so the load completes without the
 * image being shown anywhere.
 */
package com.webapp.hbkj.fragment;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class EmptyDrawableTarget extends SimpleTarget<GlideDrawable> {

    final ImageListCallback parent;

    EmptyDrawableTarget(ImageListCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
        onLoaded(resource, animation);
    }

    /**
     * Empty body: the drawable and animation are ignored, and the parent callback is held but
     * never read.
     */
    public void onLoaded(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {

    }
}
