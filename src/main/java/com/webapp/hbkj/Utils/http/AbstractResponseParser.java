/*
 * Converts an Apache HttpResponse into the ResultPackage passed to the constructor, then hands it
 * back on the result thread. RequestRunnable calls parse on the worker thread, which fills host,
 * params, HTTP code, a status message and, for 2xx bodies, the parsed JSON; MainThreadHandler's
 * path later calls deliver, which routes to onResponse for subclasses to override. The same
 * ResultPackage instance is filled and returned on every call.
 */
package com.webapp.hbkj.Utils.http;

import android.net.ParseException;

import com.alibaba.fastjson.JSONException;
import com.webapp.hbkj.Utils.json.JsonUtils;
import com.webapp.hbkj.Utils.log.LogUtils2;
import com.webapp.hbkj.recycler.ResultPackage;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * 网络请求结果解析类
 */
public abstract class AbstractResponseParser implements ResultCallback {

	protected static final int HTTP_400 = 400;
	private static final int HTTP_408 = 408;
    /**
     * Latest "servicetime" value seen in any successful JSON response, shared by all parser
     * instances.
     */
    private static String serviceTime = "";

	@Override
	public Object parse(HttpResponse httpResponse, String host, RequestAsyncTask.HttpMethod method, List reqParams) {
		return parseResponse(httpResponse, host, method, reqParams);
	}

	@Override
    public void deliver(Object result) {
        // The cast holds because parse always returns resultData.
        deliver((ResultPackage) result);
    }

    /**
     * Receives the parsed result on the requesting thread; by default it goes to onResponse.
     */
    public void deliver(ResultPackage resultData) {
        onResponse(resultData);
    }

    public void onResponse(ResultPackage resultData) {
    }

	private ResultPackage resultData;

    public AbstractResponseParser(ResultPackage resultData) {
        this.resultData = resultData;
    }

    public ResultPackage parseResponse(HttpResponse httpResponse, String host, RequestAsyncTask.HttpMethod method, List<NameValuePair> reqParams) {
        resultData.setHost(host);
        resultData.setRequestParams(reqParams);
        // A null response means the request itself produced nothing; no status code is set in that
        // case.
        if (httpResponse == null) { // 未能获取到网络数据
            resultData.setErrorMsg("网络连接失败，请稍候再试");
            return resultData;
        }
        int status = httpResponse.getStatusLine().getStatusCode();

        resultData.setHttpCode(status);
        // The status message is set first and only replaced when body reading or JSON parsing
        // fails; a 404 keeps "(404)" plus the server-error text.
        resultData.setErrorMsg(HttpStatusMessages.getStatusMessage(status));

        try {
            // A response without an entity throws here and lands in the final catch, reported as
            // 400. Non-2xx bodies are read and logged but not parsed.
            long contentLength = httpResponse.getEntity().getContentLength();
            String body = EntityUtils.toString(httpResponse.getEntity());
            LogUtils2.log("RequestAsyncTask", "response=" + body + ",contentLength=" + contentLength);
            if (status >= 200 && status < 300) {
                resultData.setResultJson(JsonUtils.toJsonObject(body));
				if(resultData.getResultJson() == null){
					resultData.setErrorMsg("数据格式错误，请重试");
				} else if (resultData.getResultJson().containsKey("servicetime")) {
                    serviceTime = resultData.getResultJson().getString("servicetime");
                }
            }
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            resultData.setHttpCode(HTTP_408);
            resultData.setErrorMsg("连接超时，请稍候再试");
        } catch (ParseException e) {
            e.printStackTrace();
            resultData.setHttpCode(HTTP_400);
            resultData.setErrorMsg("数据异常，请稍后再试");
        } catch (IOException e) {
            e.printStackTrace();
            resultData.setHttpCode(HTTP_400);
            resultData.setErrorMsg("网络异常，请稍后再试");
        } catch (JSONException e) {
            e.printStackTrace();
            resultData.setHttpCode(HTTP_400);
            resultData.setErrorMsg("数据异常，请稍后再试");
        } catch (Exception e) {
            e.printStackTrace();
            resultData.setHttpCode(HTTP_400);
            resultData.setErrorMsg("连接异常，请稍后再试");
        }
        return resultData;
    }

}
