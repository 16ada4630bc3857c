// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which is not served here: makes an IWXAPI that reads
// WeChat's reply from an intent's extras (IWXAPI's EXTRA_* keys) and hands it to the event handler.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
    /**
     * context and checkSignature are ignored here; the real factory uses them to verify the app's
     * signature.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(appId);
    }

    private static class Api implements IWXAPI {
        private String appId;

        Api(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return appId != null && !appId.isEmpty();
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            // Every reply becomes a generic Resp; the real SDK builds the specific response type
            // for each command.
            int command = intent == null ? 0 : intent.getIntExtra(EXTRA_COMMAND_TYPE, 0);
            if (command == COMMAND_RESP) {
                Resp resp = new Resp(command);
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
                resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
                resp.openId = intent.getStringExtra(EXTRA_OPEN_ID);
                resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
                handler.onResp(resp);
                return true;
            }
            if (command == COMMAND_REQ) {
                handler.onReq(new Req(command));
                return true;
            }
            return false;
        }
    }

    private static class Resp extends BaseResp {
        private final int type;

        Resp(int type) {
            this.type = type;
        }

        @Override
        public int getType() {
            return type;
        }

        @Override
        public boolean checkArgs() {
            return errCode <= ErrCode.ERR_OK && errCode >= ErrCode.ERR_AUTH_DENIED;
        }
    }

    private static class Req extends BaseReq {
        private final int type;

        Req(int type) {
            this.type = type;
        }

        @Override
        public int getType() {
            return type;
        }
    }
}
