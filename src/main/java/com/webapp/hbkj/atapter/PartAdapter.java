/*
 * RecyclerView adapter that shows each body part's name in a one-text item. The base class holds
 * the context, list and click listener, and each item view carries its bean as its tag.
 */
package com.webapp.hbkj.atapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.hospital.xafy.R;
import com.webapp.hbkj.bean.diagnos.place.bodypart;
import com.webapp.hbkj.recycler.adapter.BaseRecyclerAdapter;
import com.webapp.hbkj.recycler.adapter.MyViewHolder;

import java.util.List;

/**
 * Shows the sub-parts of a body region by name.
 */
public class PartAdapter extends BaseRecyclerAdapter<bodypart> {

    public PartAdapter(Context context, List<bodypart> list, AdapterView.OnItemClickListener onItemClickListener) {
        super(context, list, onItemClickListener);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item layout's own root layout params are dropped and
        // the list's defaults apply.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_diagons_list, null));
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, int i) {
        // The base binding runs before the text and tag are set.
        super.onBindViewHolder(viewHolder, i);
        Holder holder = (Holder) viewHolder;
        holder.textView.setText(list.get(i).getName());
        // PartAndDiagonsFragment reads the bean back from the tag.
        holder.itemView.setTag(list.get(i));
    }

    public class Holder extends MyViewHolder {

        /**
         * Found once per holder, so binding does no view lookup.
         */
        TextView textView;

        public Holder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv);
        }
    }
}
