/*
 * Long-click counterpart of the click handler: it forwards to the adapter's itemLongClickListener
 * with the row's view, the position stored at creation, a null parent and id 0.
 */
package com.webapp.hbkj.recycler.adapter;

import android.view.View;

class OnItemLongClickHandler implements View.OnLongClickListener{
    final BaseRecyclerAdapter adapter;
    private final MyViewHolder holder;
    private final int position;

    OnItemLongClickHandler(BaseRecyclerAdapter adapter, MyViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.itemLongClickListener.onItemLongClick(null, holder.itemView, position, 0);
        // Returning true marks the long press as consumed, so no ordinary click is also delivered
        // for it.
        return true;
    }
}
