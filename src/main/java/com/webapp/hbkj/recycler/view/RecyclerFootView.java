/*
 * Footer row for a list that shows either a spinner with loading text or a plain message. A tap
 * starts loading through the load-more listener, but only when loading more is allowed and no load
 * is running. showTapToLoad allows the tap. showFooterMessage sets the flag at once and, 300 ms
 * later through ShowMessageTask, hides the spinner and shows the text.
 */
package com.webapp.hbkj.recycler.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hospital.xafy.R;

public class RecyclerFootView extends RelativeLayout implements View.OnClickListener{
    private View footView;
    ProgressBar progressBar;
    TextView stateText;
    private LoadMoreRecyclerView.OnLoadMoreListener loadMoreListener;
    private boolean canLoadMore;
    private String loadingText="正在努力加载...";
    public RecyclerFootView(Context context) {
        super(context);
        initView(context);
    }

    public RecyclerFootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecyclerFootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated against this layout without attaching, then added explicitly, so the layout
        // file's own parameters are kept.
        footView = LayoutInflater.from(context).inflate(R.layout.foot_loading,this,false);
        progressBar = (ProgressBar) footView.findViewById(R.id.progressbar);
        stateText = (TextView) footView.findViewById(R.id.tv_state);
        footView.setOnClickListener(this);
        addView(footView);
    }

    @Override
    public void onClick(View view) {
        // A hidden progress bar stands for "not loading", so a second tap during a load does
        // nothing.
        if(canLoadMore&&progressBar.getVisibility()==GONE&&loadMoreListener!=null){
            showLoading();
            loadMoreListener.onLoadMore();
        }
    }

    public void showTapToLoad() {
        canLoadMore = true;
        progressBar.setVisibility(GONE);
        stateText.setText("点击加载更多");
    }

    public void showLoading() {
        progressBar.setVisibility(VISIBLE);
        stateText.setText(loadingText);
    }

    public void showFooterMessage(String msg,boolean canLoadMore){
        this.canLoadMore=canLoadMore;
        // new Handler() binds to the calling thread's Looper, so this must be called on a looper
        // thread, normally the UI thread, where the task then runs.
        Handler handler = new Handler();
        handler.postDelayed(new ShowMessageTask(this,msg), 300);
    }

    public void setLoadMoreListener(LoadMoreRecyclerView.OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }
}
