/*
 * Serves as the bridge that page JavaScript calls through its @JavascriptInterface methods. Most
 * methods open a native screen by starting FragmentContainerActivity with an "AbsolutePath" extra
 * that names the fragment class to show. Results that the page needs are sent back by building a
 * javascript: URL and posting a LoadUrlTask to the WebView. Picture and scan results come back in
 * through onResultImage and onResultCapture. Bridge calls arrive off the UI thread, so anything
 * touching views is moved onto it. payJumpUrl is static and shared by every instance.
 */
package com.webapp.hbkj.engine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Toast;

import com.webapp.hbkj.FragmentContainerActivity;
import com.webapp.hbkj.MainActivity;
import com.webapp.hbkj.MyApplication;
import com.webapp.hbkj.Utils.AppUtil;
import com.webapp.hbkj.Utils.CacheUtil;
import com.webapp.hbkj.Utils.DeviceIdUtil;
import com.webapp.hbkj.Utils.json.JsonUtils;
import com.webapp.hbkj.WelcomeActivity;
import com.webapp.hbkj.bean.ShareBean;
import com.webapp.hbkj.constants.AppPrefs;
import com.webapp.hbkj.engine.manager.AnalyticsHelper;
import com.webapp.hbkj.engine.manager.PermissionHelper;
import com.webapp.hbkj.engine.manager.ShareManager;
import com.webapp.hbkj.engine.manager.UpdateChecker;
import com.webapp.hbkj.fragment.AppSettingFragment;
import com.webapp.hbkj.fragment.CaptureFragment;
import com.webapp.hbkj.fragment.DiagnosPageFragment;
import com.webapp.hbkj.fragment.DiseaseSerachFragment;
import com.webapp.hbkj.fragment.InviteFragment;
import com.webapp.hbkj.fragment.MessageFragment;
import com.webapp.hbkj.fragment.ShowListValueFragment;
import com.webapp.hbkj.fragment.WebFragment;
import com.webapp.hbkj.push.PushManager;

import java.util.ArrayList;

public class WebEngine {
	Activity activity;
	WebView webView;
	LocationHelper locationHelper;
	public static final int getImageCode = 333;
	/**
	 * Holds the jump URL from the latest pay or commonPay call, overwritten on each call, across
	 * all WebEngine instances.
	 */
	public static String payJumpUrl = "";
	
	public WebEngine(Activity activity, WebView webView) {
		super();
		this.activity = activity;
		this.webView = webView;
	}

	/**
	 * 打开新窗口
	 * @param path 地址
	 */
	@JavascriptInterface
	public void openWebView(String path) {
		Intent intent = new Intent(activity,FragmentContainerActivity.class);
		intent.putExtra("AbsolutePath",WebFragment.class.getName());
		intent.putExtra("url", path);
		activity.startActivity(intent);
	}
	
	/**
	 * 获取照片
	 */
	@JavascriptInterface
	public void getPictures() {
		if (activity != null) {
			// Starting the picker touches the activity's UI, so it is moved off the bridge thread.
			activity.runOnUiThread(new PickPictureRunnable(this));
		}
	}

	/**
	 * 获取图片后结果返回
	 */
	public void onResultImage(Intent intent, ValueCallback<Uri> mUploadMessage, ValueCallback<Uri[]> mUploadMessageAbove) {
		ArrayList<String> list = new ArrayList<String>();
		// A null or empty path makes loadImage answer at once with the "no photo" message;
		// otherwise the image is compressed toward 80 KB.
		String path = new BitmapHelper(MyApplication.getContext()).getPathFromIntent(intent);
		new BitmapHelper(activity).loadImage(path, 80,
				new FileChooserCallback(this, list, mUploadMessage, mUploadMessageAbove));
    }

	/**
	 * 扫描二维码结果返回
	 */
	public void onResultCapture(Intent resultIntent) {
		if (resultIntent == null || activity == null || webView == null)
			return;
		String code = resultIntent.getStringExtra("code");
		if (!TextUtils.isEmpty(code)) {
			// escapeJs keeps quotes and line breaks in the scanned text from ending the
			// single-quoted JS string.
			String js = "javascript:setCodeContent(\'"+escapeJs(code)+"\')";
			System.out.println("code="+code);
			webView.post(new LoadUrlTask(this, js));
		}
	}

