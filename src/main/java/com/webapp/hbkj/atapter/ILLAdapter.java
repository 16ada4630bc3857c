/*
 * Lists illnesses with a percentage beside each, computed from the item's number relative to a
 * scale that the constructor fixes once from the whole list.
 */
package com.webapp.hbkj.atapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.hospital.xafy.R;
import com.webapp.hbkj.bean.diagnos.diagnos.ILL;
import com.webapp.hbkj.recycler.adapter.BaseRecyclerAdapter;
import com.webapp.hbkj.recycler.adapter.MyViewHolder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class ILLAdapter extends BaseRecyclerAdapter<ILL> {
    /**
     * Scale for the percentages: the mean of all numbers plus the first item's number. Example:
     * numbers 6, 4, 2 give a mean of 4, plus 6, so max is 10.
     */
    private float max;

    public ILLAdapter(Context context, List<ILL> list, AdapterView.OnItemClickListener onItemClickListener) {
        super(context, list, onItemClickListener);
        // With a null or empty list the constructor returns early and max stays 0.
        if (list == null || list.size() < 1) {
            return;
        }
        for (ILL ill : list) {
            max = max + ill.number;
        }
        max = max / list.size();
        max = max + list.get(0).number;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_ill, null));
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, int i) {
        super.onBindViewHolder(viewHolder, i);
        Holder holder = (Holder) viewHolder;
        holder.ill_text.setText(list.get(i).getTit());

        holder.itemView.setTag(list.get(i));

        // Continuing the example, 6 / 10 * 100 rounds half up to 60 and is shown as "60.0%",
        // because a double is concatenated into the text.
        double b = list.get(i).number / max * 100;
        BigDecimal bd = new BigDecimal(b);
        bd = bd.setScale(0, RoundingMode.HALF_UP);
        b = bd.doubleValue();
        holder.num_text.setText(b + "%");
    }

    public class Holder extends MyViewHolder {
        TextView ill_text, num_text;

        public Holder(View itemView) {
            super(itemView);
            ill_text = itemView.findViewById(R.id.ill_text);
            num_text = itemView.findViewById(R.id.num_text);
        }
    }
}
