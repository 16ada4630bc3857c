/*
 * Carries one HTTP call's outcome: status code, error text, host, parsed JSON body and the
 * parameters sent, plus an optional map of extra tags. Every accessor is synchronized on the
 * instance, so values written on one thread are seen when read through a getter on another. Only
 * the status code and JSON have getters; the error text, host, parameters and tags can be read
 * only through toString.
 */
package com.webapp.hbkj.recycler;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * 自定义数据返回包
 */
public class ResultPackage {
    //返回码
    private int httpCode;
    //错误信息
    private String errorMsg;
    //请求的host
    private String host;
    //返回的json
    private JSONObject resultJson;
    //请求参数
    private List<NameValuePair> requestParams;
    /**
     * Created lazily by putTag, so it stays null, and prints as null in toString, until the first
     * tag is stored.
     */
    private Map<String, Object> tags;


    /**
     * A repeated key replaces the earlier value, as HashMap.put does.
     */
    public synchronized void putTag(String k, Object v) {
        if (tags == null)
            tags = new HashMap<String, Object>();
        tags.put(k, v);
    }

    public synchronized int getHttpCode() {
        return httpCode;
    }

    public synchronized void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public synchronized void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public synchronized void setHost(String host) {
        this.host = host;
    }

    public synchronized JSONObject getResultJson() {
        return resultJson;
    }

    public synchronized void setResultJson(JSONObject resultJson) {
        this.resultJson = resultJson;
    }

    public synchronized void setRequestParams(List<NameValuePair> requestParams) {
        this.requestParams = requestParams;
    }

    @Override
    public String toString() {
        return "ResultPackage{" +
                "httpCode=" + httpCode +
                ", errorMsg='" + errorMsg + '\'' +
                ", host='" + host + '\'' +
                ", resultJson=" + resultJson +
                ", requestParams=" + requestParams +
                ", tags=" + tags +
                '}';
    }
}
