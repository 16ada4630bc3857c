// Stand-in for UnionPay's payment screen (com.unionpay.uppay), a billing service that is not served here:
// it takes no payment and answers unpaid: pay_result "cancel", or "fail" when no trade number came.
// Only a test's own call to setNextResultForTest may make the next one answer otherwise.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.unionpay.UPPayAssistEx;

public class PayActivity extends Activity {
    private static String nextPayResult;
    private static String nextResultData;

    /** For tests only: the next PayActivity answers payResult (and resultData on "success"), once. */
    public static void setNextResultForTest(String payResult, String resultData) {
        nextPayResult = payResult;
        nextResultData = resultData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String payResult = TextUtils.isEmpty(getIntent().getStringExtra(UPPayAssistEx.EXTRA_TN)) ? "fail" : "cancel";
        Intent data = new Intent();
        if (nextPayResult != null) {
            payResult = nextPayResult;
            if ("success".equalsIgnoreCase(payResult)) {
                data.putExtra("result_data", nextResultData);
            }
            nextPayResult = null;
            nextResultData = null;
        }
        data.putExtra("pay_result", payResult);
        setResult(RESULT_OK, data);
        finish();
    }
}
