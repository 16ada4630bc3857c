/*
 * Minimal RecyclerView view holder that only wraps the item view and caches no child views.
 */
package com.webapp.hbkj.recycler.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MyViewHolder extends RecyclerView.ViewHolder{

    public MyViewHolder(View itemView) {
        super(itemView);
    }
}
