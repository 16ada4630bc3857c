/*
 * Forwards a click to the message info fragment's delete method; the clicked view is not used.
 */
package com.webapp.hbkj.fragment;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

    final MessageInfoFragment fragment;

    DeleteClickListener(MessageInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.delete();
    }
}
