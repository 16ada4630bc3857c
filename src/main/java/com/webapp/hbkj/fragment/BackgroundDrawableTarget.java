package com.webapp.hbkj.fragment;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class BackgroundDrawableTarget extends SimpleTarget {
    final HintFragment fragment;

    BackgroundDrawableTarget(HintFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The raw SimpleTarget resource is cast to GlideDrawable, so any other resource type throws.
     */
    @Override
    public void onResourceReady(Object resource, GlideAnimation animation) {
        setBackground((GlideDrawable) resource, (GlideAnimation<? super GlideDrawable>) animation);
    }

    public void setBackground(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        if (null != resource) {
            // The load may finish after the fragment has lost its view or activity, so the
            // background is set only while both exist.
            if (null != fragment.getView() && null != fragment.getActivity()) {
                fragment.getView().setBackgroundDrawable(resource);
            }
        }
    }
}
