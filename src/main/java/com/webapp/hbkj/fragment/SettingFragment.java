/*
 * Settings screen that shows the app version and routes six entries to one click handler. The
 * switch in onClick handles only the stting entry, which opens AppSettingFragment inside
 * FragmentContainerActivity.
 */
package com.webapp.hbkj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hospital.xafy.R;
import com.webapp.hbkj.FragmentContainerActivity;
import com.webapp.hbkj.Utils.AppUtil;

public class SettingFragment extends  BaseFragment implements View.OnClickListener{

    private TextView versionName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting,container,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void initView() {
        setTitleContent("设置");
        // All rows share this fragment as their listener, and onClick tells them apart by view id.
        getView().findViewById(R.id.stting).setOnClickListener(this);
        getView().findViewById(R.id.reset_pass).setOnClickListener(this);
        getView().findViewById(R.id.update).setOnClickListener(this);
        getView().findViewById(R.id.with_me).setOnClickListener(this);
        getView().findViewById(R.id.hepler).setOnClickListener(this);
        getView().findViewById(R.id.introduce).setOnClickListener(this);
        versionName = (TextView) getView().findViewById(R.id.versionName);
    }

    @Override
    protected void initData() {
           // The text is the letter V followed by the name from AppUtil.getVersionName.
           // versionName must already have been bound in initView.
           versionName.setText("V"+ AppUtil.getVersionName(getActivity()));
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.stting:
                // The AbsolutePath extra carries the fragment class name for
                // FragmentContainerActivity, the same pattern QBFragment uses to open FZFragment.
                intent = new Intent(getActivity(), FragmentContainerActivity.class);
                intent.putExtra("AbsolutePath",AppSettingFragment.class.getName());
                startActivity(intent);
                break;
        }
    }
}
