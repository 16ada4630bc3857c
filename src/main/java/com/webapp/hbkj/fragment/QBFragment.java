/*
 * Lists the symptoms that match the chief complaint and sex in the QueryBean from the launching
 * intent. When one is picked, it stores the chosen SymBean in that QueryBean and opens FZFragment
 * with it. initData looks the list up locally through DiagnosisDao and shows it with a QBAdapter
 * inside a child RecyclerViewFragment, with refresh and paging turned off. The same qb list backs
 * the position lookup in onItemClick.
 */
package com.webapp.hbkj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.hospital.xafy.R;
import com.webapp.hbkj.FragmentContainerActivity;
import com.webapp.hbkj.atapter.QBAdapter;
import com.webapp.hbkj.bean.diagnos.QueryBean;
import com.webapp.hbkj.bean.diagnos.diagnos.SymBean;
import com.webapp.hbkj.dao.diagnosis.DiagnosisDao;
import com.webapp.hbkj.recycler.RecyclerViewFragment;
import com.webapp.hbkj.recycler.RequestParams;

import java.util.List;

public class QBFragment extends BaseFragment  implements AdapterView.OnItemClickListener{
  private List<SymBean> qb;
  private QueryBean queryBean;
   private QBAdapter adapter ;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_qb, container, false);
    }

    @Override
    protected void initView() {
    setTitleContent("起病");
    }

    @Override
    protected void initData() {
        // The intent must carry a QueryBean whose chief complaint is set, because getZz() is
        // dereferenced right away.
        queryBean= (QueryBean) getActivity().getIntent().getSerializableExtra(QueryBean.class.getName());
           qb = new DiagnosisDao().searchSymptoms(queryBean.getZz().getKey_no(), queryBean.getSex());
        // With no matching symptoms, no list fragment is added and the screen stays empty.
        if (qb==null ||qb.size()<1){
            return;
        }
        adapter = new QBAdapter(getActivity(), qb , this );
        RequestParams requestParams = new RequestParams();
        requestParams.setAdapter(adapter);
        requestParams.setClz(SymBean.class);
        requestParams.setFragmentParentId(R.id.fragment_parent);
        requestParams.setCanRefresh(false);
        requestParams.setCanLoadMore(false);
        // The list is added through the child fragment manager into fragment_parent, so it lives
        // inside this fragment.
        RecyclerViewFragment.getInstance(getChildFragmentManager(), requestParams);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SymBean bean =  qb.get(position);
        // The same QueryBean object is updated and forwarded, so choices from earlier steps travel
        // on to FZFragment.
        queryBean.setQb(bean);
        Intent intent = new Intent(getActivity(), FragmentContainerActivity.class);
        intent.putExtra("AbsolutePath",FZFragment.class.getName());
        intent.putExtra(QueryBean.class.getName(),queryBean);
        startActivity(intent);
    }
}
