/*
 * Runs the cache clearing for the settings fragment, passing the fragment itself to CacheUtil
 * along with its activity.
 */
package com.webapp.hbkj.fragment;

import com.webapp.hbkj.Utils.CacheUtil;

class CacheCleanRunnable implements Runnable {

    final AppSettingFragment fragment;

    CacheCleanRunnable(AppSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        CacheUtil.clearCache(fragment.getActivity(), fragment);
    }
}
