/*
 * Parses a paged list response for a RecyclerViewFragment and applies it to the fragment's adapter
 * and list view. Checks run in order and each stops the method: a missing or finishing activity
 * returns silently, while a non-200 code, a null JSON body or a missing top-level list key each
 * send message code 3. Records pass through the fragment's onPostLoadData and then either replace
 * the adapter contents or are appended to them. Finally the page count read from the JSON decides
 * between message code 6 and code 2.
 */
package com.webapp.hbkj.recycler;

import com.alibaba.fastjson.JSONObject;
import com.webapp.hbkj.Utils.http.AbstractResponseParser;
import com.webapp.hbkj.Utils.json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

class PageLoadCallback extends AbstractResponseParser {
    final RecyclerViewFragment fragment;
    private final int loadType;

    PageLoadCallback(RecyclerViewFragment fragment, ResultPackage resultPackage, int loadType) {
        super(resultPackage);
        this.fragment = fragment;
        this.loadType = loadType;
    }

    @Override
    public void onResponse(ResultPackage resultPackage) {
        //若果activity被异常关闭
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing())
            return;
        if (resultPackage.getHttpCode() != 200) {
            fragment.sendMessage(3, "服务器异常，请稍后再试");
            return;
        }
        JSONObject result = resultPackage.getResultJson();
        if (result == null) {
            fragment.sendMessage(3, "服务器异常，请稍后再试");
            return;
        }
        // For a dotted key such as "data.list" only "data" is checked here, so a missing container
        // is reported as a format error before JsonUtils.getList walks the full path.
        String firstKey = fragment.getParameters().getListKey().contains(".") ? fragment.getParameters().getListKey().split("\\.")[0] : fragment.getParameters().getListKey();
        if (!result.containsKey(firstKey)) {
            fragment.sendMessage(3, "数据格式错误");
            return;
        }
        List recordList = JsonUtils.getList(result, fragment.getParameters().getListKey(), fragment.getParameters().getClz());
        // A null or empty list sends code 4 instead of an error, and paging is not updated. A reload
        // of page 1 that comes back empty leaves the list empty.
        if (recordList == null || recordList.size() < 1) {
            if (loadType == 1) {
                // The removal is notified with the old item count, before update swaps in the
                // empty list.
                fragment.mRecyclerView.getAdapter().notifyItemRangeRemoved(0, fragment.requestParams.getAdapter().getItemCount());
                fragment.requestParams.getAdapter().update(new ArrayList());
            }
            fragment.sendMessage(4, "暂无信息");
            return;
        }
        List records = fragment.onPostLoadData(recordList);
        if (loadType == 1) {
            // The removed range uses the count before update and the inserted range the count
            // after it; swapping these steps would report wrong ranges to the RecyclerView.
            fragment.mRecyclerView.getAdapter().notifyItemRangeRemoved(0, fragment.requestParams.getAdapter().getItemCount());
            fragment.requestParams.getAdapter().update(records);
            fragment.mRecyclerView.getAdapter().notifyItemRangeInserted(0, fragment.requestParams.getAdapter().getItemCount());
            fragment.mRecyclerView.scrollToPosition(0);
        } else {
            fragment.requestParams.getAdapter().add(records);
            // The start is the new count minus the appended size: with 20 rows shown and 10 added,
            // the count becomes 30 and the range starts at 20.
            fragment.mRecyclerView.getAdapter().notifyItemRangeInserted(fragment.requestParams.getAdapter().getItemCount() - records.size(), records.size());
        }
        //设置页面索引数量
        int totalCount = JsonUtils.getInt(result, fragment.getParameters().getPageCountKey());
        // A value of 1 or less is kept as the page count; a larger value is taken as a record
        // total and rounded up to pages, e.g. 45 with page size 20 gives 45/20 = 2, plus 1 for the
        // remainder 5, so 3 pages.
        fragment.pageCount = totalCount;
        if(fragment.pageCount>1){
            fragment.pageCount = totalCount / fragment.getParameters().getPageSize();
            if (totalCount % fragment.getParameters().getPageSize() > 0)
                fragment.pageCount++;
        }
        // Once the page just loaded is at or past the last page, code 6 is sent; otherwise code 2.
        if (fragment.pageCount <= loadType)
            fragment.sendMessage(6, "没有更多数据");
        else
            fragment.sendMessage(2, "还有更多数据");
    }
}
