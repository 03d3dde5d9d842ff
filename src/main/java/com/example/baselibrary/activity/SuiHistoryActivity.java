/*
 * Lists the current user's report history one page at a time in an XListView, and handles its
 * refresh and load-more callbacks. The first entry of the first page appears in a larger inflated
 * header with a review timeline and either photos or a video. The remaining entries go through a
 * BaseQuickAdapter whose convert fills a compact row. onRefresh and onLoadMore set page and call
 * asyncRetrive. requestDara uses that same page value to decide whether a response replaces the
 * header and list or is appended to the list.
 */
package com.example.baselibrary.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.baselibrary.R;
import com.example.baselibrary.UI.XListView;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.base.BaseQuickAdapter;
import com.example.baselibrary.base.BaseViewHolder;
import com.example.baselibrary.bean.SuiHisListBean;
import com.example.baselibrary.util.ImageUtils;
import com.example.baselibrary.util.IntentUtils;
import com.example.baselibrary.util.PreferUtils;
import com.example.baselibrary.util.ProxyUtils;

import java.util.ArrayList;
import java.util.List;

public class SuiHistoryActivity extends BaseActivity implements XListView.IXListViewListener {

    private BaseQuickAdapter<SuiHisListBean.SuiHisListEntity> adapter;
    private XListView xListView;
    /**
     * A 1-based page number sent with each request. onRefresh resets it, onLoadMore increments it,
     * and requestDara reads it to tell a refresh from a load.
     */
    private int page = 1;
    private TextView tv_suihislist_wftype;
    private TextView iv_suihislist_shstate;
    private TextView tv_suihislist_wfaddr;
    private TextView tv_suihislist_wftime;
    private TextView tv_suilist_first_sbsj;
    private TextView tv_suilist_first_shsj;
    private ImageView iv_suilist_first_shline;
    private ImageView iv_suilist_first_prepare;
    private ImageView iv_suilist_first_shbg;
    private ImageView iv_suilist_first_imgo;
    private ImageView iv_suilist_first_imgt;
    private ImageView iv_suilist_first_imgth;
    private TextView tv_sui_hislist_none;
    private FrameLayout fram_suilist_video;
    private LinearLayout ll_suilist_photo;
    private ImageView iv_suilist_first;
    private String videoPath;
    /**
     * Root of the inflated header. It starts hidden and is shown only once a first page with at
     * least one entry arrives.
     */
    private View view;
    /**
     * Photo URLs of the header entry, indexed by the "pos" value its thumbnails send to
     * BIgImageActivity.
     */
    private ArrayList<String> pathList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_suihistory_list);

    }
    @Override
    protected void findWidgets() {
        xListView = findView(R.id.xlv_sui_hislist);
        tv_sui_hislist_none=findView(R.id.tv_sui_hislist_none);
    }

    @Override
    protected void initComponent() {
        // convert fills one compact row per entry. Unlike the header, it always shows the upload
        // time SCSJ. Only the status background color depends on SHZT: one color for "审核中", one
        // for "审核通过" and a third for any other status.
        adapter = new BaseQuickAdapter<SuiHisListBean.SuiHisListEntity>(this, xListView, R.layout.item_sui_history) {
            @Override
            public void convert(BaseViewHolder viewHolder, SuiHisListBean.SuiHisListEntity item, int pos) {
                viewHolder.setText(R.id.tv_suihislist_wftype, item.getWFXW());
                TextView tv_suihislist_shstate = viewHolder.getView(R.id.iv_suihislist_shstate);
                tv_suihislist_shstate.setText(item.getSHZT());
                viewHolder.setText(R.id.tv_suihislist_wfaddr, item.getWFDZ());
                if(item.getSHZT().equals("审核中")){
                    viewHolder.setText(R.id.tv_suihislist_wftime, item.getSCSJ());
                    tv_suihislist_shstate.setBackgroundColor(Color.parseColor("#fe864f"));
                }else {
                    viewHolder.setText(R.id.tv_suihislist_wftime, item.getSCSJ());
                    if(item.getSHZT().equals("审核通过")){
                        tv_suihislist_shstate.setBackgroundColor(Color.parseColor("#2bd2b6"));
                    }else {
                        tv_suihislist_shstate.setBackgroundColor(Color.parseColor("#f93439"));
                    }

                }

            }
        };
        // Gives XListView a page size of 9. asyncRetrive itself sends only the user id and the
        // page number.
        xListView.setPageItemCount(9);
        xListView.setAdapter(adapter);
        // The header is built hidden and stays hidden until requestDara fills it with a first
        // entry.
        View header = setHeaderView();
        xListView.addHeaderView(header);

        xListView.setXListViewListener(this);
    }

    @Override
    protected void initListener() {
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 1 is skipped as the slot this handler treats as the inflated header.
                // Every other position is cast to a list entity and sent to SuiDetailActivity
                // under the "suiData" key.
                if(position==1)return;
                SuiHisListBean.SuiHisListEntity item = (SuiHisListBean.SuiHisListEntity) parent.getItemAtPosition(position);
                IntentUtils.startAtyWithSerialObj(SuiHistoryActivity.this,SuiDetailActivity.class,"suiData",item);
            }
        });
    }

    private View setHeaderView() {
        view= LayoutInflater.from(this).inflate(R.layout.item_suilist_first, null);
        tv_suihislist_wftype = view.findViewById(R.id.tv_suihislist_wftype);
        iv_suihislist_shstate = view.findViewById(R.id.iv_suihislist_shstate);
        tv_suihislist_wfaddr = view.findViewById(R.id.tv_suihislist_wfaddr);
        tv_suihislist_wftime = view.findViewById(R.id.tv_suihislist_wftime);
        tv_suilist_first_sbsj = view.findViewById(R.id.tv_suilist_first_sbsj);
        tv_suilist_first_shsj = view.findViewById(R.id.tv_suilist_first_shsj);
        iv_suilist_first_shline = view.findViewById(R.id.iv_suilist_first_shline);
        iv_suilist_first_prepare = view.findViewById(R.id.iv_suilist_first_prepare);
        iv_suilist_first_shbg = view.findViewById(R.id.iv_suilist_first_shbg);
        iv_suilist_first_imgo = view.findViewById(R.id.iv_suilist_first_imgo);
        iv_suilist_first_imgt = view.findViewById(R.id.iv_suilist_first_imgt);
        iv_suilist_first_imgth = view.findViewById(R.id.iv_suilist_first_imgth);
        iv_suilist_first = view.findViewById(R.id.iv_suilist_first);
        fram_suilist_video= view.findViewById(R.id.fram_suilist_video);
        ll_suilist_photo= view.findViewById(R.id.ll_suilist_photo);
        // The header's photo and play handlers read pathList and videoPath when tapped, so they
        // use whatever entry was last passed to setHeaderData.
        iv_suilist_first_imgo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SuiHistoryActivity.this,BIgImageActivity.class);
                intent.putExtra("imgs", pathList);
                intent.putExtra("pos","0");
                intent.putExtra("isLocal","0");
                startActivity(intent);
            }
        });
        iv_suilist_first_imgt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SuiHistoryActivity.this,BIgImageActivity.class);
                intent.putExtra("imgs", pathList);
                intent.putExtra("pos","1");
                intent.putExtra("isLocal","0");
                startActivity(intent);
            }
        });
        iv_suilist_first_imgth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SuiHistoryActivity.this,BIgImageActivity.class);
                intent.putExtra("imgs", pathList);
                intent.putExtra("pos","2");
                intent.putExtra("isLocal","0");
                startActivity(intent);
            }
        });
        iv_suilist_first_prepare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startAtyWithSingleParam(SuiHistoryActivity.this, VideoStartActivity.class, "videoPath", videoPath);
            }
        });
        // Hidden until requestDara has a first entry to show, so an unfilled header does not
        // appear while the first page loads.
        view.setVisibility(View.GONE);
        return view;
    }

    /**
     * Fills the header from one entry. For "审核中" it shows the upload time SCSJ, a timeline line
     * colored #eeeeee and the bg_suilist_sh background. For any other status it shows the review
     * time SHSJ, a line colored #278df4 and bg_suilist_sb, and it chooses the status color the
     * same way convert does.
     */
    private void setHeaderData(SuiHisListBean.SuiHisListEntity h_item){
        tv_suihislist_wftype.setText(h_item.getWFXW());
        iv_suihislist_shstate.setText(h_item.getSHZT());
        tv_suihislist_wfaddr.setText(h_item.getWFDZ());
        if(h_item.getSHZT().equals("审核中")){
            tv_suihislist_wftime.setText(h_item.getSCSJ());
            iv_suihislist_shstate.setBackgroundColor(Color.parseColor("#fe864f"));
            iv_suilist_first_shline.setBackgroundColor(Color.parseColor("#eeeeee"));
            iv_suilist_first_shbg.setBackgroundResource(R.drawable.bg_suilist_sh);
        }else {
            tv_suihislist_wftime.setText(h_item.getSHSJ());
            iv_suilist_first_shline.setBackgroundColor(Color.parseColor("#278df4"));
            iv_suilist_first_shbg.setBackgroundResource(R.drawable.bg_suilist_sb);
            if(h_item.getSHZT().equals("审核通过")){
                iv_suihislist_shstate.setBackgroundColor(Color.parseColor("#2bd2b6"));
            }else {
                iv_suihislist_shstate.setBackgroundColor(Color.parseColor("#f93439"));
            }

        }


        // Both timeline times are set whatever the status is, so an entry still under review also
        // shows whatever SHSJ holds.
        tv_suilist_first_sbsj.setText(h_item.getSCSJ());
        tv_suilist_first_shsj.setText(h_item.getSHSJ());


        // A null or empty SPDZ marks a photo entry. Otherwise the header switches to a 480x800
        // video thumbnail and keeps videoPath for the play view. The video branch leaves pathList
        // unchanged from the previous entry.
        if(TextUtils.isEmpty(h_item.getSPDZ())){
            fram_suilist_video.setVisibility(View.GONE);
            ll_suilist_photo.setVisibility(View.VISIBLE);
            Glide.with(getApplicationContext()).load(h_item.getZPSTR1()).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_suilist_first_imgo);
            Glide.with(getApplicationContext()).load(h_item.getZPSTR2()).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_suilist_first_imgt);
            Glide.with(getApplicationContext()).load(h_item.getZPSTR3()).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_suilist_first_imgth);
            // the header is filled again on every refresh, so drop the previous entry's images
            pathList.clear();
            pathList.add(h_item.getZPSTR1());
            pathList.add(h_item.getZPSTR2());
            pathList.add(h_item.getZPSTR3());
        }else {
            videoPath=h_item.getSPDZ();
            iv_suilist_first.setImageBitmap(ImageUtils.createVideoThumbnail(videoPath, 480, 800));
            fram_suilist_video.setVisibility(View.VISIBLE);
            ll_suilist_photo.setVisibility(View.GONE);
        }

    }

    @Override
    protected void asyncRetrive() {
        // Sends the stored userId, or an empty string when none is saved, along with the page
        // number as a string.
        ProxyUtils.getHttpProxy().viorecord(this, PreferUtils.getString("userId", ""), page + "");
    }

    /**
     * Chooses among three outcomes by page number and response size. Page 1 with 5 entries shows
     * the header with entry 0 and replaces the list with entries 1 to 4. Page 1 with a single
     * entry shows only the header and an empty list. Page 3 with 9 entries appends all 9 through
     * pullLoad, and an empty later page appends nothing while hiding the "none" text.
     */
    protected void requestDara(SuiHisListBean response) {
        // An empty first page shows the "none" text, clears the list and hides the header.
        if (page == 1 && response.getData().size()<=0) {
            tv_sui_hislist_none.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
            adapter.pullRefresh(response.getData());
        }else {
            tv_sui_hislist_none.setVisibility(View.GONE);
            if (page == 1) {
                // the first entry is shown in the header, the rest in the list
                List<SuiHisListBean.SuiHisListEntity> list = response.getData().subList(1, response.getData().size());
                if (view.getVisibility() == View.GONE) {
                    view.setVisibility(View.VISIBLE);
                }
                SuiHisListBean.SuiHisListEntity h_item=response.getData().get(0);
                setHeaderData(h_item);
                adapter.pullRefresh(list);
            } else {
                adapter.pullLoad(response.getData());
            }
        }


    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes requestDara rebuild the header and replace the list.
        page = 1;
        asyncRetrive();
    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the request, so requestDara treats the response as an
        // append.
        page++;
        asyncRetrive();
    }


}
