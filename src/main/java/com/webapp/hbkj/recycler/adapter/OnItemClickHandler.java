/*
 * Click listener bound to one row that forwards to the adapter's itemClickListener with the row's
 * view, the position captured when the handler was made, a null parent and id 0.
 */
package com.webapp.hbkj.recycler.adapter;

import android.view.View;

class OnItemClickHandler implements View.OnClickListener {
    final BaseRecyclerAdapter adapter;
    private final MyViewHolder holder;
    private final int position;

    OnItemClickHandler(BaseRecyclerAdapter adapter, MyViewHolder holder, int position) {
        this.adapter=adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.itemClickListener.onItemClick(null, holder.itemView, position, 0);
    }
}
