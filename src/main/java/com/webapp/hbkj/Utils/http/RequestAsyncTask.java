/*
 * Signs request parameters and runs the HTTP call on a shared cached thread pool, then returns the
 * parsed result through a Handler. execute signs and logs the list, falls back to the configured
 * server URL when none was given, and submits a RequestRunnable, which writes response and result
 * into this task and sends a message to handler; MainThreadHandler then calls onResult, which
 * passes the result to callback.deliver.
 */
package com.webapp.hbkj.Utils.http;

import android.os.Handler;
import android.text.TextUtils;

import com.webapp.hbkj.AppConfig;
import com.webapp.hbkj.Utils.DateFormatUtil;
import com.webapp.hbkj.Utils.SignUtil;
import com.webapp.hbkj.Utils.log.LogUtils2;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 网络请求处理类
 */
public class RequestAsyncTask<T> {


    public enum HttpMethod {
        GET("GET"),
        POST("POST");

        String methodName;

        HttpMethod(String methodName) {
            this.methodName = methodName;
        }
    };

    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);

    private static ExecutorService threadPool = Executors.newCachedThreadPool();
    HttpResponse response;
    T result;
    /**
     * Created through the no-argument Handler constructor, so the task must be constructed on a
     * thread with a Looper, and results arrive on that thread.
     */
    Handler handler = new MainThreadHandler(this);
    ResultCallback<T> callback;
    String url;

    public RequestAsyncTask(ResultCallback<T> callback, String url) {
        this.callback = callback;
        this.url = url;
    }


    /**
     * 对参数加标签进行签名
     *
     * @param parm 网络请求参数
     * @return 签名后的请求参数
     */
    public List<NameValuePair> signParams(List<NameValuePair> parm) {
        // 获取当前日期时间
        String timestamp = DateFormatUtil.formatNow("yyyy/MM/dd HH:mm:ss");
        // Mutates the caller's list: channelid and timestamp are appended before signing and sign
        // after, so each call adds three entries and sign is not part of its own input.
        parm.add(new BasicNameValuePair("channelid", AppConfig.getChannelId()));
        // 时间戳的值
        parm.add(new BasicNameValuePair("timestamp", timestamp));
        // Names and values are lowercased before signing; names that collide after lowercasing
        // keep the last value.
        Map<String, String> map = new HashMap<>();
        for (NameValuePair aParm : parm) {
            map.put(aParm.getName().toLowerCase(Locale.getDefault()), aParm.getValue()
                    .toLowerCase(Locale.getDefault()));
        }
        String sign = "";
        try {
            sign = SignUtil.buildSignature(map, AppConfig.getSignKey());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        parm.add(new BasicNameValuePair("sign", sign));
        LogUtils2.log("RequestAsyncTask", "parm=:" + parm, url);
        return parm;
    }

    /**
     * post请求
     *
     * @param parm 请求参数
     */
    public void post(List<NameValuePair> parm){
        execute(parm, HttpMethod.POST);
    }

    /**
     * 发出网络请求
     *
     * @param parm   参数
     * @param method 请求是get还是post请求
     */
    public void execute(List<NameValuePair> parm, HttpMethod method) {
        signParams(parm);
        // Runs after signParams, so the log there shows the original, possibly empty, url.
        url = TextUtils.isEmpty(url) ? AppConfig.getServerUrl() : url;
        LogUtils2.log("RequestAsyncTask", url, "request=:" + parm);
        // 添加到可重用的线程池中
        threadPool.submit(new RequestRunnable(this, parm, method));
    }

    /**
     *
     * 执行结果回调
     */
    public void onResult(T result) {
        if (callback != null) {
            callback.deliver(result);
        }
    }


}
