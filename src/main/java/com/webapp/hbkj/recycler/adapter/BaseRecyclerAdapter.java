/*
 * A RecyclerView adapter over a List. onBindViewHolder attaches click and long-click handlers that
 * carry the holder and the bound position. Subclasses must call super.onBindViewHolder to keep
 * them. itemLongClickListener has no setter and the constructor leaves it null, so only code in
 * this package can turn on long clicks.
 */
package com.webapp.hbkj.recycler.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows report clicks to an AdapterView listener.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<MyViewHolder> {
	protected Context context;
	protected List<T> list;
	AdapterView.OnItemClickListener itemClickListener;
	AdapterView.OnItemLongClickListener itemLongClickListener;

	public BaseRecyclerAdapter(Context context, List<T> list, AdapterView.OnItemClickListener itemClickListener) {
		this.context = context;
		this.list = list;
		this.itemClickListener = itemClickListener;
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		if (itemClickListener != null) {
			// A new handler is attached at every bind, with the position as it was at that bind.
			holder.itemView.setOnClickListener(new OnItemClickHandler(this, holder, position));
		}
		if (itemLongClickListener != null) {
			holder.itemView.setOnLongClickListener(new OnItemLongClickHandler(this, holder, position));
		}
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty.
		return list == null ? 0 : list.size();
	}

	public List<T> getList() {
		return list;
	}

	public T getItem(int position) {
		// No bounds check: a bad position or a null list throws from the list.
		return list.get(position);
	}

	public void update(List<T> records) {
		// Only the reference is replaced. Nothing notifies the view, so the caller must call a
		// notify method itself.
		list = records;
	}

	public void add(List<T> records) {
		if (list == null) {
			list = new ArrayList<>();
		}
		// Adds into the held list, so the list given to the constructor or to update is changed in
		// place. A null records throws here.
		list.addAll(records);
	}
}
