/*
 * Dialog click handler that starts downloading the update. It reads the download URI from the
 * bean's version info and passes it to UpdateChecker.startDownload, ignoring which button was
 * pressed.
 */
package com.webapp.hbkj.engine.manager;

import android.content.DialogInterface;

import com.webapp.hbkj.bean.UpdateBean;

class UpdateDialogClickListener implements DialogInterface.OnClickListener {

    final UpdateChecker checker;

    private final UpdateBean updateBean;

    UpdateDialogClickListener(UpdateChecker checker, UpdateBean updateBean) {
        this.checker = checker;
        this.updateBean = updateBean;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String downloadUri = updateBean.getVersionInfo().getDownloadUri();
        checker.startDownload(downloadUri);
    }
}
