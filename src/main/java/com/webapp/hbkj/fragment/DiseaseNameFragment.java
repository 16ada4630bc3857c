/*
 * Detail page for one illness: it reads the ILL from the launching intent, shows its title and
 * department, converts its XML to JSON and adds a bold heading TextView and a body TextView to
 * content_layout for each entry of the "item" array.
 */
package com.webapp.hbkj.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hospital.xafy.R;
import com.webapp.hbkj.Utils.XmlUtils;
import com.webapp.hbkj.bean.diagnos.diagnos.ILL;

import org.dom4j.DocumentException;

public class DiseaseNameFragment extends BaseFragment {

    private ILL ill;
    private LinearLayout content_layout;
    private TextView tv_dep;

    public DiseaseNameFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_disease_name, container, false);
    }

    @Override
    protected void initView() {
        content_layout = findView(R.id.content_layout);
        tv_dep = findView(R.id.tv_dep);

    }

    @Override
    protected void initData() {
        // Read under the ILL class-name key, the same key DiseaseSerachFragment.onItemClick
        // writes. There is no null check, so the activity must be started with this extra.
        ill = (ILL) getActivity().getIntent().getSerializableExtra(ILL.class.getName());

        setTitleContent(ill.getTit());
        tv_dep.setText(ill.getDept());

        String xml = ill.getXml();
        JSONObject json = null;
        try {
            json = XmlUtils.xmlToJson(xml);
        } catch (DocumentException e) {
            e.printStackTrace();
            return;
        }
        // Each array element must be a JSON object with "title" and "value"; trimming the value
        // drops spaces and line breaks left from the XML text.
        JSONArray array = json.getJSONArray("item");
        for (Object obj : array) {
            JSONObject object = (JSONObject) obj;
            TextView tv_title = new TextView(getActivity());
            String string = object.getString("title");
            tv_title.setText(string);
            // Padding is in pixels: 50 above each heading separates the sections and 20 below sits
            // before its body text.
            tv_title.setPadding(0, 50, 0, 20);
            tv_title.setTextSize(20);
            tv_title.setTextColor(getResources().getColor(R.color.content_text_color));
            tv_title.getPaint().setFakeBoldText(true);

            String value = object.getString("value");
            value = value.trim();
            TextView tv_content = new TextView(getActivity());
            tv_content.setText(value);
            tv_content.setTextSize(18);
            // A line-height multiplier of 1.5 with no extra spacing.
            tv_content.setLineSpacing(0, 1.5f);
            // The heading is added before its content, so the sections appear in array order.
            content_layout.addView(tv_title);
            content_layout.addView(tv_content);
        }
    }

    @Override
    protected void initListener() {

    }

    /**
     * The unchecked cast takes whatever view type the assignment expects; a mismatched id type
     * fails with ClassCastException at the caller.
     */
    private <T extends View> T findView(int viewId) {
        return (T) getView().findViewById(viewId);
    }

}
