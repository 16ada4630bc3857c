/*
 * Lists illness search results by title and paints the part of each title that matches the search
 * key in red. The key is set once in the constructor and this class offers no setter, so a
 * different search needs a new adapter. Each row is built in onBindViewHolder from the trimmed
 * title of its ILL.
 */
package com.webapp.hbkj.atapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.hospital.xafy.R;
import com.webapp.hbkj.bean.diagnos.diagnos.ILL;
import com.webapp.hbkj.recycler.adapter.BaseRecyclerAdapter;
import com.webapp.hbkj.recycler.adapter.MyViewHolder;

import java.util.List;
import java.util.Locale;

public class DiseaseSerachAdapter extends BaseRecyclerAdapter<ILL> {

    private List<ILL> list;
    private Context context;
    private String serachKey;
    /**
     * One span instance is shared by every row; each bind applies it to a fresh
     * SpannableStringBuilder.
     */
    private ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);

    public DiseaseSerachAdapter(Context context, String serachKey, List<ILL> list, AdapterView.OnItemClickListener onItemClickListener) {
        super(context, list, onItemClickListener);
        this.list = list;
        this.context = context;
        this.serachKey = serachKey;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_diagnos_serach, null));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Holder myHolder = (Holder) holder;
        // Trimming happens before the search, so the match index refers to the same trimmed text
        // that is displayed.
        String str = list.get(position).getTit().trim();
        // Only the first occurrence is highlighted, in any ASCII case as LIKE matched it. A title
        // that LIKE's wildcards matched without the key shows unhighlighted.
        int index = str.toLowerCase(Locale.ROOT).indexOf(serachKey.toLowerCase(Locale.ROOT));
        int lenth = serachKey.length();
        SpannableStringBuilder spanStr = new SpannableStringBuilder(str);
        if (index >= 0) {
            // Example: title "Acute Gastritis" with key "gas" gives index 6 and length 3, so
            // characters 6 up to 9, "Gas", turn red.
            spanStr.setSpan(redSpan, index, index + lenth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        myHolder.tv_disease.setText(spanStr);
    }

    public class Holder extends MyViewHolder {
        TextView tv_disease;

        public Holder(View itemView) {
            super(itemView);
            tv_disease = itemView.findViewById(R.id.tv_disease);
        }
    }
}
