/*
 * Holds what a paged list screen needs: the host to call, rows per page, extra request parameters,
 * the JSON keys for the record list and the total count, the entity class for rows, and the
 * adapter that shows them. PageLoadCallback reads the list key, entity class, count key, page size
 * and adapter back through the fragment. The page size and page index key names start as
 * "pagesize" and "pageindex" and can be replaced per screen. Only the page size, host, entity
 * class, list key and count key accessors are synchronized; the rest take no lock.
 */
package com.webapp.hbkj.recycler;

import com.webapp.hbkj.recycler.adapter.BaseRecyclerAdapter;

import java.io.Serializable;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * T ties the entity class to the adapter item type, so the class given to setClz and the adapter
 * must share one Serializable type.
 */
public class RequestParams<T extends Serializable> {
    private int fragmentParentId;
    //分页数量
    private int pageSize;
    //数据获取的接口地址-host
    private String host;
    //数据对应的实体类型
    private Class<T> clz;
    /**
     * Path to the record array in the response JSON; when it is dotted, PageLoadCallback checks
     * only the part before the first dot for presence.
     */
    private String listKey;
    private List<NameValuePair> parameters;
    //数据适配器
    private BaseRecyclerAdapter<T> adapter;
    //是否可以下拉刷新
    private boolean canRefresh;
    /**
     * Like canRefresh, this starts false, so load-more stays off until setCanLoadMore(true) is
     * called.
     */
    private boolean canLoadMore;
    //获取数据总数在Json中返回的tag
    private String pageCountKey;
    //在请求Json时，发送pagesize与pageindex参考值
    private String requestPageSizeKey = "pagesize";
    /**
     * These two key names have defaults, unlike the other string fields, which stay null until
     * set.
     */
    private String requestPageIndexKey = "pageindex";

    public String getRequestPageSizeKey() {
        return requestPageSizeKey;
    }

    public void setRequestPageSizeKey(String requestPageSizeKey) {
        this.requestPageSizeKey = requestPageSizeKey;
    }

    public String getRequestPageIndexKey() {
        return requestPageIndexKey;
    }

    public void setRequestPageIndexKey(String requestPageIndexKey) {
        this.requestPageIndexKey = requestPageIndexKey;
    }

    public boolean isCanLoadMore() {
        return canLoadMore;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public boolean isCanRefresh() {
        return canRefresh;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public List<NameValuePair> getParameters() {
        return parameters;
    }

    public void setParameters(List<NameValuePair> parameters) {
        this.parameters = parameters;
    }

    public int getFragmentParentId() {
        return fragmentParentId;
    }

    public void setFragmentParentId(int fragmentParentId) {
        this.fragmentParentId = fragmentParentId;
    }

    public synchronized int getPageSize() {
        return pageSize;
    }

    public synchronized void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public synchronized String getHost() {
        return host;
    }

    public synchronized void setHost(String host) {
        this.host = host;
    }

    public synchronized Class<T> getClz() {
        return clz;
    }

    public synchronized void setClz(Class<T> clz) {
        this.clz = clz;
    }

    public synchronized String getListKey() {
        return listKey;
    }

    public synchronized void setListKey(String listKey) {
        this.listKey = listKey;
    }

    public synchronized String getPageCountKey() {
        return pageCountKey;
    }

    public synchronized void setPageCountKey(String pageCountKey) {
        this.pageCountKey = pageCountKey;
    }

    public BaseRecyclerAdapter<T> getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseRecyclerAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public String toString() {
        // All twelve fields are joined, though the labels listkey and requestPagesizeKey differ in
        // case from the field names, so log searches should use the printed forms.
        return "RequestParams{" +
                "fragmentParentId=" + fragmentParentId +
                ", pageSize=" + pageSize +
                ", host='" + host + '\'' +
                ", clz=" + clz +
                ", listkey='" + listKey + '\'' +
                ", parameters=" + parameters +
                ", adapter=" + adapter +
                ", canRefresh=" + canRefresh +
                ", canLoadMore=" + canLoadMore +
                ", pageCountKey='" + pageCountKey + '\'' +
                ", requestPagesizeKey='" + requestPageSizeKey + '\'' +
                ", requestPageIndexKey='" + requestPageIndexKey + '\'' +
                '}';
    }
}
