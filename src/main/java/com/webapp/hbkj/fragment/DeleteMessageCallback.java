/*
 * Handles the server reply to a delete request for the message shown in MessageInfoFragment. On
 * success it returns the deleted bean to the calling activity under deleteResultCode and closes
 * that activity. Otherwise it shows a toast, either a fixed failure text when there is no reply or
 * the server's Message text.
 */
package com.webapp.hbkj.fragment;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.webapp.hbkj.Utils.http.AbstractResponseParser;
import com.webapp.hbkj.bean.MessageTypeListBean;
import com.webapp.hbkj.recycler.ResultPackage;

class DeleteMessageCallback extends AbstractResponseParser {

    /**
     * Fragment whose activity receives the result and whose messageBean is sent back.
     */
    final MessageInfoFragment messageFragment;

    DeleteMessageCallback(MessageInfoFragment messageInfoFragment, ResultPackage resultPackage) {
            super(resultPackage);
        this.messageFragment =messageInfoFragment;
        }

        @Override
        public void deliver(ResultPackage result) {
            // The reply can arrive after the screen is gone, and toasting or finishing through a
            // null or closing activity would crash or show stray messages.
            if (messageFragment.getActivity() == null || messageFragment.getActivity().isFinishing())
                return;
            messageFragment.dismisProgressDialog();
            JSONObject res = result.getResultJson();
            if (res == null) {
                Toast.makeText(messageFragment.getActivity(),"删除失败",Toast.LENGTH_SHORT).show();
            }else {
                // ResultCode 1 is the only value treated as success.
                int code = res.getInteger("ResultCode");
                String message = res.getString("Message");
                if (code == 1) {
                    Toast.makeText(messageFragment.getActivity(),"删除成功",Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    // The extra key is the bean's class name, the same key MarkReadCallback uses,
                    // so the caller reads both results the same way.
                    intent.putExtra(MessageTypeListBean.class.getName(),messageFragment.messageBean);
                    messageFragment.getActivity().setResult(MessageInfoFragment.deleteResultCode,intent);
                    messageFragment.getActivity().finish();
                }else {
                    Toast.makeText(messageFragment.getActivity(),message,Toast.LENGTH_SHORT).show();
                }
            }

        }
    }
