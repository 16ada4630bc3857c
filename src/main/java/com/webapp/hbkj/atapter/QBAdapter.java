/*
 * RecyclerView adapter that shows each onset symptom's cvocable text in a one-text item. The bean
 * is set as the item's tag, so code holding the view can read it back.
 */
package com.webapp.hbkj.atapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.hospital.xafy.R;
import com.webapp.hbkj.bean.diagnos.diagnos.SymBean;
import com.webapp.hbkj.recycler.adapter.BaseRecyclerAdapter;
import com.webapp.hbkj.recycler.adapter.MyViewHolder;

import java.util.List;

/**
 * Shows onset symptoms by their cvocable text.
 */
public class QBAdapter extends BaseRecyclerAdapter<SymBean> {

    public QBAdapter(Context context, List<SymBean> list, AdapterView.OnItemClickListener onItemClickListener) {
        super(context, list, onItemClickListener);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item layout's root layout params are not applied.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_diagons_list, null));
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, int i) {
        super.onBindViewHolder(viewHolder, i);
        Holder holder = (Holder) viewHolder;
        holder.textView.setText(list.get(i).getCvocable());
        // The tag is reset on every bind, so a recycled view always carries the bean it now shows.
        holder.itemView.setTag(list.get(i));
    }

    public class Holder extends MyViewHolder {

        TextView textView;

        public Holder(View itemView) {
            super(itemView);
            // Looked up once per holder and kept for every later bind.
            textView = itemView.findViewById(R.id.tv);
        }
    }
}
