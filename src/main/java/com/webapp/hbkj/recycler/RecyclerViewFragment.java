/*
 * A list screen that can page its data from a server. getInstance places the fragment, and
 * onActivityCreated applies its RequestParams through reSetParameters. With a host,
 * reSetParameters starts loading page 1. loadData copies the parameters, adds page number and
 * size, and posts them with a PageLoadCallback. Each outcome comes back through sendMessage, which
 * stops the spinner, sets the footer and records the page. pageIndex is changed only on success,
 * so a failed load-more retries the same page.
 */
package com.webapp.hbkj.recycler;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.webapp.hbkj.Utils.http.RequestAsyncTask;
import com.webapp.hbkj.recycler.view.LoadMoreRecyclerView;
import com.webapp.hbkj.recycler.view.RecyclerFootView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * A list in a pull-to-refresh layout. With a host it loads its pages from the server (see
 * PageLoadCallback); without one it shows the adapter as given.
 */
public class RecyclerViewFragment<T extends Serializable> extends Fragment
		implements SwipeRefreshLayout.OnRefreshListener, LoadMoreRecyclerView.OnLoadMoreListener {

	LoadMoreRecyclerView mRecyclerView;
	RequestParams<T> requestParams;
	/**
	 * Not read or written in this class.
	 */
	int pageCount;
	/**
	 * The last page that loaded (what 2 or 6). onLoadMore asks for the page after it.
	 */
	private int pageIndex = 1;
	/**
	 * The page of the latest request; it is copied into pageIndex only on success.
	 */
	private int loadingIndex = 1;
	private SwipeRefreshLayout swipeRefreshLayout;
	private RecyclerFootView footView;

	/**
	 * Puts a new list fragment into the params' parent view.
	 */
	public static <T extends Serializable> RecyclerViewFragment<T> getInstance(FragmentManager manager, RequestParams<T> params) {
		RecyclerViewFragment<T> fragment = new RecyclerViewFragment<>();
		fragment.requestParams = params;
		// The params are not saved in the fragment's arguments. The commit allows state loss, so
		// the call works after state is saved, but the fragment can be lost then.
		manager.beginTransaction().replace(params.getFragmentParentId(), fragment).commitAllowingStateLoss();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		swipeRefreshLayout = new SwipeRefreshLayout(getActivity());
		mRecyclerView = new LoadMoreRecyclerView(getActivity());
		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		swipeRefreshLayout.addView(mRecyclerView);
		swipeRefreshLayout.setOnRefreshListener(this);
		// Height 0 with weight 1 gives the list all the height the foot view does not take.
		root.addView(swipeRefreshLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		footView = new RecyclerFootView(getActivity());
		// The foot view sits below the list, outside it. Its load-more request comes back through
		// the bridge to onLoadMore.
		mRecyclerView.setFootView(footView);
		mRecyclerView.setOnLoadMoreListener(this);
		root.addView(footView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// One restored by the system has no params; its screen puts a new one in its place.
		if (requestParams != null) {
			reSetParameters(requestParams);
		}
	}

	/**
	 * Shows another adapter (and host) in this list.
	 */
	public void reSetParameters(RequestParams<T> params) {
		requestParams = params;
		if (mRecyclerView == null) {
			// Before onCreateView, the params are only stored; onActivityCreated applies them once
			// the views exist.
			return;
		}
		mRecyclerView.setAdapter(params.getAdapter());
		swipeRefreshLayout.setEnabled(params.isCanRefresh());
		// An empty or null host means a local list: the footer is hidden, no request is made and
		// the adapter is shown as given.
		boolean remote = !TextUtils.isEmpty(params.getHost());
		footView.setVisibility(remote ? View.VISIBLE : View.GONE);
		if (remote) {
			// Shows the spinner for the first load; sendMessage turns it off.
			swipeRefreshLayout.setRefreshing(true);
			onRefLoadData();
		}
	}

	public RequestParams<T> getParameters() {
		return requestParams;
	}

	public SwipeRefreshLayout getSwipeRefreshLayout() {
		return swipeRefreshLayout;
	}

	@Override
	public void onRefresh() {
		onRefLoadData();
	}

	/**
	 * Loads the first page again.
	 */
	public void onRefLoadData() {
		loadData(1);
	}

	@Override
	public void onLoadMore() {
		loadData(pageIndex + 1);
	}

	private void loadData(int page) {
		// Each call overwrites loadingIndex, so after a refresh that starts during a load-more it
		// holds 1.
		loadingIndex = page;
		footView.showLoading();
		// Each request signs its own copy, so the given parameters stay as they are.
		List<NameValuePair> parameters = new ArrayList<>();
		if (requestParams.getParameters() != null) {
			parameters.addAll(requestParams.getParameters());
		}
		if (requestParams.isCanLoadMore()) {
			// Page and size are sent only when load-more is on. Page 3 with size 10 adds "3" and
			// "10" under the params' own keys.
			parameters.add(new BasicNameValuePair(requestParams.getRequestPageIndexKey(), String.valueOf(page)));
			parameters.add(new BasicNameValuePair(requestParams.getRequestPageSizeKey(), String.valueOf(requestParams.getPageSize())));
		}
		// The page number is also given to the callback.
		new RequestAsyncTask<ResultPackage>(new PageLoadCallback(this, new ResultPackage(), page), requestParams.getHost()).post(parameters);
	}

	/**
	 * The records of a page before they are shown.
	 */
	public List onPostLoadData(List records) {
		// By default, records are returned unchanged; a subclass can override this to filter or
		// convert a page.
		return records;
	}

	/**
	 * The outcome of a load: 2 more pages, 3 error, 4 empty, 6 no more pages.
	 */
	public void sendMessage(int what, String msg) {
		// Every outcome stops the pull-to-refresh spinner.
		swipeRefreshLayout.setRefreshing(false);
		if (what == 2 || what == 6) {
			// With pageIndex 2, a load-more asks for page 3. On error (3), pageIndex stays 2 and
			// the next tap asks for 3 again; on success (2 or 6), it becomes 3.
			pageIndex = loadingIndex;
		}
		if (what == 2 && requestParams.isCanLoadMore()) {
			// Only a page that loaded with load-more on offers the tap. Codes 3, 4 and 6, and any
			// load when load-more is off, show msg instead.
			footView.showTapToLoad();
		} else {
			footView.showFooterMessage(msg, false);
		}
	}
}
