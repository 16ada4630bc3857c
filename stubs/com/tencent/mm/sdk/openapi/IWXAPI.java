// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which is not served here: the app's handle on WeChat,
// and the intent extras in which WeChat's reply arrives.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/**
 * The real IWXAPI also has sendReq; this stub can only receive.
 */
public interface IWXAPI {
    String EXTRA_COMMAND_TYPE = "_wxapi_command_type";
    String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    String EXTRA_ERR_STR = "_wxapi_baseresp_errstr";
    String EXTRA_OPEN_ID = "_wxapi_baseresp_openId";
    String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";
    int COMMAND_RESP = 1;
    int COMMAND_REQ = 2;

    boolean registerApp(String appId);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
