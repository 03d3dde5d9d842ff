/*
 * Pull-up loading footer that reuses the header's spinner and hint logic, with its row pinned to
 * the top edge and loading texts.
 */
package com.example.baselibrary.UI;

import android.content.Context;
import android.view.Gravity;

/**
 * 上拉加载更多的底部：提示文字随上拉状态变化，加载时显示转圈
 */
public class TmallFooterLayout extends TmallHeaderLayout {

    public TmallFooterLayout(Context context) {
        // 底部从下往上拉开，内容贴在顶边
        super(context, Gravity.TOP, "上拉加载更多", "松开立即加载", "正在加载...");
    }
}
