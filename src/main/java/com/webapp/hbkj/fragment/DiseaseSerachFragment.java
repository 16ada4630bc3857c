/*
 * Disease search screen: a SearchTextWatcher built with this fragment watches the search field.
 * cheateFragment gives each match a score from where the query sits in its title, sorts the
 * matches with IllComparator and shows them through DiseaseSerachAdapter in a child
 * RecyclerViewFragment. The child fragment is created on the first call and reused after that.
 * Tapping a result opens DiseaseNameFragment in FragmentContainerActivity with the chosen ILL.
 */
package com.webapp.hbkj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.hospital.xafy.R;
import com.webapp.hbkj.FragmentContainerActivity;
import com.webapp.hbkj.atapter.DiseaseSerachAdapter;
import com.webapp.hbkj.bean.diagnos.diagnos.ILL;
import com.webapp.hbkj.engine.IllComparator;
import com.webapp.hbkj.recycler.RecyclerViewFragment;
import com.webapp.hbkj.recycler.RequestParams;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * 疾病搜索界面
 */

public class DiseaseSerachFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    EditText edit_serach;
    DiseaseSerachAdapter adapter;
    /**
     * Created on the first call to cheateFragment inside fragment_parent, then only given new
     * parameters.
     */
    private RecyclerViewFragment<Serializable> instance;

    public DiseaseSerachFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_disease, container, false);
    }

    @Override
    protected void initView() {
        setTitleContent("疾病搜索");
        edit_serach = (EditText) getView().findViewById(R.id.edit_serach);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        edit_serach.addTextChangedListener(new SearchTextWatcher(this));
    }

    final void cheateFragment(String name, List<ILL> all) {
        //设置匹配度
        if (all != null && all.size() > 0) {
            for (int i = 0; i < all.size(); i++) {
                ILL ill = all.get(i);
                // The score is the query's position in the title, e.g. "炎" in "肺炎" gives 1, and -1
                // when it is absent; ordering by this score is left to IllComparator.
                ill.number = ill.getTit().indexOf(name);
            }

            Collections.sort(all, new IllComparator(true));
        }
        adapter = new DiseaseSerachAdapter(getActivity(), name, all, this);
        RequestParams params = new RequestParams();
        params.setAdapter(adapter);
        params.setClz(ILL.class);
        params.setFragmentParentId(R.id.fragment_parent);
        // Results come as one fixed list, with no pull-to-refresh or load-more.
        params.setCanRefresh(false);
        params.setCanLoadMore(false);

        // Reusing the existing instance keeps each call from adding another child fragment.
        if (instance == null)
            instance = RecyclerViewFragment.getInstance(getChildFragmentManager(), params);
        else
            instance.reSetParameters(params);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's list; this fragment was passed to the adapter as its
        // item click listener.
        ILL ill = adapter.getList().get(position);
        Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
        // These are the same extra keys DiseaseNameFragment reads back in initData.
        intent.putExtra("AbsolutePath", DiseaseNameFragment.class.getName());
        intent.putExtra(ILL.class.getName(), ill);
        startActivity(intent);
    }
}
