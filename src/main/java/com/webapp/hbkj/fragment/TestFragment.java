/*
 * Shows one line of text taken from the launching intent's "message" extra. It loads no data and
 * sets no listeners.
 */
package com.webapp.hbkj.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hospital.xafy.R;

public class TestFragment extends BaseFragment {

    public static final String key = "message";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_test, container, false);
    }

    @Override
    protected void initView() {
        TextView tv = (TextView) getView().findViewById(R.id.tv);
        // A missing extra gives null, which leaves the TextView empty.
        String message = getActivity().getIntent().getStringExtra(key);
        tv.setText(message);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }


}
