package com.webapp.hbkj.engine.manager;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.shareboard.ShareBoardConfig;

class ShareRunnable implements Runnable {
    
    private final ShareBoardConfig boardConfig;

    private final ShareAction shareAction;
    private final UMShareListener listener;
    
    ShareRunnable(ShareBoardConfig boardConfig, ShareAction shareAction,
            UMShareListener umShareListener){
        this.boardConfig = boardConfig;
        this.shareAction = shareAction;
        this.listener = umShareListener;
    }

    @Override
    public void run() {
        // With a board config the user picks the platform; otherwise the platform chosen in
        // ShareManager is shared directly. Either way the listener hears the outcome.
        if (boardConfig != null) {
            shareAction.setCallback(listener).open(boardConfig);
        } else {
            shareAction.setCallback(listener).share();
        }
    }

}
