/*
 * Completes a cache clean on the settings fragment: hides its progress dialog, reloads its data,
 * then shows a short completion toast.
 */
package com.webapp.hbkj.fragment;

import android.widget.Toast;

class CacheCleanedRunnable implements Runnable {

    final AppSettingFragment fragment;

    CacheCleanedRunnable(AppSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        fragment.dismisProgressDialog();
        fragment.initData();
        Toast.makeText(fragment.getActivity(), "缓存清理完毕", Toast.LENGTH_SHORT).show();
    }
}
