/*
 * Shows a bank payment page in a WebView behind a two-second splash logo. onCreate shows the asset
 * logo, wraps the data extra in an HTML body and creates the WebView. A one-shot TimerTask then
 * configures the WebView on the UI thread: JavaScript on, dialogs for alert and confirm, error
 * handling and page tweaks. It loads the HTML and messages the handler, which calls createWebView
 * to replace the logo with a title bar and the WebView. Loading the bank return URL finishes the
 * activity with a success result; the close button or a load error finishes it without setting
 * one.
 */
package com.selsatix.ezfmp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.selsatix.utils.StringUtils;

import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint({ "SetJavaScriptEnabled", "HandlerLeak" })
public class CcbPayActivity extends Activity
{
	// Created in onCreate, configured by the timer task, then placed in the layout by
	// createWebView; the same instance is used throughout.
	WebView webView;
	Timer timer=new Timer();
	// HTML document built in onCreate from the data extra and loaded into webView by the timer
	// task.
	StringBuffer data;
	private static final String mimeType = "text/html";
	private static final String encoding = "utf-8";
	// Runs on the main thread. Message 1 is sent as the last step of the timer task and swaps the
	// splash logo for the title bar and WebView layout; any other message code is ignored.
	final Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg)
		{
			if(msg.what==1)
			{
				ViewGroup viewGroup=createWebView();
				setContentView(viewGroup);
			}
		}
	};
	// Scheduled once, 2000 ms after onCreate, so the splash logo stays up meanwhile. TimerTask.run
	// executes on the Timer's own thread, hence the hop to the UI thread, since a WebView must be
	// used from the thread that created it.
	TimerTask task=new TimerTask()
	{
		@Override
		public void run()
		{
			runOnUiThread(new Runnable(){
				@SuppressLint("SetJavaScriptEnabled")
				@Override
				public void run()
				{
					final WebSettings ws = webView.getSettings();
					ws.setBlockNetworkImage(false);
					webView.setWebChromeClient(new WebChromeClient(){
						@Override
						public boolean onJsAlert(WebView view, String url, String message, JsResult result)
						{
							// The result is confirmed at once, not when the button is pressed, so
							// the page script resumes while the dialog is still shown; returning
							// true keeps the WebView from showing its own alert.
							AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext())
								.setTitle("提示")
								.setMessage(message)
								.setPositiveButton("确定", null);
							builder.setCancelable(false);
							builder.create().show();
							result.confirm();
							return true;
						}
						
						@Override
						public boolean onJsConfirm(WebView view, String url, String message, final JsResult result)
						{
							// The page script waits until a button resolves the result: the
							// positive button confirms and the neutral button cancels.
							AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext())
								.setTitle("提示")
								.setMessage(message)
								.setPositiveButton("确定", new DialogInterface.OnClickListener()
								{
									public void onClick(DialogInterface dialog, int which)
									{
										result.confirm();
									}
								})
								.setNeutralButton("取消", new DialogInterface.OnClickListener()
								{
									public void onClick(DialogInterface dialog, int which)
									{
										result.cancel();
									}
								});
							builder.setOnCancelListener(new DialogInterface.OnCancelListener()
							{
								
								@Override
								public void onCancel(DialogInterface dialog)
								{
									result.cancel();
								}
							});
							builder.setCancelable(false);
							builder.create().show();
							return true;
						}
					});
					webView.setWebViewClient(new WebViewClient(){
						@Override
						public boolean shouldOverrideUrlLoading(WebView view, String url)
						{
							// A load of the bank return action marks the payment successful: the
							// caller that started this activity for a result gets RESULT_OK with
							// pay_result=success, and GetQidTask uses request code 1 for it.
							// Returning false still lets the WebView load the URL itself.
							if(StringUtils.containsIgnoreCase(url, "/jspt/payment/recv-back!recvccbback.action"))
							{
								Intent intent = new Intent();
								intent.putExtra("pay_result", "success");
								CcbPayActivity.this.setResult(RESULT_OK, intent);
								CcbPayActivity.this.finish();
							}
							return false;
						}

						@Override
						public void onPageStarted(WebView view, String url, Bitmap favicon)
						{
							super.onPageStarted(view, url, favicon);
						}
						
						@Override
						public void onPageFinished(WebView view, String url)
						{
							super.onPageFinished(view, url);
							// Runs after every page finishes loading and hides that page's first
							// h3 element.
							view.loadUrl("javascript:document.getElementsByTagName(\"h3\")[0].style.display='none';"); 
							CcbPayActivity.this.webView.getSettings().setBlockNetworkImage(false);
						}
						
						@Override
						public void onReceivedError(WebView view, int errorCode,
								String description, String failingUrl)
						{
							// Replaces the failed page with an empty one before showing the
							// non-cancelable dialog, whose only button closes the activity.
							view.stopLoading();
							CcbPayActivity.this.webView.loadDataWithBaseURL(null, "<html><body></body></html>", mimeType, encoding, null);
							AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext())
							.setTitle("提示")
							.setMessage("数据加载出错！")
							.setPositiveButton("返回", new DialogInterface.OnClickListener()
							{
								public void onClick(DialogInterface dialog, int which)
								{
									CcbPayActivity.this.finish();
								}
							});
							builder.setCancelable(false);
							builder.create().show();
						}
					});
					webView.requestFocus();
					webView.requestFocusFromTouch();
					ws.setJavaScriptEnabled(true);//设置支持javascript
					ws.setLoadsImagesAutomatically(true);//设置可以显示HTML中的图片
					ws.setAppCacheEnabled(true);//设置支持缓存
					ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//设置缓存模式（优先使用缓存，无缓存时使用网络数据）
					webView.setHorizontalScrollBarEnabled(false);// 水平不显示小方块
					// The loaded content is the HTML passed in, not a URL.
					webView.loadDataWithBaseURL(null, data.toString(), mimeType, encoding, null);
					// Sent only after setup and the load call, so the layout built in
					// handleMessage gets a fully configured WebView.
					Message msg=new Message();
					msg.what=1;
					handler.sendMessage(msg);
				}
			});
		}
	};
	private ImageView logo;
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		logo=new ImageView(this);
		AssetManager manager=getAssets();
		// Splash screen: the asset logo fills the window until the task fires. If the asset can't
		// be opened or decoded, the stack trace is printed and no content view is set yet.
		try (InputStream inputStream=manager.open("ccblogo.jpg"))
		{
			Bitmap bitmap=BitmapFactory.decodeStream(inputStream);
			logo.setImageBitmap(bitmap);
			logo.setScaleType(ScaleType.FIT_XY);
			setContentView(logo);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
        // The task is scheduled before webView exists; the 2000 ms delay is what lets the rest of
        // onCreate create it first.
        timer.schedule(task, 2000);
        Bundle bundle=getIntent().getExtras();
        String htmldata=bundle.getString("data");
        data=new StringBuffer();
        // If the data extra is null, StringBuffer appends the text null.
        data.append("<html><body>").append(htmldata).append("</body></html>");
        webView=new WebView(this);
	}

	@Override
	protected void onDestroy()
	{
		// Cancels the task if it hasn't fired yet, so it can't reach the WebView of a destroyed
		// activity.
		timer.cancel();
		super.onDestroy();
	}

	// Call this only once: webView is added to a new root on each call, and a view that already
	// has a parent can't be added again.
	public ViewGroup createWebView(){
		LinearLayout root=new LinearLayout(this);
		root.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		root.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout layout=new RelativeLayout(this);
		// The title bar is 44 dp tall, converted to pixels for the current screen.
		layout.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, dip2px(this, 44)));
		layout.setBackgroundColor(0xff1e7dc8);
		TextView closeView=new TextView(this);
		LayoutParams lp=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		closeView.setLayoutParams(lp);
		closeView.setGravity(Gravity.CENTER);
		closeView.setText(" ✕  ");
		closeView.setPadding(0, -10, 0, 0);
		closeView.setTextSize(40);
		closeView.setTextColor(0xffdddddd);
		closeView.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		TextView titleView=new TextView(this);
		LayoutParams lptitile=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lptitile.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		lptitile.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		titleView.setLayoutParams(lptitile);
		titleView.setGravity(Gravity.CENTER);
		titleView.setText("中国建设银行移动支付");
		titleView.setTextSize(18f);
		titleView.setTextColor(0xffffffff);
		layout.addView(closeView);
		layout.addView(titleView);
		root.addView(layout);
		webView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		root.addView(webView);
		return root;
	}
	
	// Rounds to the nearest pixel by adding 0.5 before truncating: 15 dip at density 1.5 gives
	// 22.5 + 0.5 = 23 px.
	public static int dip2px(Context ctx, float dip) {
		final float scale = ctx.getResources().getDisplayMetrics().density;
		return (int) (dip * scale + 0.5f);
	}
	
	// Inverse of dip2px with the same rounding: 100 px at density 3.0 is 33.33, and adding 0.5
	// then truncating gives 33.
	public static int px2dip(Context ctx, float px) {
		final float scale = ctx.getResources().getDisplayMetrics().density;
		return (int) (px / scale + 0.5f);
	}

}
