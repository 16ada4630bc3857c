/*
 * Lists message entries with date, title and summary; tapping a row's more area opens
 * FragmentContainerActivity hosting MessageInfoFragment for that entry. setPassportId should be
 * called before any tap, since onClick forwards whatever id is stored at that moment. The context
 * given to the constructor must be an Activity, because onClick casts it to start the screen for a
 * result.
 */
package com.webapp.hbkj.atapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.hospital.xafy.R;
import com.webapp.hbkj.FragmentContainerActivity;
import com.webapp.hbkj.bean.MessageTypeListBean;
import com.webapp.hbkj.fragment.MessageInfoFragment;
import com.webapp.hbkj.recycler.adapter.BaseRecyclerAdapter;
import com.webapp.hbkj.recycler.adapter.MyViewHolder;

import java.util.List;

public class MessageContentAdapter extends BaseRecyclerAdapter<MessageTypeListBean> implements View.OnClickListener {
    /**
     * Set through setPassportId and forwarded unchanged as the "passportId" extra; it stays null
     * until set.
     */
    private String PassportId;

    public MessageContentAdapter(Context context, List<MessageTypeListBean> list,  AdapterView.OnItemClickListener onItemClickListener) {
        super(context, list, onItemClickListener);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching keeps the layout params declared in the
        // item layout.
        View view = LayoutInflater.from(context).inflate(R.layout.item_message_content_fragment, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Holder myHolder = (Holder) holder;
        MessageTypeListBean bean = list.get(position);
        myHolder.time.setText(bean.getPlanDate());
        myHolder.title.setText(bean.getTitle());
        myHolder.content.setText(bean.getSummary());
        // The adapter itself is the click listener and the bean travels in the tag, so one
        // listener serves every row.
        myHolder.more_layout.setOnClickListener(this);
        myHolder.more_layout.setTag(bean);
    }

    private class Holder extends MyViewHolder {
        TextView time;
        TextView title;
        TextView content;
        View message_layout, more_layout;

        public Holder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time);
            title = itemView.findViewById(R.id.title);
            content = itemView.findViewById(R.id.content);
            message_layout = itemView.findViewById(R.id.message_layout);
            more_layout = itemView.findViewById(R.id.more_layout);
        }
    }

    public void setPassportId(String passportId) {
        PassportId = passportId;
    }

    @Override
    public void onClick(View v) {
        MessageTypeListBean bean = (MessageTypeListBean) v.getTag();
        if (null != bean) {
            Intent intent = new Intent(context, FragmentContainerActivity.class);
            intent.putExtra("AbsolutePath", MessageInfoFragment.class.getName());
            // Passing the bean as an extra requires MessageTypeListBean to be Serializable or
            // Parcelable.
            intent.putExtra(MessageTypeListBean.class.getName(), bean);
            intent.putExtra("passportId",PassportId);
            ((Activity) context).startActivityForResult(intent, 1);
        }
    }
}
