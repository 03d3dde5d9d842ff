/*
 * Shows the user's messages in a paged pull-to-refresh list, colours each row by its read state,
 * and opens a screen chosen by the message's MXXMB value when a row is tapped. With a network,
 * pages are requested through ProxyUtils' listMessage, and the reply is handled in
 * listMessageSuccess. Without one, the last reply saved as JSON under "systemcacheData" is
 * restored instead. Refresh and load-more both wait two seconds on the shared Handler, then set
 * pageNum and flagLoad. Those two fields decide whether the next reply replaces the rows or is
 * appended to them.
 */
package com.example.baselibrary.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.baselibrary.R;
import com.example.baselibrary.UI.XListView;
import com.example.baselibrary.adapter.PersonalMessageAdapter;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.bean.BusinessBeanCache;
import com.example.baselibrary.bean.InfoBean;
import com.example.baselibrary.util.EventAction;
import com.example.baselibrary.util.IntentUtils;
import com.example.baselibrary.util.NetUtil;
import com.example.baselibrary.util.ParamUtils;
import com.example.baselibrary.util.PreferUtils;
import com.example.baselibrary.util.ProxyUtils;
import com.example.baselibrary.util.StringUtils;
import com.example.baselibrary.util.TimeUtils;
import com.example.baselibrary.util.ToastUtils;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class  PersonalMessageActivity  extends BaseActivity  implements View.OnClickListener , XListView.IXListViewListener  {


    private XListView  xlvMessageList;
    private PersonalMessageAdapter personalMessageAdapter;
    /**
     * Rows shown by the adapter; a first-page reply replaces this reference, a load-more reply is
     * appended to it, and a refresh clears it before requesting.
     */
    private ArrayList<BusinessBeanCache.MessageBO> list = new ArrayList<>();
    private Handler mHandler;
    /**
     * False means the next reply replaces the rows, true means it is appended; set by
     * onReFreshImpl and onLoadImpl, read by listMessageSuccess, and false at start so the first
     * reply replaces.
     */
    private boolean flagLoad = false;
    /**
     * Base link taken from the reply's TRURL; both load paths assign it before adding rows, which
     * matters because every drawn row builds its link with new StringBuilder(url).
     */
    private String url ;
    private String hd_url ;
    /**
     * One-based page sent to listMessage: reset to 1 by onRefresh, increased by onLoadImpl before
     * each load-more request.
     */
    private int pageNum=1;
    private BusinessBeanCache cacheBusinessList = null ;
    /**
     * Background colour saved by clickStyle so the delayed task can put it back after the flash.
     */
    private int  color ;
    /**
     * Starts as "a" and becomes "b" after the first row tap; in "b" mode a row whose IsOnclickFlag
     * is "-2" is drawn in the read style even while ISREAD is still "0".
     */
    private String    isFirstCome = "a" ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_personal_message);

    }


    @Override
    protected void findWidgets() {

        xlvMessageList = findView(R.id.xlv_message_list);

    }

    @Override
    protected void initComponent() {
        this.mHandler = new Handler();
        initList();
    }


    private void initList() {
        xlvMessageList.setPageItemCount(5);
        xlvMessageList.setXListViewListener(this);
        // The label uses the "MM-dd HH:mm" pattern, month-day then hour:minute; onReFreshImpl sets
        // it the same way after each refresh.
        xlvMessageList.setRefreshTime(TimeUtils.getCurrentDate("MM-dd HH:mm"));
        xlvMessageList.setDividerHeight(0);

        personalMessageAdapter = new PersonalMessageAdapter(this);
        personalMessageAdapter.setViewSet(new PersonalMessageAdapter.ViewSet() {
            @Override
            public View    reDrowView(final int position, View contentView, ViewGroup parent, PersonalMessageAdapter.ViewHolder viewHolder, final ArrayList<BusinessBeanCache.MessageBO>  data) {

                // Styling is set on every draw so a recycled row view never keeps the colours of
                // the message it showed before; an ISREAD value other than "0" or "1" leaves
                // whatever colours the view already had.
                if ( isFirstCome.equals("a")){
                    if (data.get(position).getISREAD().equals("1")) {  //已读
                        viewHolder.title.setTextColor(Color.parseColor("#999999"));
                        viewHolder.content.setTextColor(Color.parseColor("#999999"));
                        viewHolder.container.setBackgroundColor(Color.parseColor("#ffffff"));

                    }else if (data.get(position).getISREAD().equals("0")) { //未读

                        viewHolder.title.setTextColor(Color.parseColor("#414142"));
                        viewHolder.content.setTextColor(Color.parseColor("#414142"));
                        viewHolder.container.setBackgroundColor(Color.parseColor("#e2f0fe"));

                    }
                }else if (isFirstCome.equals("b")){
                    // A row tapped in this session is marked "-2" locally, so it keeps the read
                    // look on redraw without waiting for a reloaded ISREAD.
                    if( data.get(position).getIsOnclickFlag().equals("-2")){

                        viewHolder.title.setTextColor(Color.parseColor("#999999"));
                        viewHolder.content.setTextColor(Color.parseColor("#999999"));
                        viewHolder.container.setBackgroundColor(Color.parseColor("#ffffff"));

                    }else {
                        if (data.get(position).getISREAD().equals("1")) {  //已读
                            viewHolder.title.setTextColor(Color.parseColor("#999999"));
                            viewHolder.content.setTextColor(Color.parseColor("#999999"));
                            viewHolder.container.setBackgroundColor(Color.parseColor("#ffffff"));

                        }else if (data.get(position).getISREAD().equals("0")) { //未读

                            viewHolder.title.setTextColor(Color.parseColor("#414142"));
                            viewHolder.content.setTextColor(Color.parseColor("#414142"));
                            viewHolder.container.setBackgroundColor(Color.parseColor("#e2f0fe"));

                        }
                    }
                }

                // TXLX codes "0" to "3" replace the MXXBT title with a fixed label; any other code
                // keeps MXXBT.
                final String     msgType = data.get(position).getTXLX();
                String htmlTitle = data.get(position).getMXXBT() ;
                Glide.with(PersonalMessageActivity.this).load(data.get(position).getMXXTB()).into(viewHolder.img);


                // A new builder per draw keeps appended parameters from piling up across redraws
                // of the same row.
                final StringBuilder    htmlUrl = new StringBuilder(url) ;


                if ("0".equals(msgType)) {
                    htmlTitle = "违法提醒";
                } else if ("1".equals(msgType)) {
                    htmlTitle = "车辆提醒";
                } else if ("2".equals(msgType)) {
                    htmlTitle = "驾驶证提醒";
                } else if ("3".equals(msgType)) {
                    htmlTitle = "限行提醒";
                               // Only type "3" adds parameters, appended straight after url with
                               // no separator added here, giving url + "date=" + CurrentDay +
                               // "&RTtype=" + PA_STRATEGY.
                               htmlUrl.append("date=").append(data.get(position).getCurrentDay())
                            .append("&RTtype=").append(data.get(position).getPA_STRATEGY());
                }

                final String    title;
                // A non-empty JTLX is joined with a dash, so label "X" and JTLX "Y" show as "X-Y".
                if (!StringUtils.isEmpty(data.get(position).getJTLX())) {
                    title = htmlTitle + ("-" + data.get(position).getJTLX());
                } else {
                    title = htmlTitle;
                }

                viewHolder.title.setText(title);
                viewHolder.time.setText(data.get(position).getTSSJ());
                viewHolder.content.setText(data.get(position).getTXNR());

                // These finals are captured by the click listener below so it acts on this row's
                // values rather than on fields read later.
                final String   msgId=data.get(position).getID();
                final String    htmlPath =htmlUrl.toString();

                final View  container = viewHolder.container;
                final View  titleTV = viewHolder.title;
                final View  contentTV = viewHolder.content;



                // A new listener is set on each draw, replacing the one a recycled view carried,
                // so a tap always refers to the current position.
                viewHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        MobclickAgent.onEvent(PersonalMessageActivity.this,"gr_xtxx_lb");



                        // The tapped row is restyled at once, before the server learns it was
                        // read.
                        clickStyleLayout(container);
                        clickStyleTitle(titleTV);
                        clickStyleContent(contentTV);

                        isFirstCome ="b";

                        data.get(position).setIsOnclickFlag("-2");

                        // The set-read request is sent only when the message has an ID; the tap
                        // still navigates without one.
                        if (!StringUtils.isEmpty(msgId))
                            ProxyUtils.getHttpProxy().setIsRead(PersonalMessageActivity.this, msgId);

                        // MXXMB chooses the target: "H5" opens the class named by MPZURL_ANDROID
                        // with link, title and ID, "文字提醒" does nothing, "原生" opens a native
                        // screen, and any other value does nothing.
                        if(data.get(position).getMXXMB().equals("H5")){

                            List<ParamUtils.NameValue> list = ParamUtils
                                    .build()
                                    .put("url", htmlPath)
                                    .put("tv_title_name", title)
                                    .put("content_id", msgId)
                                    .create();

                            try {
                                // The activity class comes from a name in the message data; if no
                                // such class exists the trace is printed and no screen opens.
                                IntentUtils.startAtyWithParams(PersonalMessageActivity.this, Class.forName(data.get(position).getMPZURL_ANDROID()), list);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        }else  if( data.get(position).getMXXMB().equals("文字提醒")){ //文字提醒
                            ;
                        }else if( data.get(position).getMXXMB().equals("原生")){ //原生
                            // Types "1" and "2" go to MyMsgDetailActivity with the message ID and
                            // type; other native types open the class named by MPZURL_ANDROID with
                            // no extras.
                            if(msgType.equals("1")||msgType.equals("2")){

                                List<ParamUtils.NameValue> list = ParamUtils
                                        .build()
                                        .put("msgId", msgId)
                                        .put("msgType", msgType)
                                        .put("title", title)
                                        .put("hideFlag", "1")
                                        .create();
                                IntentUtils.startAtyWithParams(PersonalMessageActivity.this, MyMsgDetailActivity.class, list);
                            }else {
                                try {
                                    IntentUtils.startAty(PersonalMessageActivity.this, Class.forName(data.get(position).getMPZURL_ANDROID()));
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }

                        }

                    }
                });


                return contentView;
            }
        });

        xlvMessageList.setAdapter(personalMessageAdapter);
        personalMessageAdapter.notifyDataSetChanged();
        xlvMessageList.setPullLoadEnable(true);
        xlvMessageList.setPullRefreshEnable(true);

        // Offline, the list shows only what the last successful reply left in preferences; a null
        // parse result leaves the list empty.
        if (!NetUtil.isHasNet(this)) {
            list.clear();

            cacheBusinessList = new Gson().fromJson(PreferUtils.getString("systemcacheData", ""), BusinessBeanCache.class);


            if (cacheBusinessList != null) {

                url = cacheBusinessList.getTRURL();
                hd_url = cacheBusinessList.getAVTIVITYURL();

                list.addAll(cacheBusinessList.getData());
                personalMessageAdapter.setDatas(list);
            }
        } else {
            // Online, the first page is requested; pageNum already starts at 1 to match.
            getMessageList("1");

        }

    }


    private  void   getMessageList(String aPageNum){

        String userId = PreferUtils.getString("userId", "");
        ProxyUtils.getHttpProxy().listMessage(PersonalMessageActivity.this,userId,aPageNum,"1");

    }


    @Override
    protected void initListener() {

    }

    /**
     * A null or empty reply only shows a toast, so the current rows, url and cache stay as they
     * were.
     */
    protected void  listMessageSuccess(BusinessBeanCache  msg){

        if (msg == null || msg.getData().size() == 0) {
            ToastUtils.custom("没有更多信息了");

        } else {
            url = msg.getTRURL();
            hd_url = msg.getAVTIVITYURL();
            if (flagLoad) {
                list.addAll(msg.getData());
                personalMessageAdapter.notifyDataSetChanged();
            } else {
                // The field now points at the reply's own list, and setDatas gives that reference
                // to the adapter for later appends.
                list = msg.getData();
                personalMessageAdapter.setDatas(list);
            }

            // Each non-empty reply overwrites the cache, so an offline start shows the most
            // recently loaded page only.
            PreferUtils.put("systemcacheData", new Gson().toJson(msg));
        }


    }

    protected void  refreshSetIsRead(InfoBean msg){

    }



    /**
     * Each clickStyle helper looks up its id starting from the passed view itself, so it works
     * when given that view or a view containing it.
     */
    private void clickStyleLayout(View v) {


        LinearLayout       container = v.findViewById(R.id.ll_message_container);
        container.setBackgroundColor(Color.parseColor("#ffffff"));


    }

    private void clickStyleTitle(View v) {
        TextView     tv = v.findViewById(R.id.tv_message_title);

        tv.setTextColor(Color.parseColor("#999999"));


    }
    private void clickStyleContent(View v) {
        TextView   tv = v.findViewById(R.id.tv_message_content);

        tv.setTextColor(Color.parseColor("#999999"));

    }

    /**
     * Flashes the row background for 200 ms and then restores it; this requires the container's
     * background to be a ColorDrawable, or the cast fails.
     */
    private void clickStyle(View v) {
        final LinearLayout container = v.findViewById(R.id.ll_message_container);
        ColorDrawable colorDrawable = (ColorDrawable) container.getBackground();

        color = colorDrawable.getColor();
        container.setBackgroundColor(Color.parseColor("#f0f0f0"));

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                container.setBackgroundColor(color);
            }
        }, 200);
    }


    private void setPlugsListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {


    }

    /**
     * pageNum is reset at once, while the request itself runs after a two-second delay on the
     * main-thread Handler.
     */
    @Override
    public void onRefresh() {

        pageNum = 1;
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                onReFreshImpl();
            }
        }, 2000);
    }

    private void onReFreshImpl() {

        String time = TimeUtils.getCurrentDate("MM-dd HH:mm");
        // The header is closed before the request is sent, so it does not wait for the reply.
        xlvMessageList.stopRefresh();
        xlvMessageList.setRefreshTime(time);

        // Clearing the rows and turning off append mode make the coming reply replace the list
        // rather than add to it.
        flagLoad = false;

        if (null != list)
            list.clear();

        getMessageList(String.valueOf(pageNum));

    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                onLoadImpl();
            }
        }, 2000);
    }

    private void onLoadImpl() {


        // The page is advanced before the request, and the footer is closed without waiting for
        // the reply.
        pageNum = pageNum + 1;
        xlvMessageList.stopLoadMore();
        flagLoad = true;
        getMessageList(String.valueOf(pageNum));

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit, the back key included, comes here, so subscribers hear of it once.
        onBack();
    }

    private void onBack() {
        EventBus.getDefault().post(EventAction.ACTION_PERSONAL_MESSAGE);
    }
}
