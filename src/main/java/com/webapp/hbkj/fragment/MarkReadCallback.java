/*
 * Handles the server reply to a mark-as-read request. On ResultCode 1 it sets the shared
 * messageBean's read status to "1" and records the bean as the activity result under
 * updateResultCode, without finishing the activity. A null reply or any other code changes nothing
 * and shows nothing.
 */
package com.webapp.hbkj.fragment;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.webapp.hbkj.Utils.http.AbstractResponseParser;
import com.webapp.hbkj.bean.MessageTypeListBean;
import com.webapp.hbkj.recycler.ResultPackage;

class MarkReadCallback extends AbstractResponseParser {

    final MessageInfoFragment messageFragment;

    MarkReadCallback(MessageInfoFragment messageInfoFragment, ResultPackage resultPackage) {
            super(resultPackage);
        this.messageFragment =messageInfoFragment;
        }

        @Override
        public void deliver(ResultPackage result) {
            // Ignores late replies once the activity is gone or closing.
            if (messageFragment.getActivity() == null || messageFragment.getActivity().isFinishing())
                return;
            JSONObject res = result.getResultJson();
            if (res != null) {
                int code = res.getInteger("ResultCode");
                if (code == 1) {
                    messageFragment.messageBean.setReadStatus("1");
                    Intent intent = new Intent();
                    intent.putExtra(MessageTypeListBean.class.getName(),messageFragment.messageBean);
                    // This only records the result, which the caller sees when the activity later
                    // finishes, and a later setResult call replaces it.
                    messageFragment.getActivity().setResult(MessageInfoFragment.updateResultCode,intent);
                }
            }

        }
    }
