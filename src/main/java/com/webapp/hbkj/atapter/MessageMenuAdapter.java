/*
 * Lists message categories, each row showing type name, date, a title and a count badge; row
 * clicks are left to the listener handed to the base adapter.
 */
package com.webapp.hbkj.atapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.hospital.xafy.R;
import com.webapp.hbkj.bean.MessageBean;
import com.webapp.hbkj.recycler.adapter.BaseRecyclerAdapter;
import com.webapp.hbkj.recycler.adapter.MyViewHolder;

import java.util.List;

public class MessageMenuAdapter extends BaseRecyclerAdapter<MessageBean> {
    public MessageMenuAdapter(Context context, List<MessageBean> list, AdapterView.OnItemClickListener onItemClickListener) {
        super(context, list, onItemClickListener);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the item layout's own layout
        // params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_item_fragment, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Holder myHolder = (Holder) holder;
        MessageBean bean = list.get(position);
        myHolder.time.setText(bean.getPlanDate());
        myHolder.tvTitle.setText(bean.getMessageTypeText());
        myHolder.content.setText(bean.getTitle());

        // getMsgCount must hold a decimal integer; null or non-numeric text makes parseInt throw
        // NumberFormatException and the bind stops there.
        int count = Integer.parseInt(bean.getMsgCount());
        // Badge rules: above 99 shows "..." (for example 150), 1 to 99 shows the raw text (for
        // example "7"), zero or negative hides the badge.
        if (count > 99) {
            myHolder.MsgCount.setText("...");
            myHolder.MsgCount.setVisibility(View.VISIBLE);
        } else if (count > 0) {
            myHolder.MsgCount.setText(bean.getMsgCount());
            myHolder.MsgCount.setVisibility(View.VISIBLE);
        } else {
            // GONE must be set explicitly because a recycled row may still show a badge left from
            // an earlier item.
            myHolder.MsgCount.setVisibility(View.GONE);
        }
    }

    private class Holder extends MyViewHolder {
        ImageView icon;
        TextView time;
        TextView tvTitle;
        TextView content;
        TextView MsgCount;

        public Holder(View itemView) {
            super(itemView);
            MsgCount = itemView.findViewById(R.id.MsgCount);
            icon = itemView.findViewById(R.id.icon);
            tvTitle = itemView.findViewById(R.id.title);
            time = itemView.findViewById(R.id.time);
            content = itemView.findViewById(R.id.content);
        }
    }

}
