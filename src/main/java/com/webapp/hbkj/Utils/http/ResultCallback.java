/*
 * Two-step result contract: parse builds a value on the worker thread, deliver later receives it
 * on the handler thread.
 */
package com.webapp.hbkj.Utils.http;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;

/**
 *
 * 网络请求结果回调
 */
public interface ResultCallback<T> {
    T parse(HttpResponse httpResponse, String url, RequestAsyncTask.HttpMethod method, List<NameValuePair> parm);
    void deliver(T result);
}
