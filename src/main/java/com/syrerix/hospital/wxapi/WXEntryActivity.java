/*
 * Receives WeChat SDK callbacks for this app. onCreate builds and registers the API object and
 * hands it the launching intent, and onNewIntent does the same for later intents. handleIntent
 * then calls onReq or onResp on this activity. onResp turns the error code into a share-result
 * toast and onReq only logs; both finish the activity.
 */
package com.syrerix.hospital.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private IWXAPI api;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String APP_ID = "YOUR_WECHAT_APP_ID";
		api = WXAPIFactory.createWXAPI(this,APP_ID,false);
		api.registerApp(APP_ID);
		api.handleIntent(getIntent(), this); 
		
	}
// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {
		System.out.println("req="+req);
		finish();
	}
    //第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	@Override
	public void onResp(BaseResp resp) {
		System.out.println("errCode="+resp.errCode);
		System.out.println("errStr="+resp.errStr);
		System.out.println("errStr="+resp.errStr);
		System.out.println("openId="+resp.openId);
		System.out.println("transaction="+resp.transaction);
		System.out.println("getType="+resp.getType());
		System.out.println("checkArgs="+resp.checkArgs());
		
		String result = "";
		// Any code other than the three listed is reported as a failed share.
		switch (resp.errCode) {
	       case BaseResp.ErrCode.ERR_OK:
	    	   result = "分享成功";
	           break;
	       case BaseResp.ErrCode.ERR_USER_CANCEL:
	    	   result = "分享被取消";
	           break;
	       case BaseResp.ErrCode.ERR_AUTH_DENIED:
	    	   result = "分享被拒绝";
	           break;
	       default:
	    	   result = "分享失败";
	           break;
		}
		Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
		finish();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the intent that was just handled.
		setIntent(intent);
		api.handleIntent(intent, this);
	}
}