	/**
	 * 扫描二维码
	 */
	@JavascriptInterface 
	public void captureDecode() { 
		if (activity == null)
			return;
		PermissionHelper permissionHelper = new PermissionHelper(activity);
		// Nothing opens when the permission check returns false.
		if (permissionHelper.checkCameraPermission()) {
			Intent intent = new Intent(activity, FragmentContainerActivity.class);
			intent.putExtra("AbsolutePath", CaptureFragment.class.getName());
			// The scan result returns to the activity's onActivityResult under request code 145.
			activity.startActivityForResult(intent, 145);
		}
	}

	/**
	 * 获取地址
	 */
	@JavascriptInterface
	public void getLocation() { 
		if (activity == null)
			return;
		PermissionHelper permissionHelper = new PermissionHelper(activity);
		if (permissionHelper.checkLocationPermission()) {
			// One helper is reused, and LocationHelper ignores startLocation while its client
			// still exists, so a repeat request does nothing until stopLocation runs.
			if (locationHelper == null) {
				locationHelper = new LocationListener(this);
			}
			locationHelper.startLocation(activity);
		}
	}
	
	@JavascriptInterface
	public void dial(String phoneNo){
		if(activity!=null){
			// ACTION_DIAL only fills in the dialer; no call is placed.
			Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+phoneNo));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		}
	}
	
	/**
	 * 分享
	 */
	@JavascriptInterface
	public void share(String json) {
		if(TextUtils.isEmpty(json)){
			return;
		}
		ShareBean sb = JsonUtils.toBean(json, ShareBean.class);
		// Invalid JSON ends the call without feedback to the page.
		if(sb==null){
			return;
		}
		ShareManager.share(activity, sb, null, new ShareCallback(this));
	}

	/**
	 * 支付
	 * @param orderNo 订单号
	 * @param url 跳转地址
	 */
	@JavascriptInterface
	public void pay(String orderNo, String url) {
		// The URL is stored before payment starts, so it belongs to this order.
		payJumpUrl = url;
		new PayHelper().startPay(activity, orderNo);
	}

	/**
	 * 检查更新
     */
	@JavascriptInterface
	public void update(String jsonString){
		new UpdateChecker(activity).checkUpdate(true);
	}

	/**
	 * 应用市场评级
	 */
	@JavascriptInterface
	public void goGradeAppStore() {
		// openMarket returning false means no market app could be opened, and only then is the
		// toast shown.
		if (!AppUtil.openMarket(activity)) {
			Toast.makeText(MyApplication.getContext(), "您尚未安装任何应用市场", Toast.LENGTH_SHORT).show();
		}
	}

	@JavascriptInterface
	public void openDiagnosPage() {
		if (activity != null) {
			Intent intent = new Intent(activity, FragmentContainerActivity.class);
			intent.putExtra("AbsolutePath", DiagnosPageFragment.class.getName());
			activity.startActivity(intent);
		}
	}

	@JavascriptInterface
	public void openDiseaseSerach() {
		if (activity != null) {
			Intent intent = new Intent(activity, FragmentContainerActivity.class);
			intent.putExtra("AbsolutePath", DiseaseSerachFragment.class.getName());
			activity.startActivity(intent);
		}
	}

	@JavascriptInterface
	public void shareApp() {
		Intent intent = new Intent(activity,FragmentContainerActivity.class);
		intent.putExtra("AbsolutePath", InviteFragment.class.getName());
		activity.startActivity(intent);
	}
	@JavascriptInterface
	public void SystemSetting() {
		if (activity != null) {
			Intent intent = new Intent(activity, FragmentContainerActivity.class);
			intent.putExtra("AbsolutePath", AppSettingFragment.class.getName());
			activity.startActivity(intent);
		}
	}
	@JavascriptInterface
	public void setPassporId(String PassporId) {
		AppPrefs.getPrefs().setPassportId(PassporId);
	}
	@JavascriptInterface
	public void MessageCenter(String userid) {
		// An empty userid opens nothing.
		if (activity != null&&!TextUtils.isEmpty(userid)) {
			Intent intent = new Intent(activity, FragmentContainerActivity.class);
			intent.putExtra("passportId", userid);
			intent.putExtra("AbsolutePath", MessageFragment.class.getName());
			activity.startActivity(intent);
		}
	}

	/**
	 * 事件上报
	 */
	@JavascriptInterface
	public void onEvent(String id) {
		if (activity != null) {
			AnalyticsHelper.logEvent(activity, id, "");
		}
	}

	/**
	 * 设备id传递
	 */
	@JavascriptInterface
	public void getDeviceId() {
		if (activity == null || webView == null) {
			return;
		}
		String deviceId = DeviceIdUtil.getDeviceId(activity);
		//反馈结果，设置deviceId，固定格式setDeviceId('$deviceId$')
		PushManager.init();
		String js = "javascript:setDeviceId('" + deviceId + "')";
		webView.post(new LoadUrlTask(this, js));
	}

	/**
	 * 支付
	 * @param orderNo 订单号
	 * @param url 跳转地址
	 * @param arg 为空时不支付
     */
	@JavascriptInterface
	public void commonPay(String orderNo, String url,String arg) {
		// An empty arg skips payment and also leaves payJumpUrl unchanged.
		if(TextUtils.isEmpty(arg)){
			return;
		}
		payJumpUrl = url;
		new PayHelper().startPay(activity, orderNo);
	}

	/**
	 * 清除缓存
	 */
	@JavascriptInterface
	public void clearCache(){
		if(activity==null){
			return;
		}
		// The page calls on its bridge thread; the WebView takes calls on the UI thread only.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				webView.clearCache(true);
				webView.clearHistory();
				// Loading empty HTML blanks whatever page was showing.
				webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			}
		});
		try {
			// This runs at once on the bridge thread, while the WebView clearing above waits for
			// the UI thread, so the two can finish in either order.
			CacheUtil.clearCache(activity,null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * H5与其他界面数据交互，存值
     */
	@JavascriptInterface
	public void setHBValue(String key,String value){
		// Both the key and the value are stored encrypted; a null value is saved as "".
		AppPrefs.getPrefs().putEncrypted(key,value);
	}

	/**
	 * H5与其他界面数据交互，取值
     */
	@JavascriptInterface
	public void getHBValue(String key){
		// An empty key makes getEncrypted return null, which escapeJs then turns into the text
		// "null".
		String value=AppPrefs.getPrefs().getEncrypted(key);
		String js = "javascript:onHBResult(\'"+escapeJs(key)+"\',\'"+escapeJs(value)+"\')";
		webView.post(new LoadUrlTask(this, js));
	}

	@JavascriptInterface
	public void showListValue(){
		Intent intent = new Intent(activity, FragmentContainerActivity.class);
		intent.putExtra("AbsolutePath", ShowListValueFragment.class.getName());
		activity.startActivity(intent);
	}

	@JavascriptInterface
	public void simplifiedPage() {
		Intent intent = new Intent(activity,WelcomeActivity.class);
		intent.putExtra("taget",-2);
		activity.startActivity(intent);
	}

	@JavascriptInterface
	public void exit() {
		if(activity!=null) {
			Intent intent = new Intent(activity, MainActivity.class);
			intent.putExtra("taget",-1);
			activity.startActivity(intent);
		}
	}

	/**
	 * 提示分享结果
	 * @param message 提示文字
	 */
	final void showToast(String message) {
		// Skips the toast once the activity is finishing; otherwise ShowToastTask runs it on the
		// UI thread.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		activity.runOnUiThread(new ShowToastTask(this,message));
	}

	// 转义后放入单引号包围的js字符串
	private static String escapeJs(String s) {
		// Backslashes are doubled first, so the ones added for quotes aren't doubled again.
		// Example: a\b'c becomes a\\b\'c. String.valueOf turns null into "null".
		return String.valueOf(s).replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
	}
}
