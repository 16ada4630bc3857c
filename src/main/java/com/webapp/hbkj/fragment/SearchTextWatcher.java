/*
 * Drives disease search from the text box: after each edit it either clears the result list or
 * queries the database and hands the matches to the fragment.
 */
package com.webapp.hbkj.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.webapp.hbkj.bean.diagnos.diagnos.ILL;
import com.webapp.hbkj.dao.diagnosis.DiagnosisDao;

import java.util.List;

class SearchTextWatcher implements TextWatcher {
    final DiseaseSerachFragment fragment;

    SearchTextWatcher(DiseaseSerachFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String serach = fragment.edit_serach.getText().toString();
        if (TextUtils.isEmpty(serach)) {
            // Size is read before removal so the adapter can be told the exact range, from 0 to
            // size, that disappeared.
            int size = fragment.adapter.getList().size();
            fragment.adapter.getList().removeAll(fragment.adapter.getList());
            fragment.adapter.notifyItemRangeRemoved(0, size);
        } else {
            // A new DAO is made for each edit, and the query runs on the UI thread that delivers
            // text changes.
            DiagnosisDao diagnosisDao = new DiagnosisDao();
            List<ILL> list = diagnosisDao.searchIllnesses(serach);
            fragment.cheateFragment(serach, list);
        }
    }
}
