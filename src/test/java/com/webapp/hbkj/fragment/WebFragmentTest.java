/*
 * Opens WebFragment inside FragmentContainerActivity, naming the fragment class and URL in intent
 * extras, and then drives the WebView's chrome and view clients by hand through Robolectric's
 * ShadowWebView. The open helper must run first in each page test. It clears
 * PageLoadHelper.isShowing and keeps the activity, fragment, WebView and shadow in fields that
 * failureShown and the tests read. The first test follows progress, titles and load errors into
 * the failure page in state_layout, including its settings, reload and back buttons. The second
 * covers Back on the base URL, on another host and with no history left, and the third checks
 * PageLoadHelper.getErrorCode on sample titles.
 */
package com.webapp.hbkj.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.hospital.xafy.R;
import com.webapp.hbkj.AppTestRule;
import com.webapp.hbkj.FragmentContainerActivity;
import com.webapp.hbkj.Utils.PageLoadHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** WebFragment: its page, the failure page over it, and Back. */
@RunWith(RobolectricTestRunner.class)
public class WebFragmentTest {
    @Rule
    public AppTestRule app = new AppTestRule();
    private FragmentContainerActivity activity;
    private WebFragment web;
    private WebView webView;
    private ShadowWebView shadow;

    private void open(String url) {
        // isShowing is static, so a value left by an earlier test would carry into this one; it is
        // cleared before each activity is built.
        PageLoadHelper.isShowing = false;
        // AbsolutePath names the fragment class the container creates, and url names the page it
        // loads; setup() runs the lifecycle to resumed, so the first load has already been issued.
        activity = Robolectric.buildActivity(FragmentContainerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FragmentContainerActivity.class)
                        .putExtra("AbsolutePath", WebFragment.class.getName()).putExtra("url", url)).setup().get();
        // The container places its fragment in android.R.id.content.
        web = (WebFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        webView = web.getWebView();
        shadow = shadowOf(webView);
    }

    private boolean failureShown() {
        // The failure page counts as shown only when state_layout is visible and holds exactly one
        // child; after Reload the layout is both hidden and emptied.
        return web.state_layout.getVisibility() == View.VISIBLE && web.state_layout.getChildCount() == 1;
    }

    @Test
    public void pageLoadsWithProgressAndAFailurePageShowsReloadsAndGoes() {
        String url = app.server.getBaseUrl() + "index";
        open(url);
        // The URL from the intent is what the WebView loads first.
        assertEquals(url, shadow.getLastLoadedUrl());
        WebChromeClient chrome = shadow.getWebChromeClient();
        WebViewClient client = shadow.getWebViewClient();
        // Progress below 100 shows the bar with that value; at 100 the bar is hidden.
        chrome.onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, web.progressBar.getVisibility());
        assertEquals(40, web.progressBar.getProgress());
        chrome.onProgressChanged(webView, 100);
        assertEquals(View.GONE, web.progressBar.getVisibility());
        // An ordinary title, which getErrorCode maps to 0, leaves the failure page hidden.
        chrome.onReceivedTitle(webView, "预约挂号");
        assertEquals(View.GONE, web.state_layout.getVisibility());

        // -2 and -6 are WebViewClient.ERROR_HOST_LOOKUP and ERROR_CONNECT; both bring up the
        // failure page.
        client.onReceivedError(webView, -2, "offline", url);
        assertTrue(failureShown());
        // The failure page is titled with the last title received before the error.
        assertEquals("预约挂号", ((TextView) web.state_layout.findViewById(R.id.header_title)).getText().toString());
        web.state_layout.findViewById(R.id.goto_seting).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // Reload calls WebView.reload exactly once and removes the failure page, emptying
        // state_layout as well as hiding it.
        web.state_layout.findViewById(R.id.load_layout).performClick();
        assertEquals(1, shadow.getReloadInvocations());
        assertEquals(View.GONE, web.state_layout.getVisibility());
        assertEquals(0, web.state_layout.getChildCount());
        shadow.pushEntryToHistory(url); // the reload brings the page back
        // On the base URL, Back is handed to the page's HB.Back() script rather than going back or
        // finishing.
        activity.onBackPressed();
        assertEquals("javascript:HB.Back()", shadow.getLastLoadedUrl());
        assertFalse(activity.isFinishing());

        // A title that getErrorCode maps to 404 brings up the failure page even with no load
        // error.
        chrome.onReceivedTitle(webView, "404 - Not Found");
        assertTrue(failureShown());
        shadow.setCanGoBack(true);
        // With history present, Back while the failure page is up removes it and also goes back
        // once.
        activity.onBackPressed();
        assertFalse(failureShown());
        assertEquals(1, shadow.getGoBackInvocations());

        client.onReceivedError(webView, -6, "refused", url);
        // header_goback closes only the failure page; the activity stays open.
        web.state_layout.findViewById(R.id.header_goback).performClick();
        assertFalse(failureShown());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backCallsThePageOnTheBaseHostElseGoesBackElseCloses() {
        // Loaded on the base URL itself, Back goes to the page script.
        open(app.server.getBaseUrl());
        activity.onBackPressed();
        assertEquals("javascript:HB.Back()", shadow.getLastLoadedUrl());
        // After navigating to another host, Back uses WebView history instead of the script.
        shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "http://example.org/news");
        shadow.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadow.setCanGoBack(false);
        // With no history left on the other host, Back finishes the activity and goBack is not
        // called again, so the count stays 1.
        activity.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void errorCodeIsReadFromTheTitle() {
        assertEquals(500, PageLoadHelper.getErrorCode("Server Error"));
        assertEquals(500, PageLoadHelper.getErrorCode("a runtime fault"));
        assertEquals(500, PageLoadHelper.getErrorCode("404 - error"));
        assertEquals(400, PageLoadHelper.getErrorCode("HTTP 400 Bad Request"));
        assertEquals(500, PageLoadHelper.getErrorCode("HTTP 500"));
        assertEquals(404, PageLoadHelper.getErrorCode("404 - Not Found"));
        assertEquals(0, PageLoadHelper.getErrorCode("Clinic - Home"));
        assertEquals(0, PageLoadHelper.getErrorCode("预约挂号"));
        assertEquals(0, PageLoadHelper.getErrorCode(""));
    }
}
