/*
 * A RecyclerView that forwards load-more requests from its foot view to an OnLoadMoreListener. The
 * bridge is given this view, not the listener, so setFootView and setOnLoadMoreListener may be
 * called in either order.
 */
package com.webapp.hbkj.recycler.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * A RecyclerView whose foot view asks it for more.
 */
public class LoadMoreRecyclerView extends RecyclerView {
	/**
	 * Set by setOnLoadMoreListener; it stays null until then.
	 */
	OnLoadMoreListener mListener;

	public LoadMoreRecyclerView(Context context) {
		super(context);
	}

	public void setFootView(RecyclerFootView footView) {
		footView.setLoadMoreListener(new RecyclerViewLoadMoreBridge(this));
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		mListener = listener;
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}
}
