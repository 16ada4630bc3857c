/*
 * Forwards the footer's load-more callback to the recycler view's mListener and does nothing while
 * no listener is set.
 */
package com.webapp.hbkj.recycler.view;

class RecyclerViewLoadMoreBridge implements LoadMoreRecyclerView.OnLoadMoreListener {
    final LoadMoreRecyclerView recyclerView;

    RecyclerViewLoadMoreBridge(LoadMoreRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onLoadMore() {
        if(recyclerView.mListener!=null)
            recyclerView.mListener.onLoadMore();
    }
}
