/*
 * Shows a swipeable full-screen gallery of the image paths or URLs passed in the "imgs" extra,
 * opening at the "pos" index. The title shows the page as "n/total". When isLocal is "1", images
 * are read from storage; otherwise ImageLoadUtils loads them from addresses. The page views are
 * built up front and handed to BigPagerAdapter. Tapping any image closes the screen with a fade,
 * and the save action writes the current image to the gallery on a background thread.
 */
package com.example.baselibrary.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.util.BitmapUtil;
import com.example.baselibrary.util.ImageLoadUtils;
import com.example.baselibrary.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BIgImageActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mBigImg;
    private TextView mSaveTv;
    private ArrayList<String> imgs;
    /**
     * Zero-based index of the first page shown; the title displays it plus one.
     */
    private int pos = 0;
    /**
     * "1" marks the list entries as local file paths.
     */
    private String isLocal = "";
    private TextView mTitleTv, backTv;
    private ViewPager viewPager;
    List<ImageView> imgsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_big_img);
    }

    @Override
    protected void findWidgets() {
        viewPager = findView(R.id.vp_big_img);
        mSaveTv = findView(R.id.tv_save_img);
        mTitleTv = findView(R.id.tv_title);
        backTv = findView(R.id.bigback);
    }


    @Override
    protected void initListener() {
        mSaveTv.setOnClickListener(this);
        backTv.setOnClickListener(this);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so the third of five pages reads "3/5".
                mTitleTv.setText((position + 1) + "/" + imgs.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initComponent() {
        // All three extras must be present; parseInt on "pos" and equals on "isLocal" throw if
        // they are missing.
        imgs = getIntent().getStringArrayListExtra("imgs");
        pos = Integer.parseInt(getIntent().getStringExtra("pos"));
        isLocal = getIntent().getStringExtra("isLocal");
        if (isLocal.equals("1")) {
            mSaveTv.setVisibility(View.GONE);
        } else {
            mSaveTv.setVisibility(View.GONE);
            mSaveTv.setText(getResources().getString(R.string.save));
        }
        imgsList = new ArrayList<>();
        // One ImageView is inflated per entry and all of them are kept in memory; the adapter only
        // attaches and detaches these views.
        for (int i = 0; i < imgs.size(); i++) {
            if (isLocal.equals("1")) {
                mBigImg = (ImageView) LayoutInflater.from(this).inflate(R.layout.panel_big_img, null);
                ImageLoadUtils.INSTANCE.displayFromSDCard(mBigImg, imgs.get(i));
            } else {
                mBigImg = (ImageView) LayoutInflater.from(this).inflate(R.layout.panel_big_img, null);
                ImageLoadUtils.INSTANCE.loadImageView(mBigImg, imgs.get(i));
            }
            imgsList.add(mBigImg);
        }
        BigPagerAdapter adapter = new BigPagerAdapter(imgsList);
        viewPager.setAdapter(adapter);
        // The current item is set after the adapter exists. The title is also set directly because
        // no page-change callback runs when the start position is already the current one, for
        // example pos 0.
        viewPager.setCurrentItem(pos);
        mTitleTv.setText((pos + 1) + "/" + imgs.size());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_save_img) {
            load();
        } else if (id == R.id.bigback) {
            finish();
        }
    }

    /**
     * 返回
     *
     * @param view
     */
    public void backClick(View view) {
        finish();


    }


    /**
     * The save runs off the main thread. It reads the pager's current index when the thread runs
     * and names the file after the current time in milliseconds, so repeated saves get different
     * names.
     */
    private void load() {

        new Thread(new Runnable() {

            @Override
            public void run() {

                try {
                    Bitmap bitmap = BitmapUtil.getImage(imgs.get(viewPager.getCurrentItem()));
                    BitmapUtil.saveImageToGallery(BIgImageActivity.this, bitmap, System.currentTimeMillis() + "");

                } catch (Exception e) {
                    // The exception message is shown as the toast text.
                    ToastUtils.custom(e.getMessage());
                    e.printStackTrace();
                }


            }
        }).start();


    }

    /**
     * Serves the views it is given rather than creating them. isViewFromObject can compare by
     * identity because instantiateItem returns the view itself as the page key.
     */
    public class BigPagerAdapter extends PagerAdapter {

        private List<? extends View> views;

        public BigPagerAdapter(List<? extends View> views) {
            this.views = views;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // The same view instance is added here and removed in destroyItem, so it can be
            // attached again when the user swipes back.
            View view = views.get(position);
            container.addView(view);
            // Any tap on a page closes the whole gallery, not just that image.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View clickedView) {

                    finish();
                    overridePendingTransition(android.R.anim.fade_in,
                            android.R.anim.fade_out);

                }
            });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        /**
         * 刷新
         *
         * @param views
         */
        public void refreshViews(List<? extends View> views) {
            // Replaces the list and notifies the pager, so getCount reports the new size from then
            // on.
            this.views = views;
            notifyDataSetChanged();
        }
    }

}
