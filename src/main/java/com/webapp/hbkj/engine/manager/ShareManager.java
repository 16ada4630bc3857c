/*
 * Configures the Umeng share SDK and builds shares from a ShareBean. share fills a ShareAction
 * with whichever text, image, title and link are set, plus any bitmap stored with setShareImage.
 * It then runs a ShareRunnable on the UI thread, which either opens the share board for a config
 * or shares straight to one platform. The stored bitmap is static, so it is added to every later
 * share until it is replaced.
 */
package com.webapp.hbkj.engine.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.webapp.hbkj.MyApplication;
import com.webapp.hbkj.Utils.log.LogUtils2;
import com.webapp.hbkj.bean.ShareBean;

public class ShareManager {

    /**
     * Registers the platform keys and the redirect URL before UMShareAPI.get(context) sets up the
     * SDK, so it runs before any share.
     */
    public static void initShareSdk(Context context) {

        // 微信 appid appsecret
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        // 新浪微博 appkey appsecret
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET");
        // QQ和Qzone appid appkey
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

        Config.REDIRECT_URL = "http://www.app.example";
        UMShareAPI.get(context);
    }

    private static Bitmap shareImage;

    public static void setShareImage(Bitmap image) {
        shareImage = image;
    }
    
    public static void share(Activity activity, ShareBean shareBean,
            ShareBoardConfig config, UMShareListener umShareListener) {
        ShareAction shareAction = new ShareAction(activity);
        // Without a board config, the bean id picks the platform: 0 Sina Weibo, 1 WeChat, 2 WeChat
        // Moments, 3 QQ, 4 Qzone; any other id is logged and nothing is shared. With a config, the
        // platform is left for the user to pick.
        if (config == null) {
            if (shareBean.getId() == 0) {
                shareAction.setPlatform(SHARE_MEDIA.SINA);
            } else if (shareBean.getId() == 1) {
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
            } else if (shareBean.getId() == 2) {
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
            } else if (shareBean.getId() == 3) {
                shareAction.setPlatform(SHARE_MEDIA.QQ);
            } else if (shareBean.getId() == 4) {
                shareAction.setPlatform(SHARE_MEDIA.QZONE);
            } else {
                LogUtils2.log("ShareManager", shareBean.getId() + " 此分享渠道不存在");
                return;
            }

        }

        if (!TextUtils.isEmpty(shareBean.getContent())) {
            shareAction.withText(shareBean.getContent());
        }
        if (!TextUtils.isEmpty(shareBean.getImageUrl())) {
            shareAction.withMedia(new UMImage(activity,
                    shareBean.getImageUrl()));
        }
        if (!TextUtils.isEmpty(shareBean.getTitle())) {
            shareAction.withTitle(shareBean.getTitle());
        }
        if (!TextUtils.isEmpty(shareBean.getTargetUrl())) {
            shareAction.withTargetUrl(shareBean.getTargetUrl());
        }
        
        if(shareImage != null){
            shareAction.withMedia(new UMImage(MyApplication.getContext(),
                    shareImage));
        }

        // Checked only after the action is built; if the activity is gone or finishing, nothing is
        // shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new ShareRunnable(config,
                shareAction, umShareListener));
    }
}
