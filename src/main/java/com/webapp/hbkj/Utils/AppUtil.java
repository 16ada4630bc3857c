/*
 * Unrelated helpers. They cover a blocking Apache HttpClient call with 15-second timeouts, opening
 * the app's store page, screen measurements, the version name, and a check for common CJK
 * ideographs.
 */
package com.webapp.hbkj.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.webapp.hbkj.Utils.http.RequestAsyncTask;

import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class AppUtil {
	private static final int TIMEOUT = 15000;
	/**
	 * Matches one character from U+4E00 to U+9FA5. find() is true when at least one such character
	 * appears anywhere in the text.
	 */
	private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");

	/**
	 * Sends the request and gives the response, or null when it could not be made.
	 */
	public static HttpResponse httpRequest(String url, List<NameValuePair> params, RequestAsyncTask.HttpMethod method) {
		try {
			HttpUriRequest request;
			if (method == RequestAsyncTask.HttpMethod.GET) {
				// For GET the parameters go UTF-8 url-encoded into the query string: a=1, b=x y
				// gives url?a=1&b=x+y. A null or empty list leaves the URL unchanged.
				request = new HttpGet(params == null || params.isEmpty() ? url : url + "?" + URLEncodedUtils.format(params, "UTF-8"));
			} else {
				HttpPost post = new HttpPost(url);
				// Every method other than GET is sent as a POST, and a null list sends no body.
				if (params != null) {
					post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				}
				request = post;
			}
			// A new client is made per call, so nothing is kept between calls. Both connecting and
			// reading give up after 15 seconds.
			DefaultHttpClient client = new DefaultHttpClient();
			HttpParams httpParams = client.getParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT);
			HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT);
			return client.execute(request);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Opens this app's page in an app store; false when no store takes it.
	 */
	public static boolean openMarket(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
		// Without this check, startActivity would throw ActivityNotFoundException on a device with
		// no store.
		if (intent.resolveActivity(activity.getPackageManager()) == null) {
			return false;
		}
		activity.startActivity(intent);
		return true;
	}

	/**
	 * Screen height less the status bar, and less the title bar when withTitleBar.
	 */
	public static int getContentHeight(Activity activity, boolean withTitleBar) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		int height = dm.heightPixels;
		// The status bar height is found by its framework resource name. An id of 0 means not
		// found, and then nothing is taken off.
		int statusBarId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (statusBarId > 0) {
			height -= activity.getResources().getDimensionPixelSize(statusBarId);
		}
		if (withTitleBar) {
			// Takes off a fixed 48dp title bar. At density 3.0 that is 144 px, so a 1920 px screen
			// less a 72 px status bar leaves 1704.
			height -= (int) (48 * dm.density);
		}
		return height;
	}

	public static int getScreenWidth(Activity activity) {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			// An unknown package or any other failure gives an empty name.
			return "";
		}
	}

	public static boolean containsChinese(String text) {
		return text != null && CHINESE.matcher(text).find();
	}
}
