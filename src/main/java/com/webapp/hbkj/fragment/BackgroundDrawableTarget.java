/*
 * Receives a drawable loaded by Glide and sets it as the background of the hint fragment's root
 * view.
 */
package com.webapp.hbkj.fragment;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class BackgroundDrawableTarget extends SimpleTarget<GlideDrawable> {
    final HintFragment fragment;

    BackgroundDrawableTarget(HintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
        // Delegates to setBackground, which does not use the animation.
        setBackground(resource, animation);
    }

    public void setBackground(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        if (null != resource) {
            // The fragment may be detached by the time the image arrives, so both view and
            // activity are checked first; otherwise the image is dropped.
            if (null != fragment.getView() && null != fragment.getActivity()) {
                fragment.getView().setBackgroundDrawable(resource);
            }
        }
    }
}
