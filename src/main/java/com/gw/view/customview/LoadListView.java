/*
 * Extends ListView with a footer that shows a small spinner and text while the next page loads.
 * onScroll records how far the list reaches. When scrolling comes to rest with the last row,
 * footer included, in view, startLoad shows the footer and calls the listener. Further triggers
 * are ignored until the caller calls loadComplete, and nothing happens until setInterface supplies
 * a listener.
 */
package com.gw.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 分页列表：滑到底部时回调 onLoad() 加载下一页，加载期间底部显示“加载中”，
 * 调用方收到结果后调 loadComplete()，之后才会再次触发。
 */
public class LoadListView extends ListView implements AbsListView.OnScrollListener {
    private View footer;
    private View footerContent;
    private IloadListener iLoadListener;
    /** 正在加载，loadComplete 之前不再回调 onLoad */
    private boolean isLoading;
    private int lastVisibleItem;
    private int totalItemCount;

    public LoadListView(Context context) {
        super(context);
        initView(context);
    }

    public LoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        // 10 dp converted to pixels with rounding, so density 3 gives 30 px.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
        layout.setPadding(padding, padding, padding, padding);
        ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        layout.addView(progressBar);
        TextView textView = new TextView(context);
        textView.setText("加载中...");
        textView.setPadding(padding, 0, 0, 0);
        layout.addView(textView);
        // Starts hidden. Only this inner layout is toggled, so the wrapper always stays in the
        // list as its last row.
        layout.setVisibility(View.GONE);
        footerContent = layout;

        // 外面再包一层，隐藏时底部不占高度
        LinearLayout wrapper = new LinearLayout(context);
        wrapper.addView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        footer = wrapper;
        // 底部不可选中，点击不会走 onItemClick
        addFooterView(footer, null, false);
        // The list listens to its own scrolling, so calling setOnScrollListener from outside would
        // replace this listener.
        setOnScrollListener(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // One past the last visible position, so it equals totalItemCount exactly when the footer
        // row is on screen.
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;
        // The count includes the footer, so an empty adapter still gives 1.
        this.totalItemCount = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 停止滑动时已到最后一行（即底部视图可见）则加载下一页
        if (scrollState == SCROLL_STATE_IDLE && totalItemCount > 0 && lastVisibleItem == totalItemCount) {
            startLoad();
        }
    }

    private void startLoad() {
        // A load in progress or a missing listener stops here, so repeated idle events while
        // waiting do not send duplicate requests.
        if (isLoading || iLoadListener == null) {
            return;
        }
        isLoading = true;
        footerContent.setVisibility(View.VISIBLE);
        iLoadListener.onLoad();
    }

    /**
     * 本页加载结束（成功或失败），隐藏“加载中”，允许下一次加载
     */
    public void loadComplete() {
        // Must be called after every onLoad, failures included. Otherwise isLoading stays true and
        // no further page is requested.
        isLoading = false;
        footerContent.setVisibility(View.GONE);
    }

    public void setInterface(IloadListener iLoadListener) {
        this.iLoadListener = iLoadListener;
    }

    /**
     * 加载更多数据的回调接口
     */
    public interface IloadListener {
        void onLoad();
    }
}
