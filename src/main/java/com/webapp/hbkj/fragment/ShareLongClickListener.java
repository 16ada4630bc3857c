/*
 * A long press opens a bottom share board with round icons and a cancel button, sharing an invite
 * whose title includes the app name and whose image is the fragment's code image; results reach
 * the fragment through ShareResultListener.
 */
package com.webapp.hbkj.fragment;

import android.view.View;

import com.hospital.xafy.R;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.webapp.hbkj.bean.ShareBean;
import com.webapp.hbkj.engine.manager.ShareManager;

class ShareLongClickListener implements View.OnLongClickListener {
    final InviteFragment fragment;

    ShareLongClickListener(InviteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(true);
        ShareBean shareBean = new ShareBean();
        shareBean.setTargetUrl("");
        shareBean.setTitle("邀请你使用  " + fragment.getResources().getString(R.string.app_name));
        shareBean.setContent("掌上挂号预约平台");

        // The image is set on ShareManager statically, before share is called.
        ShareManager.setShareImage(fragment.codeImage);
        ShareManager.share(fragment.getActivity(), shareBean, config, new ShareResultListener(this));
        // Returning false leaves the long press unconsumed, so other long-press handling on the
        // view may still run.
        return false;
    }
}
