package com.webapp.hbkj.fragment;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Turns each share outcome (success, failure, cancel) into a message passed to
 * InviteFragment.onShareResult.
 */
class ShareResultListener implements UMShareListener {

    final ShareLongClickListener parent;

    ShareResultListener(ShareLongClickListener parent) {
        this.parent = parent;
    }

    /**
     * @param platform 平台类型
     * @descrption 分享成功的回调
     */
    @Override
    public void onResult(SHARE_MEDIA platform) {
        parent.fragment.onShareResult("分享成功");
    }

    /**
     * @param platform 平台类型
     * @param t        错误原因
     * @descrption 分享失败的回调
     */
    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        parent.fragment.onShareResult("分享失败");
    }

    /**
     * @param platform 平台类型
     * @descrption 分享取消的回调
     */
    @Override
    public void onCancel(SHARE_MEDIA platform) {
        parent.fragment.onShareResult("分享取消");
    }

}
