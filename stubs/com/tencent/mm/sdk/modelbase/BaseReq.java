// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which is not served here: a request WeChat sends.
package com.tencent.mm.sdk.modelbase;

/**
 * The real BaseReq also carries transaction and openId; this stub has only getType.
 */
public abstract class BaseReq {
    public abstract int getType();
}
