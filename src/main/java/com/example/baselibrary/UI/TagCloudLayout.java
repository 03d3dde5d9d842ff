/*
 * Rebuilds its children from a BaseAdapter whenever the adapter is set or reports a change,
 * creating every view fresh and attaching a click listener that reports its position. onMeasure
 * walks the visible children to count the lines they need and find the widest one. onLayout
 * repeats the same wrapping rule on the real width to place them, so the two loops must stay in
 * step. Spacing between tags and between lines is fixed in dp and converted once in the
 * constructor.
 */
package com.example.baselibrary.UI;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 标签云：把适配器给出的标签视图按行排列，一行放不下时换到下一行；点击标签回调其位置。
 */
public class TagCloudLayout extends ViewGroup {

    /** 标签之间的横向间距(dp) */
    private static final int TAG_SPACING_DP = 8;
    /** 行与行之间的间距(dp) */
    private static final int LINE_SPACING_DP = 8;

    private final int tagSpacing;
    private final int lineSpacing;

    private BaseAdapter mAdapter;
    private TagItemClickListener mListener;
    /**
     * Both a change and an invalidation rebuild all children from the adapter.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            drawLayout();
        }

        @Override
        public void onInvalidated() {
            drawLayout();
        }
    };

    public TagCloudLayout(Context context) {
        this(context, null);
    }

    public TagCloudLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagCloudLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: at density 1.5, 8 dp gives 12 px.
        tagSpacing = (int) (TAG_SPACING_DP * density + 0.5f);
        lineSpacing = (int) (LINE_SPACING_DP * density + 0.5f);
    }

    /**
     * 设置标签适配器，并按适配器内容重建标签；适配器数据变化时自动重建。
     */
    public void setAdapter(BaseAdapter adapter) {
        // The old adapter is unregistered so its later changes no longer rebuild this layout.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        drawLayout();
    }

    /**
     * 设置标签点击监听
     */
    public void setItemClickListener(TagItemClickListener listener) {
        mListener = listener;
    }

    /**
     * 按适配器重新生成全部标签视图
     */
    private void drawLayout() {
        // All children are dropped and recreated; passing null as convertView means no view is
        // reused.
        removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // The listener captures this final copy, so each tag reports its own adapter index.
            final int position = i;
            View child = mAdapter.getView(i, null, this);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.itemClick(position);
                    }
                }
            });
            addView(child);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // 可用于排列标签的宽度；宽度不受限时不换行
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int widest = 0;
        int visibleCount = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChild takes this layout's padding into account when sizing each tag.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // A tag wider than a line is clamped to the line width, so it gets a line to itself
            // without overflowing.
            int cw = Math.min(child.getMeasuredWidth(), maxLineWidth);
            int ch = child.getMeasuredHeight();
            // The lineWidth > 0 test keeps the first tag of a line from wrapping, so no empty line
            // is counted. With a line width of 300, spacing 8 and three 100 px tags, the running
            // width goes 100, then 208, then 316 > 300, so the third starts a new line and widest
            // becomes 208.
            if (lineWidth > 0 && lineWidth + tagSpacing + cw > maxLineWidth) {
                // 换行
                widest = Math.max(widest, lineWidth);
                totalHeight += lineHeight + lineSpacing;
                lineWidth = cw;
                lineHeight = ch;
            } else {
                lineWidth += (lineWidth > 0 ? tagSpacing : 0) + cw;
                lineHeight = Math.max(lineHeight, ch);
            }
            visibleCount++;
        }
        // The last line is added only here; with no visible children the content height stays 0.
        if (visibleCount > 0) {
            widest = Math.max(widest, lineWidth);
            totalHeight += lineHeight;
        }

        // An exact width is kept as given; otherwise the widest line plus padding is resolved
        // against the spec.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge of the content area in this view's own coordinates.
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int cw = Math.min(child.getMeasuredWidth(), maxRight - getPaddingLeft());
            int ch = child.getMeasuredHeight();
            // left already includes the spacing after the previous tag, so this is the same test
            // as in onMeasure: line width plus spacing plus tag width beyond the content width.
            if (left > getPaddingLeft() && left + cw > maxRight) {
                // 换行
                left = getPaddingLeft();
                top += lineHeight + lineSpacing;
                lineHeight = 0;
            }
            child.layout(left, top, left + cw, top + ch);
            // Spacing is added after every tag, but a wrap resets left, so it never shows at the
            // start of a line.
            left += cw + tagSpacing;
            lineHeight = Math.max(lineHeight, ch);
        }
    }

    /**
     * 标签点击回调
     */
    public interface TagItemClickListener {
        /**
         * position is the tag's index in the adapter.
         */
        void itemClick(int position);
    }
}
