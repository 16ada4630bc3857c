/*
 * Handler that ignores message contents and passes the task's stored result to onResult on the
 * Looper thread it was created on.
 */
package com.webapp.hbkj.Utils.http;

import android.os.Handler;
import android.os.Message;

/**
 * 主线程UI处理
 */
class MainThreadHandler extends Handler {
    final RequestAsyncTask task;

    MainThreadHandler(RequestAsyncTask task) {
        this.task = task;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 结果传递给回调对象
        task.onResult(task.result);
    }
}
