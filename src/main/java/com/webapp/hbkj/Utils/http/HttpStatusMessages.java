/*
 * Builds a user message prefixed with the status in parentheses: 2xx means success, 408 timeout,
 * and every other code, including 3xx and 4xx, server error.
 */
package com.webapp.hbkj.Utils.http;

/**
 * 解析 HTTP 状态码的信息
 */
public class HttpStatusMessages {

    public static String getStatusMessage(int status) {
        String ret;

        ret = "(" + status + ")";

        if (status >= 200 && status < 300) {
            ret = ret + "请求成功";

        } else if (status == 408) {

            ret = ret + "连接超时，请检查网络后重试";

        } else {
            ret = ret + "服务器错误，请稍后重试";
        }
        return ret;
    }
}
