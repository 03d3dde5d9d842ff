package com.example.baselibrary.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.List;

/**
 * Endless pager adapter that maps every page position back onto a small list of views and reports
 * clicks by that list index.
 */
public class AutoPagerAdapter extends PagerAdapter {

    private List<? extends View> views;

    private ImageOnClick imageOnClick;

    public AutoPagerAdapter(List<? extends View> views, ImageOnClick imageOnClick) {
        this.views = views;
        this.imageOnClick = imageOnClick;
    }

    @Override
    public int getCount() {
        // The huge count lets the pager scroll on for practically ever. Real pages come from
        // position modulo the list size. With fewer than three views the pager's page and its two
        // neighbours would share a view, so those pages are just the views.
        return views.size() < 3 ? views.size() : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Maps any position into 0..size-1, e.g. 3 views and position 7 give 1. The list must not
        // be empty, or the modulo throws.
        final int finalPosition = position % views.size() < 0 ? position % views.size() + views.size() : position % views.size();
        View view = views.get(finalPosition);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(imageOnClick!=null){
                    imageOnClick.imageClick(finalPosition);
                }
            }
        });
        // One view can be asked for at several positions. It is detached first because a view that
        // already has a parent cannot be added again.
        ViewParent vp = view.getParent();
        if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(view);
        }
        container.addView(view);
        return view;
    }

    public void refreshViews(List<? extends View> views) {
        this.views = views;
        notifyDataSetChanged();
    }

    public interface ImageOnClick {
        public void imageClick(int position);
    }
}
