package com.webapp.hbkj.engine;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareCallback implements UMShareListener {

    final WebEngine engine;

    ShareCallback(WebEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // Each outcome passes a fixed status text to showToast: success, failure or cancel.
        engine.showToast("分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        engine.showToast("分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        engine.showToast("分享取消");
    }
}
