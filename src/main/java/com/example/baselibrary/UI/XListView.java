/*
 * List that adds pull-down refresh and load-more through its own touch and scroll handling. The
 * header's visible height is its top padding: onTouchEvent grows it while the list is at the top,
 * and on release either holds it at refreshHeight and calls onRefresh or collapses it. A footer
 * tap, or an idle scroll that ends on the last row, starts loading. The refreshing and loading
 * flags block repeat requests until stopRefresh or stopLoadMore clears them.
 */
package com.example.baselibrary.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的ListView。
 * 顶部的刷新头在构造时加入（位置0），加载更多的底部在setAdapter时加入；
 * 下拉超过刷新头高度后松开开始刷新，滑到底部停下或点击底部开始加载。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Finger travel is divided by this, so a 90px drag opens the header by 50px.
     */
    private static final float PULL_RATIO = 1.8f;
    private final LinearLayout header;
    private final TextView headerHint;
    private final TextView headerTime;
    /**
     * Pull depth that starts a refresh and the height held during it: 60dp, e.g. 180px at density
     * 3.
     */
    private final int refreshHeight;
    private TextView footer;
    private IXListViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean refreshing;
    private boolean loading;
    private int pageItemCount = 10;
    private float lastY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
        header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setGravity(Gravity.CENTER);
        headerHint = new TextView(context);
        headerTime = new TextView(context);
        header.addView(headerHint);
        header.addView(headerTime);
        setHeaderHeight(0);
        // Added unselectable at position 0, so getFirstVisiblePosition is 0 only while the header
        // row is on screen.
        addHeaderView(header, null, false);
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Built once, so repeated setAdapter calls keep a single footer. Its visibility follows
        // any earlier setPullLoadEnable.
        if (footer == null) {
            footer = new TextView(getContext());
            footer.setGravity(Gravity.CENTER);
            footer.setPadding(0, refreshHeight / 4, 0, refreshHeight / 4);
            footer.setText("查看更多");
            footer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
            footer.setVisibility(pullLoadEnable ? VISIBLE : GONE);
            addFooterView(footer, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (footer != null) {
            footer.setVisibility(enable ? VISIBLE : GONE);
        }
    }

    /**
     * 每页条数：已加载的条数不是整页时说明没有更多
     */
    public void setPageItemCount(int count) {
        pageItemCount = count;
    }

    /**
     * 按已加载的总条数决定是否还能加载更多
     */
    public void closePullLoadMore(int total) {
        // Loading stays on only for a positive multiple of the page size: with 10 per page, 20
        // keeps it on, while 23 or 0 turns it off. A page size of 0 throws ArithmeticException.
        setPullLoadEnable(total > 0 && total % pageItemCount == 0);
    }

    public void setRefreshTime(String time) {
        headerTime.setText(time);
    }

    public void stopRefresh() {
        refreshing = false;
        // refreshing is cleared first so the collapse resets the hint to the pull text.
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loading = false;
        if (footer != null) {
            footer.setText("查看更多");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header follows the finger only at the top of the list. Once open it follows
                // upward moves too, so it can be pushed shut, and consuming the move stops the
                // list scrolling meanwhile.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && (header.getPaddingTop() > 0 || deltaY > 0)) {
                    setHeaderHeight(Math.max(0, header.getPaddingTop() + (int) (deltaY / PULL_RATIO)));
                    return true;
                }
                break;
            default:
                // UP, CANCEL and any other action end the gesture.
                lastY = -1;
                // Released at or past refreshHeight, the header is held open and the listener is
                // told once. During a refresh nothing here changes.
                if (!refreshing && header.getPaddingTop() >= refreshHeight) {
                    refreshing = true;
                    setHeaderHeight(refreshHeight);
                    headerHint.setText("正在刷新...");
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else if (!refreshing) {
                    setHeaderHeight(0);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer, so this fires when scrolling stops with the
        // last row, the footer, showing.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private void startLoadMore() {
        // Each guard keeps one request at a time, and loading waits while a refresh runs.
        if (pullLoadEnable && !loading && !refreshing && listener != null) {
            loading = true;
            footer.setText("正在加载...");
            listener.onLoadMore();
        }
    }

    /**
     * 刷新头的可见高度（以上内边距撑开）
     */
    private void setHeaderHeight(int height) {
        header.setPadding(0, height, 0, 0);
        // During a refresh the hint keeps its text. Otherwise it flips at refreshHeight, e.g.
        // 179px still says pull and 180px says release.
        if (!refreshing) {
            headerHint.setText(height >= refreshHeight ? "松开刷新数据" : "下拉刷新");
        }
        headerTime.setVisibility(height > 0 ? VISIBLE : GONE);
        headerHint.setVisibility(height > 0 ? VISIBLE : GONE);
    }
}
