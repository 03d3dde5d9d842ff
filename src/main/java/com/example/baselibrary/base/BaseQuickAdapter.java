/*
 * Generic single-layout adapter that owns a private copy of its data and leaves row binding to
 * convert. BaseViewHolder.get supplies a holder for each row from the recycled view and the
 * layout. pullRefresh and pullLoad change the data, then tell the attached XListView to end its
 * refresh or load and to recheck paging by the new size.
 */
package com.example.baselibrary.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.baselibrary.UI.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用列表适配器：一种条目布局，子类在 convert 中把数据填进 {@link BaseViewHolder}。
 * 带下拉刷新列表（XListView）时，pullRefresh/pullLoad 换好数据后收起列表的刷新、加载提示，
 * 并按已有条数决定能否继续加载。
 */
public abstract class BaseQuickAdapter<T> extends BaseAdapter {

    protected final Context context;
    private final int layoutId;
    private final XListView listView;
    /**
     * Lists passed in are copied into this one, so later changes to them don't reach the adapter.
     */
    private final List<T> data = new ArrayList<>();

    public BaseQuickAdapter(Context context, int layoutId) {
        this(context, null, layoutId);
    }

    /**
     * @param listView 显示本适配器的下拉刷新列表（XListView）
     */
    public BaseQuickAdapter(Context context, XListView listView, int layoutId) {
        this.context = context;
        this.listView = listView;
        this.layoutId = layoutId;
    }

    /**
     * 把一条数据填进条目
     */
    public abstract void convert(BaseViewHolder holder, T item, int position);

    /**
     * 用新数据替换全部条目
     */
    public void refreshGridOrListViews(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 下拉刷新得到第一页：替换全部条目，收起刷新提示
     */
    public void pullRefresh(List<T> list) {
        refreshGridOrListViews(list);
        listView.stopRefresh();
        // After a refresh of 10 rows with 10 per page, loading stays on; 7 rows turn it off.
        listView.closePullLoadMore(data.size());
    }

    /**
     * 上拉加载得到下一页：追加在后面，收起加载提示
     */
    public void pullLoad(List<T> list) {
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
        listView.stopLoadMore();
        // The running total decides, not the batch size: 10 then 10 gives 20 and keeps loading,
        // while 10 then 3 gives 13 and stops.
        listView.closePullLoadMore(data.size());
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder = BaseViewHolder.get(context, convertView, parent, layoutId);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }
}
