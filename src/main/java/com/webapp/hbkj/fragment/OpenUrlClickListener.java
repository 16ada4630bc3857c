/*
 * Opens the message's push link in a web page by starting the container activity with the
 * WebFragment class name under AbsolutePath and the link under url.
 */
package com.webapp.hbkj.fragment;

import android.content.Intent;
import android.view.View;

import com.webapp.hbkj.FragmentContainerActivity;

class OpenUrlClickListener implements View.OnClickListener {

    final MessageInfoFragment fragment;

    OpenUrlClickListener(MessageInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), FragmentContainerActivity.class);
        intent.putExtra("AbsolutePath", WebFragment.class.getName());
        intent.putExtra("url", fragment.messageBean.getPushLink());
        fragment.startActivity(intent);
    }
}
