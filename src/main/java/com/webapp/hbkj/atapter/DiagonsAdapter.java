/*
 * Shows a list of BDA entries as one text row each, filled from getCvo, and tags each row view
 * with its entry so the item click listener passed to the base adapter can read back which entry
 * was tapped.
 */
package com.webapp.hbkj.atapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.hospital.xafy.R;
import com.webapp.hbkj.bean.diagnos.diagnos.BDA;
import com.webapp.hbkj.recycler.adapter.BaseRecyclerAdapter;
import com.webapp.hbkj.recycler.adapter.MyViewHolder;

import java.util.List;

public class DiagonsAdapter extends BaseRecyclerAdapter<BDA> {


    public DiagonsAdapter(Context context, List<BDA> list, AdapterView.OnItemClickListener onItemClickListener) {
        super(context, list, onItemClickListener);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_diagons_list, null));
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, int i) {
        super.onBindViewHolder(viewHolder, i);
        Holder holder = (Holder) viewHolder;
        holder.textView.setText(list.get(i).getCvo());
        // The whole BDA object is stored as the row tag, so a click handler gets the entry itself
        // rather than a position it would have to look up.
        holder.itemView.setTag(list.get(i));
    }

    public class Holder extends MyViewHolder {

       TextView textView;
        public Holder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv);
        }
    }
}
