/*
 * Shows SymBean entries as check boxes and writes each box's state straight back into its bean, so
 * the list itself holds the user's selection. No item click listener is passed to the base
 * adapter.
 */
package com.webapp.hbkj.atapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.hospital.xafy.R;
import com.webapp.hbkj.bean.diagnos.diagnos.SymBean;
import com.webapp.hbkj.recycler.adapter.BaseRecyclerAdapter;
import com.webapp.hbkj.recycler.adapter.MyViewHolder;

import java.util.List;

public class FZAdapter extends BaseRecyclerAdapter<SymBean> implements CompoundButton.OnCheckedChangeListener {

    public FZAdapter(Context context, List<SymBean> list) {
        super(context, list, null);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_fz, null));
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, int i) {
        super.onBindViewHolder(viewHolder, i);
        Holder holder = (Holder) viewHolder;
        holder.check_box.setText(list.get(i).getCvocable());
        // The tag and listener are updated before setChecked, because setChecked fires
        // onCheckedChanged; on a recycled row this makes that call write to the current bean, with
        // the value it already holds, instead of to the row's earlier bean.
        holder.check_box.setTag(list.get(i));
        holder.check_box.setOnCheckedChangeListener(this);
        holder.check_box.setChecked(list.get(i).isChecked());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ((SymBean) (buttonView.getTag())).setChecked(isChecked);
    }

    public class Holder extends MyViewHolder {

        CheckBox check_box;

        public Holder(View itemView) {
            super(itemView);
            check_box = itemView.findViewById(R.id.check_box);
        }
    }
}
