/*
 * Tests the payment flow on an opened WebFragment. answer skips the network: it runs
 * GetQidTask.onPostExecute with respCode "00" and the given respMsg. finish starts the screen the
 * page asked for and, if it finishes during setup, hands its result back to the page. The tests
 * cover the unreachable-platform alert, UnionPay's screen (cancel, failure, success and the return
 * page), the bank's form page, and an empty answer.
 */
package com.selsatix.ezfmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.util.Base64;
import android.webkit.WebViewClient;

import com.unionpay.uppay.PayActivity;
import com.webapp.hbkj.AppTestRule;
import com.webapp.hbkj.BaseActivity;
import com.webapp.hbkj.engine.DeviceJobsTest;
import com.webapp.hbkj.engine.WebEngine;
import com.webapp.hbkj.fragment.WebFragment;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Payment: the clearing platform's answer picks UnionPay's screen or the bank's page. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /** Gives GetQidTask the clearing platform's answer (unreachable here), as its background step would. */
    private static void answer(WebFragment web, String respMsg) {
        // The page's activity must be a BaseActivity, since its waiting dialog is handed to the
        // task.
        BaseActivity activity = (BaseActivity) web.getActivity();
        Map<String, String> result = new HashMap<>();
        result.put("respCode", "00");
        result.put("respMsg", respMsg);
        // The dialog from showDialog is passed so the task has the same waiting dialog to close as
        // in a real payment.
        new GetQidTask("T1", activity, "00", "0", activity.showDialog().getDialog()).onPostExecute(result);
    }

    private static String alert() {
        // String.valueOf turns a missing message into the text "null", so such a test fails on its
        // assertion instead of throwing.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** Runs the started screen and hands its answer back to the page. */
    private static Activity finish(WebFragment web, Class<? extends Activity> type, int requestCode) {
        ShadowActivity page = shadowOf(web.getActivity());
        // The request code is checked first, so a test fails if the page started the wrong kind of
        // screen.
        ShadowActivity.IntentForResult started = page.getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        // setup runs create, start and resume. A screen that finishes within them, as PayActivity
        // does here, has its result code and intent returned to the page.
        Activity screen = Robolectric.buildActivity(type, started.intent).setup().get();
        if (screen.isFinishing()) {
            // A screen that stays open, like the bank page, returns nothing here; its result is
            // checked on the screen itself.
            page.receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        }
        return screen;
    }

    @Test
    public void payAsksTheClearingPlatformThenUnionPayAnswersUnpaid() {
        WebFragment web = DeviceJobsTest.openPage();
        web.webEngine.commonPay("T1", "http://h.example/done", "");
        // commonPay with an empty last argument is expected to open no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        web.webEngine.pay("T1", "http://h.example/done");
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        // The clearing platform cannot be reached in the test, so the dialog closes and the
        // network error alert follows.
        AppTestRule.idleUntil(() -> !waiting.isShowing());
        assertEquals("网络连接异常,稍后请重试!", alert());

        answer(web, "{\"defaultbank\":\"999\",\"qid\":\"TN1\"}");
        // PayActivity must be started with request code 10 and must carry qid as the "tn" extra.
        Activity pay = finish(web, PayActivity.class, 10);
        assertEquals("TN1", pay.getIntent().getStringExtra("tn"));
        // With no result set for the test, PayActivity's answer reaches the page as a cancel.
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payResultsReachThePage() {
        WebFragment web = DeviceJobsTest.openPage();
        // Set directly because pay is not called in this test; the success path loads this url
        // into the page.
        WebEngine.payJumpUrl = "http://h.example/done";
        // An empty qid still opens PayActivity, and its answer is shown as a failure.
        answer(web, "{\"defaultbank\":\"999\",\"qid\":\"\"}");
        finish(web, PayActivity.class, 10);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // Only the next PayActivity returns success with this signature.
        PayActivity.setNextResultForTest("success", "signed");
        answer(web, "{\"defaultbank\":\"999\",\"qid\":\"TN2\"}");
        finish(web, PayActivity.class, 10);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("http://h.example/done", shadowOf(web.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void ccbAnswerOpensTheBankPageWhoseReturnIsASuccess() {
        WebFragment web = DeviceJobsTest.openPage();
        String form = "<form action='https://bank.example/pay'>建行</form>";
        // With defaultbank "105", qid carries the bank's form Base64-encoded. The bank screen gets
        // it decoded as "data", with request code 1.
        answer(web, "{\"defaultbank\":\"105\",\"qid\":\"" + Base64.encodeToString(form.getBytes(), Base64.NO_WRAP) + "\"}");
        CcbPayActivity bank = (CcbPayActivity) finish(web, CcbPayActivity.class, 1);
        assertEquals(form, bank.getIntent().getStringExtra("data"));
        // The bank page sets its WebViewClient after setup, so the test waits for it before
        // reading what was loaded.
        AppTestRule.idleUntil(() -> shadowOf(bank.webView).getWebViewClient() != null);
        assertTrue(shadowOf(bank.webView).getLastLoadDataWithBaseURL().data.contains(form));

        WebViewClient client = shadowOf(bank.webView).getWebViewClient();
        // A url on the bank's own site keeps the screen open.
        client.shouldOverrideUrlLoading(bank.webView, "https://bank.example/pay/next");
        assertFalse(bank.isFinishing());
        // A url with the recv-back path closes the screen with RESULT_OK and pay_result "success".
        client.shouldOverrideUrlLoading(bank.webView, "https://pay.example/jspt/payment/recv-back!recvccbback.action?ok=1");
        assertTrue(bank.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(bank).getResultCode());
        assertEquals("success", shadowOf(bank).getResultIntent().getStringExtra("pay_result"));
    }

    @Test
    public void emptyAnswerIsAnInvalidOrder() {
        WebFragment web = DeviceJobsTest.openPage();
        answer(web, "{}");
        assertEquals("订单号无效,请重试!", alert());
        // No screen may be started for an invalid order.
        assertNull(shadowOf(web.getActivity()).getNextStartedActivityForResult());
    }
}
