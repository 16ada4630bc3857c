/*
 * Hosts a WebView that loads a page, connects it to native code through a WebEngine exposed to
 * JavaScript as "android", and passes back presses and activity results into the page. initView
 * configures the view and builds the chrome client, the view client and the listeners.
 * initListener then attaches the engine and that client. onActivityCreated loads the URL stored by
 * loadWeb or, if there is none, the intent's "url" extra. goBack chooses between the back
 * runnable, WebView history and the page's own HB.Back() script, and onActivityResult sends image
 * picks and captures to WebEngine and turns payment results into toasts.
 */
package com.webapp.hbkj.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import com.baidu.mobstat.StatService;
import com.hospital.xafy.R;
import com.webapp.hbkj.AppConfig;
import com.webapp.hbkj.Utils.PageLoadHelper;
import com.webapp.hbkj.engine.WebEngine;

import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URL;

public class WebFragment extends BaseFragment {

    /**
     * Intent extra key that onActivityCreated reads when loadWeb stored no URL.
     */
    public static final String urlKey = "url";
    public static String title = null;
    private String url = "";
    /**
     * Optional hook that goBack runs while PageLoadHelper.isShowing is true, before it steps back
     * in history.
     */
    private Runnable backRunnable;
    EditText edit_text;
    WebView webView;
    ProgressBar progressBar;
    LinearLayout state_layout;
    /**
     * Pending file-chooser callbacks, passed to WebEngine.onResultImage together with the picked
     * data.
     */
    ValueCallback<Uri> mUploadMessage;
    ValueCallback<Uri[]> filePathCallback;
    WebViewListener listener;
    /**
     * Created in initView and attached in initListener, which also hands it to StatService.
     */
    WebViewClient myWebViewClient;
    public WebEngine webEngine;
    private View test_layout;


    @Override
    public View onCreateView(LayoutInflater inflater,  @Nullable ViewGroup container,  @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web,container,false);
    }

    @Override
    public void onActivityCreated( @Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A URL from loadWeb takes priority, and otherwise the launching intent's url extra is
        // used.
        if (TextUtils.isEmpty(url)){
            url=getActivity().getIntent().getStringExtra(urlKey);
        }
        edit_text.setText(url);
        webView.loadUrl(url);
    }

    @Override
    protected void initData() {
        test_layout.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        // Needs webView and myWebViewClient from initView. The engine is registered under the
        // JavaScript name android, so page scripts reach it as window.android.
        webEngine = new WebEngine(getActivity(), webView);
        webView.addJavascriptInterface(webEngine, "android");
        webView.setWebViewClient(myWebViewClient);
        StatService.bindJSInterface(getActivity(), webView, myWebViewClient);
    }

    public WebView getWebView() {
        return webView;
    }

    public void setonBackListener(Runnable backRunnable) {
        this.backRunnable = backRunnable;
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    public void initView() {
         test_layout = getView().findViewById(R.id.test_layout);
         state_layout = (LinearLayout) getView().findViewById(R.id.state_layout);
         edit_text = (EditText) getView().findViewById(R.id.edit_text);
         webView = (WebView) getView().findViewById(R.id.webview);
         progressBar = (ProgressBar) getView().findViewById(R.id.progressBar);
        // JavaScript must be on for the android interface added in initListener to be callable
        // from pages.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setHorizontalScrollbarOverlay(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        webView.getSettings().setAllowFileAccess(true);
        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        //去除webview默认的缩放控件
        if (Build.VERSION.SDK_INT >= 11) {
            // From API 11 the zoom buttons can be hidden through settings while pinch zoom still
            // works. Older versions use the reflection in setZoomControlGone instead.
            webView.getSettings().setDisplayZoomControls(false);
        } else {
            setZoomControlGone(webView);
        }

        webView.setWebChromeClient(new WebFragmentChromeClient(this));
        // The view client is kept in a field because initListener attaches it later, not here.
        myWebViewClient = new WebFragmentViewClient(this);
        webView.setOnLongClickListener(new ConsumeLongClickListener(this));
        //webView 输入网址
        edit_text.setOnEditorActionListener(new UrlEditorActionListener(this));

    }

    /**
     * Only stores the URL, which is loaded in onActivityCreated. An empty argument is ignored.
     */
    public void loadWeb(String url) {
        if (!TextUtils.isEmpty(url)) {
            this.url = url;

        }

    }


    public boolean canGoBack() {
        return webView.canGoBack();
    }

    /**
     * Returns true when it stepped back or handed the back press to the page, and false when the
     * web content did nothing with it.
     */
    public boolean goBack() {
        boolean go = false;
        if (webView == null)
            return go;
        // While PageLoadHelper.isShowing is true, the back runnable runs first and only WebView
        // history is used, never the page script.
        if (PageLoadHelper.isShowing) {
            if (backRunnable != null) {
                backRunnable.run();
            }
            //webView是否有可返回的历史记录
            if (canGoBack()) {
                webView.goBack();
                go = true;
            } else
                go = false;
        } else {
            URL baseUrl = null;
            try {
                baseUrl = new URL(AppConfig.getBaseUrl());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            String host = "http://" + baseUrl.getHost();
            if (webView.getUrl().startsWith(host)) {
                // Reports true without checking what the script did.
                webView.loadUrl("javascript:HB.Back()");
                go = true;
            } else {
                //webView是否有可返回的历史记录
                if (canGoBack()) {
                    webView.goBack();
                    go = true;
                } else
                    go = false;
            }
        }

        return go;
    }

    public void setOnReceivedTitleAndIconListener(WebViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getActivity() == null || getActivity().isFinishing() || webView == null) {
            return;
        }
        // Image picks go to WebEngine with both pending chooser callbacks, whatever the resultCode
        // is.
        if (requestCode == WebEngine.getImageCode) {
            webEngine.onResultImage(data, mUploadMessage, filePathCallback);
        } else if (requestCode == 145 && resultCode == Activity.RESULT_OK) {
            webEngine.onResultCapture(data);
        } else if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String result = bundle.getString("pay_result");
                if (!TextUtils.isEmpty(result)) {
                    if (result.equalsIgnoreCase("SUCCESS")) {
                        // Success is confirmed only when result_data is present, and then the
                        // WebView loads WebEngine.payJumpUrl.
                        if (data.hasExtra("result_data")) {
                            data.getExtras().getString("result_data");
                            Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                            if (webView != null) {
                                webView.loadUrl(WebEngine.payJumpUrl);
                            }
                        } else {
                            Toast.makeText(getActivity(), "支付异常，请稍后刷新重试", Toast.LENGTH_SHORT).show();
                        }
                    } else if (result.equalsIgnoreCase("FAIL")) {
                        Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
                    } else if (result.equalsIgnoreCase("CANCEL")) {
                        Toast.makeText(getActivity(), "支付取消", Toast.LENGTH_SHORT).show();

                    }
                }
            }

        }


    }

    /**
     * Used below API 11. It replaces WebView's private mZoomButtonsController field with a
     * controller whose zoom controls are hidden. Any reflection failure is printed and the default
     * controls stay.
     */
    public void setZoomControlGone(View view) {
        Field field;
        try {
            field = WebView.class.getDeclaredField("mZoomButtonsController");
            field.setAccessible(true);
            ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(view);
            mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
            try {
                field.set(view, mZoomButtonsController);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receiver for title and icon updates, stored in listener by
     * setOnReceivedTitleAndIconListener.
     */
    public interface WebViewListener {
        void onReceivedIcon(WebView view, Bitmap icon);

        void onReceivedTitle(WebView view, String title);
    }
}
