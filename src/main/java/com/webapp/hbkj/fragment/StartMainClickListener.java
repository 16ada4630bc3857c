/*
 * Used by the welcome page adapter: a click starts MainActivity and finishes the welcome activity,
 * so back does not return to it.
 */
package com.webapp.hbkj.fragment;

import android.content.Intent;
import android.view.View;

import com.webapp.hbkj.MainActivity;

/**
 * 欢迎页进入主界面
 */
class StartMainClickListener implements View.OnClickListener {

    final WelcomeFragment.WelAdapter adapter;

    StartMainClickListener(WelcomeFragment.WelAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.fragment.getActivity(), MainActivity.class);
        adapter.fragment.startActivity(intent);
        adapter.fragment.getActivity().finish();
    }
}
