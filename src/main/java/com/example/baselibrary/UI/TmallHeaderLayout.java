/*
 * Pull-to-refresh loading view that shows a small spinner beside one hint line. The constructor
 * builds a horizontal row and pins it to the given gravity edge. The pull-to-refresh library's
 * state callbacks then swap the hint text and show or hide the spinner, and reset returns to the
 * pull state.
 */
package com.example.baselibrary.UI;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

/**
 * 下拉刷新的头部：提示文字随下拉状态变化，刷新时显示转圈
 */
public class TmallHeaderLayout extends LoadingLayout {

    private final TextView tvHint;
    private final ProgressBar pbLoading;
    private final String pullText;
    private final String releaseText;
    private final String refreshingText;

    public TmallHeaderLayout(Context context) {
        // 头部从上往下拉开，内容贴在底边
        this(context, Gravity.BOTTOM, "下拉刷新", "松开立即刷新", "正在刷新...");
    }

    /**
     * Subclasses pass the edge the row hugs and the three state texts. The fields are set before
     * reset runs, so the first text shown is pullText.
     */
    protected TmallHeaderLayout(Context context, int gravity, String pullText, String releaseText,
                                String refreshingText) {
        super(context);
        this.pullText = pullText;
        this.releaseText = releaseText;
        this.refreshingText = refreshingText;
        // 12dp converted to pixels, e.g. 36px at density 3.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        pbLoading = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        content.addView(pbLoading);
        tvHint = new TextView(context);
        tvHint.setPadding(padding, 0, 0, 0);
        content.addView(tvHint);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        reset();
    }

    @Override
    public void pullToRefresh() {
        // The spinner is GONE rather than INVISIBLE, so it takes no space and the hint alone is
        // centered.
        pbLoading.setVisibility(View.GONE);
        tvHint.setText(pullText);
    }

    @Override
    public void releaseToRefresh() {
        pbLoading.setVisibility(View.GONE);
        tvHint.setText(releaseText);
    }

    @Override
    public void refreshing() {
        pbLoading.setVisibility(View.VISIBLE);
        tvHint.setText(refreshingText);
    }

    @Override
    public void reset() {
        pullToRefresh();
    }
}
