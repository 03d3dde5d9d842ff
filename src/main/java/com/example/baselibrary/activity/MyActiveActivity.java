/*
 * Lists news articles of one category, taken from the classifyType extra, in a pull-to-refresh
 * RecyclerView that pages by release time. Pulling down clears the cursor and sets upOrDown to
 * "1"; pulling up sends the last item's release time with "0". Both go through requestData, which
 * either loads cached data or asks the HTTP proxy. refreshQueryContent takes a fetched page,
 * stores it as JSON for offline use, and replaces or appends to list. If there is no network at
 * startup, the adapter shows the stored snapshot instead, and tapping a row opens the article
 * page.
 */
package com.example.baselibrary.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.baselibrary.R;
import com.example.baselibrary.UI.TmallFooterLayout;
import com.example.baselibrary.UI.TmallHeaderLayout;
import com.example.baselibrary.base.BaseCatcheActivity;
import com.example.baselibrary.bean.SchoolNew;
import com.example.baselibrary.cache.CacheManager;
import com.example.baselibrary.util.IntentUtils;
import com.example.baselibrary.util.NetUtil;
import com.example.baselibrary.util.ParamUtils;
import com.example.baselibrary.util.PreferUtils;
import com.example.baselibrary.util.ProxyUtils;
import com.example.baselibrary.util.ToastUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.recyclerview.PullToRefreshRecyclerView;
import com.kevin.wraprecyclerview.WrapAdapter;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyActiveActivity extends BaseCatcheActivity {

    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private RecyclerViewAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private WrapAdapter<RecyclerViewAdapter> mWrapAdapter;
    private TextView tv_school_newslist_title;
    /**
     * Rows shown by the adapter. getItemCount may repoint this field at the offline snapshot's own
     * list, after which clear and addAll change that snapshot.
     */
    List<SchoolNew.DataBean> list = new ArrayList<>();
    private String releasTime = ""; //第一次的时候传的为空，加载更多的时候传最后一条数据的发布时间
    /**
     * "1" means refresh, which replaces list; "0" means load more, which appends.
     * refreshQueryContent reads this to decide.
     */
    private String upOrDown = "1";
    private String classifyType;     //用来区分点击的资讯的类型（1代表案例 2代表原创  3代表法规   4代表解读）
    /**
     * Set only when initViews finds no network and a stored JSON page for this type exists; the
     * adapter prefers it while offline.
     */
    private SchoolNew schoolNew = null; //无网读取缓存


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_my_active);

        requestData(true);
    }

    @Override
    protected void findWidgets() {
        initViews();

        initEvents();
    }

    private void initViews() {

        tv_school_newslist_title = findView(R.id.tv_school_newslist_title);
        //获取接收过来的typeName值
        classifyType = getIntent().getStringExtra("classifyType");
        // Values outside 1–4, including the "" used for a missing extra, leave the layout's
        // default title.
        if (classifyType == null) {
            classifyType = "";//防止空指针
        } else if ("1".equals(classifyType)) {
            tv_school_newslist_title.setText("典型案例");
        } else if ("2".equals(classifyType)) {
            tv_school_newslist_title.setText("交警原创");
        } else if ("3".equals(classifyType)) {
            tv_school_newslist_title.setText("交通法规");
        } else if ("4".equals(classifyType)) {
            tv_school_newslist_title.setText("驾考解读");
        }

        //判断无网的时候
        if (!NetUtil.isHasNet(this)) {
            // The offline key is "active" plus the type, e.g. "active3", matching what
            // refreshQueryContent writes. Gson returns null for the empty default, which the null
            // check absorbs.
            String json = PreferUtils.getString(getCacheKey()+classifyType, "");
            Gson gson = new Gson();
            SchoolNew schoolNew1 = gson.fromJson(json, SchoolNew.class);
            if (schoolNew1 != null) {
                this.schoolNew = schoolNew1;
            }
        }
        //初始化刷新控件
        mPullToRefreshRecyclerView = findView(R.id.myactive_recycler_view);
        // Custom header and footer layouts replace the library defaults for both pull directions.
        mPullToRefreshRecyclerView.setHeaderLayout(new TmallHeaderLayout(this));
        mPullToRefreshRecyclerView.setFooterLayout(new TmallFooterLayout(this));

        //初始化RecyclerView
        initRecyclerView();


    }

    @Override
    protected void initListener() {
        super.initListener();

    }

    private void initEvents() {
        mPullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Clearing the cursor together with "1" asks for the newest page, which then
                // replaces the list.
                releasTime = "";
                upOrDown = "1";//刷新
                requestData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // With an empty list, the previous releasTime is kept and sent as it is.
                if (list.size() > 0) {
                    // 获取到list最后一条数据的发布时间传过去
                    releasTime = list.get(list.size() - 1).getRELEASETIME();
                }
                upOrDown = "0";
                //加载更多
                requestData(true);
            }
        });


    }

    private void initRecyclerView() {
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RecyclerViewAdapter();
        mWrapAdapter = new WrapAdapter<RecyclerViewAdapter>(mAdapter);
        mRecyclerView.setAdapter(mWrapAdapter);

    }

    /**
     * If the base class reports usable cached data for KEY, that data is loaded. Otherwise the
     * proxy is asked for a page with the current type, cursor and direction.
     */
    protected void requestData(boolean isCache) {
        String KEY = getCacheKey();
        if (isReadCacheData(KEY, isCache)) {
            readCacheData(KEY);
        } else {
            // 为普通loading过程 
            ProxyUtils.getHttpProxy().queryContent(this, classifyType, releasTime, upOrDown,"");

        }
    }

    @Override
    protected void executeOnLoadDataSuccess(String key, Serializable data) {
        // Cached data is the SchoolNew that refreshQueryContent saved with CacheManager under the
        // same key, so the cast matches. It replaces the list rather than appending.
        SchoolNew schoolNew = (SchoolNew) data;
        List<SchoolNew.DataBean> data1 = schoolNew.getData();
        list.clear();
        list.addAll(data1);
        // Notifies through the wrapper because the wrapper, not mAdapter, is what the RecyclerView
        // holds.
        mWrapAdapter.notifyDataSetChanged();
    }

    protected void refreshQueryContent(SchoolNew baseObj) {
        Gson gson = new Gson();
        // Each response is stored as JSON per category (e.g. "active2"), even an empty one. A
        // classifyType of "" matches no branch and writes nothing.
        String s = gson.toJson(baseObj);
        //（1代表案例 2代表原创  3代表法规   4代表解读）
        if (classifyType == null) {
            classifyType = "";//防止空指针
        } else if ("1".equals(classifyType)) {
            PreferUtils.put(getCacheKey()+1, s);
        } else if ("2".equals(classifyType)) {
            PreferUtils.put(getCacheKey()+2, s);
        } else if ("3".equals(classifyType)) {
            PreferUtils.put(getCacheKey()+3, s);
        } else if ("4".equals(classifyType)) {
            PreferUtils.put(getCacheKey()+4, s);
        }

        // The spinner is stopped before the page is processed, so even an empty page ends the pull
        // gesture.
        mPullToRefreshRecyclerView.onRefreshComplete();
        // 缓存数据
        if (baseObj.getData() != null && baseObj.getData().size() > 0) {
            List<SchoolNew.DataBean> data = baseObj.getData();
            // A refresh replaces the list and also saves the whole object for the cache path in
            // requestData. A load-more page is appended and not saved.
            if ("1".equals(upOrDown)) {
                list.clear();
                list.addAll(data);
                CacheManager.saveObject(this, baseObj, getCacheKey());
            } else if ("0".equals(upOrDown)) {
                list.addAll(data);
                ToastUtils.custom("加载更多成功");
            }
            mWrapAdapter.notifyDataSetChanged();
        } else {
            // An empty page means nothing newer on refresh and no more items on load more; the
            // toast says which.
            if ("1".equals(upOrDown)) {
                ToastUtils.custom("已是最新数据");
            } else {
                ToastUtils.custom("数据已加载完毕");
            }
        }
    }

    @Override
    protected void showErrorMessage(Integer errorCode, String errorMessage, String refreshMethod) {
        super.showErrorMessage(errorCode, errorMessage, refreshMethod);
        // Failures also end the pull gesture; otherwise the header or footer would stay in its
        // loading state.
        mPullToRefreshRecyclerView.onRefreshComplete();
    }

    @Override
    protected void onFainal(VolleyError error, String refreshMethod) {
        // Network failures end the pull gesture the same way.
        mPullToRefreshRecyclerView.onRefreshComplete();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getCacheKey() {
        return "active";
    }

    /**
     * Renders list rows with one of three layouts, chosen per item by which of thumbnail and
     * subtitle are present.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView tv_school_new_title;
            TextView tv_school_new_content;
            TextView tv_school_new_time;
            TextView tv_school_new_count;
            ImageView iv_school_new_smallimg;
            ImageView iv_school_new_bigimg;
            RelativeLayout rl_school_new_bigimg;
            TextView tv_video_size;

            public MyViewHolder(View itemView) {
                super(itemView);

                tv_school_new_title = itemView.findViewById(R.id.tv_school_new_title);
                tv_school_new_content = itemView.findViewById(R.id.tv_school_new_content);
                tv_school_new_time = itemView.findViewById(R.id.tv_school_new_time);
                tv_school_new_count = itemView.findViewById(R.id.tv_school_new_count);
                iv_school_new_smallimg = itemView.findViewById(R.id.iv_school_new_smallimg);
                iv_school_new_bigimg = itemView.findViewById(R.id.iv_school_new_bigimg);
                rl_school_new_bigimg = itemView.findViewById(R.id.rl_school_new_bigimg);
                tv_video_size = itemView.findViewById(R.id.tv_video_size);

                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {

                //1代表案例 2代表原创  3代表法规   4代表解读
                if ("1".equals(classifyType)) {
                    MobclickAgent.onEvent(MyActiveActivity.this, "case_list");
                } else if ("2".equals(classifyType)) {
                    MobclickAgent.onEvent(MyActiveActivity.this, "original_list");
                } else if ("4".equals(classifyType)) {
                    MobclickAgent.onEvent(MyActiveActivity.this, "more_list");
                }

                //传递点击的索引到内容页面
                String HTMLPATH = list.get(getPosition()).getHTMLPATH();
                String TITLE = list.get(getPosition()).getTITLE();

                List<ParamUtils.NameValue> nameValues = ParamUtils.build()
                        .put("url", HTMLPATH)
                        .put("classify", classifyType)
                        .put("content_id", list.get(getPosition()).getID())
                        .put("tv_title_name", TITLE)
                        .create();
                IntentUtils.startAtyWithParams(MyActiveActivity.this, WeiChartActivity.class, nameValues);

                //点击之后，加一个点击数
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int i = Integer.parseInt(tv_school_new_count.getText().toString());
                        tv_school_new_count.setText(String.valueOf(i + 1));
                    }
                }, 1314);

            }
        }

        @Override
        public int getItemCount() {
            // Offline with a snapshot, list is swapped for the snapshot's data on every count
            // query, so the count is the snapshot's size.
            if (!NetUtil.isHasNet(MyActiveActivity.this) && schoolNew != null) {
                list = schoolNew.getData();
            }
            return list.size();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new MyViewHolder(LayoutInflater.from(MyActiveActivity.this).inflate(R.layout.item_school_news, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            // The cast holds because onCreateViewHolder only creates MyViewHolder.
            MyViewHolder holder = (MyViewHolder) viewHolder;
            SchoolNew.DataBean dataBean = list.get(i);
            //无网时使用缓存的新闻资讯
            if (!NetUtil.isHasNet(MyActiveActivity.this) && schoolNew != null && schoolNew.getData().get(i) != null) {
                dataBean = schoolNew.getData().get(i);
            }
            holder.tv_school_new_title.setText(dataBean.getTITLE());
            holder.tv_school_new_time.setText(dataBean.getRELEASETIME());
            // READSIZE is set as text, and the click handler later parses this text as an int.
            holder.tv_school_new_count.setText(dataBean.getREADSIZE());
            // The video length is cleared when absent so a recycled row doesn't keep the previous
            // item's value.
            if (!TextUtils.isEmpty(dataBean.getVideoTime())) {
                holder.tv_video_size.setText(dataBean.getVideoTime());
            } else {
                holder.tv_video_size.setText("");
            }

            //当没有thumbnail这个图片的时候，只有subtitle这个描述，显示有描述内容，不显示图片内容
            if ("".equals(dataBean.getTHUMBNAIL()) && !"".equals(dataBean.getSUBTITLE())) {
                holder.tv_school_new_content.setText(dataBean.getSUBTITLE());
                holder.iv_school_new_smallimg.setVisibility(View.GONE);
                holder.rl_school_new_bigimg.setVisibility(View.GONE);
                holder.tv_school_new_content.setVisibility(View.VISIBLE);
                holder.tv_video_size.setVisibility(View.GONE);
            } else if (!"".equals(dataBean.getTHUMBNAIL()) && "".equals(dataBean.getSUBTITLE())) {
                //描述内容为空的时候，有图片的情况下，只显示大图
                holder.rl_school_new_bigimg.setVisibility(View.VISIBLE);
                holder.tv_school_new_content.setVisibility(View.GONE);
                holder.iv_school_new_smallimg.setVisibility(View.GONE);
                holder.tv_video_size.setVisibility(View.VISIBLE);
                // Glide caches the transformed image on disk and skips the memory cache, showing a
                // placeholder until the image arrives.
                Glide.with(getApplicationContext()).load(dataBean.getTHUMBNAIL()).diskCacheStrategy(DiskCacheStrategy.RESULT).skipMemoryCache(true).centerCrop().placeholder(R.drawable.bg_nodata_new).dontAnimate().into(holder.iv_school_new_bigimg);
            } else {
                //既有描述，也有图片的情况下，显示描述+小图
                holder.tv_school_new_content.setText(dataBean.getSUBTITLE());
                // This branch also takes rows with neither thumbnail nor subtitle, where the small
                // image is loaded from an empty string.
                holder.tv_school_new_content.setVisibility(View.VISIBLE);
                holder.iv_school_new_smallimg.setVisibility(View.VISIBLE);
                holder.rl_school_new_bigimg.setVisibility(View.GONE);
                holder.tv_video_size.setVisibility(View.GONE);
                Glide.with(getApplicationContext()).load(dataBean.getTHUMBNAIL()).diskCacheStrategy(DiskCacheStrategy.RESULT).skipMemoryCache(true).centerCrop().placeholder(R.drawable.bg_nodata_new).dontAnimate().into(holder.iv_school_new_smallimg);
            }
        }
    }
}
