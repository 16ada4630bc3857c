/*
 * Logs the order number and starts an EzfMpAssist payment with mode "00" and the dialog from
 * BaseActivity.showDialog(). The activity must be a BaseActivity, or the cast throws
 * ClassCastException.
 */
package com.webapp.hbkj.engine;

import android.app.Activity;

import com.selsatix.ezfmp.EzfMpAssist;
import com.webapp.hbkj.BaseActivity;

public class PayHelper {
	
	public void startPay(Activity activity,String orderNo) {
		System.out.println("支付流水号："+orderNo);
		EzfMpAssist.startPay(activity, orderNo, "00",((BaseActivity)activity).showDialog().getDialog());
	}
}
