/*
 * Worker-thread body of a RequestAsyncTask: performs the HTTP call, has the task's callback parse
 * the response, even a null one, into the task's result, then sends an empty message so
 * MainThreadHandler delivers it on the handler's thread. Parsing therefore runs off the main
 * thread.
 */
package com.webapp.hbkj.Utils.http;

import com.webapp.hbkj.Utils.AppUtil;
import com.webapp.hbkj.Utils.log.LogUtils2;

import java.util.List;

/**
 * 网络请求工作线程
 */
class RequestRunnable implements Runnable {
    final  RequestAsyncTask task;
    private final List parm;
    private final RequestAsyncTask.HttpMethod method;

    RequestRunnable(RequestAsyncTask task,List parm, RequestAsyncTask.HttpMethod method) {
        this.task = task;
        this.parm = parm;
        this.method = method;
    }

    @Override
    public void run() {
        // 发出 HTTP 请求
        task.response = AppUtil.httpRequest(task.url,parm, method);
        if (task.response != null) {
            LogUtils2.log("getStringByURL",
                    "StatusCode=" + task.response.getStatusLine().getStatusCode());
        }
        // 处理后的结果对象
        task.result = task.callback.parse(task.response, task.url,method,parm);
        // 发送空消息，由 Handler 分发结果
        task.handler.sendEmptyMessage(0);
    }
}
