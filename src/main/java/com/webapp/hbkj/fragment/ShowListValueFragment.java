/*
 * Shows every entry in the app's shared preferences as key/value rows. initData reads the whole
 * map once from AppPrefs and gives it to KeyValueAdapter. The adapter copies the key set into an
 * array and looks up each value in the same map when a row is drawn. Rows alternate between two
 * background colours.
 */
package com.webapp.hbkj.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hospital.xafy.R;
import com.webapp.hbkj.constants.AppPrefs;

import java.util.Map;

/**
 * 以list的形式显示
 */

public class ShowListValueFragment extends BaseFragment {

    private ListView listview;
    /**
     * Filled once in initData and never refreshed, so the list shows the preferences as they were
     * at that moment.
     */
    private Map<String, ?> all;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_showlistvalue, container, false);
    }

    @Override
    protected void initView() {
        listview = (ListView) getView().findViewById(R.id.listview);
    }

    @Override
    protected void initData() {
        all = AppPrefs.getPrefs().getAll();
        listview.setAdapter(new KeyValueAdapter());
    }

    @Override
    protected void initListener() {

    }

    private class KeyValueAdapter extends BaseAdapter {
        private Object[] keys;

        public KeyValueAdapter() {
            // Null or empty preferences leave keys null, and getCount then reports zero rows.
            if (all != null && all.size() > 0) {
                keys = all.keySet().toArray();
            }

        }

        @Override
        public int getCount() {
            return keys == null ? 0 : keys.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, and only new rows are inflated.
            if (convertView == null) {
                convertView = View.inflate(getActivity(), R.layout.item_list_key_value, null);
            }
            TextView key = (TextView) convertView.findViewById(R.id.tv_key);
            TextView value = (TextView) convertView.findViewById(R.id.tv_value);


            // String concatenation turns any key or value into text, so a null value is shown as
            // "null".
            String key_ = keys[position] + "";
            String value_ = all.get(key_) + "";
            key.setText(key_);
            value.setText(value_);

            // Even positions use white and odd ones use huise_new. For example, rows 0 and 2 are
            // white and row 1 is huise_new.
            if (position % 2 == 0) {
                convertView.setBackgroundColor(getResources().getColor(R.color.white));
            }else {
                convertView.setBackgroundColor(getResources().getColor(R.color.huise_new));
            }

            return convertView;
        }
    }
}
