/*
 * Collects the checked symptoms from the fragment's adapter, stores them on its query bean and
 * opens the illness results page with that bean; with nothing checked it shows a toast instead.
 */
package com.webapp.hbkj.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.webapp.hbkj.FragmentContainerActivity;
import com.webapp.hbkj.bean.diagnos.QueryBean;
import com.webapp.hbkj.bean.diagnos.diagnos.SymBean;

import java.util.ArrayList;
import java.util.List;

class SymptomQueryClickListener implements View.OnClickListener {
    final FZFragment fragment;

    SymptomQueryClickListener(FZFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (null != fragment.adapter) {
            List<SymBean> list = fragment.adapter.getList();
            if (null != list) {
                List<SymBean> fz = new ArrayList<>();
                for (SymBean bean : list) {
                    if (bean.isChecked()) {
                        fz.add(bean);
                    }
                }
                // An empty selection stops here, so the results page is never opened without
                // symptoms.
                if (fz.size() < 1) {
                    Toast.makeText(fragment.getActivity(), "请选择对应的症状", Toast.LENGTH_SHORT).show();
                    return;
                }
                fragment.queryBean.setFz(fz);
                Intent intent = new Intent(fragment.getActivity(), FragmentContainerActivity.class);
                intent.putExtra("AbsolutePath", ILLFragment.class.getName());
                // The query bean travels as an extra keyed by its class name; the results page
                // must read it with the same key.
                intent.putExtra(QueryBean.class.getName(), fragment.queryBean);
                fragment.startActivity(intent);
            }
        }
    }
}
