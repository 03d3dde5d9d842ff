/*
 * Shows a paged list of messages in an XListView, styles each row by its read state and routes a
 * row click to a web page, a dialog or a native screen. initList sets up the list and adapter.
 * Without a network it restores the last saved response from PreferUtils; with one it requests
 * page 1 through ProxyUtils. listMessageSuccess takes a response and appends it or replaces the
 * list, depending on flagLoad. Pull-to-refresh and load-more wait 2 seconds on mHandler, then set
 * pageNum and flagLoad before requesting. After the first row click, isFirstCome changes from "a"
 * to "b", and from then on rows also honour their own click flag when styled.
 */
package com.example.baselibrary.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.baselibrary.R;
import com.example.baselibrary.UI.XListView;
import com.example.baselibrary.adapter.BusinessMessageAdapter;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Desprition:随手拍：TXLX = "4"
 * 随手拍活动：TXLX = "5"
 * 随手拍正能量 TXLX = "6"
 */

public class BusinessMessageActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    private XListView xlvMessageList;
    /**
     * Posts the delayed refresh and load-more requests, plus the delayed colour restore in
     * clickStyle.
     */
    private Handler mHandler;
    private BusinessMessageAdapter businessMessageAdapter;
    private ArrayList<BusinessBeanCache.MessageBO> list = new ArrayList<>();// 列表总集合
    private boolean flagLoad = false;// 是否为加载更多的刷新动作， false:下拉刷新，true:加载更多
    /**
     * Page number sent to listMessage as a string; onRefresh resets it to 1 and onLoadImpl
     * increments it before each load-more request.
     */
    private int pageNum = 1;
    private BusinessBeanCache cacheBusinessList = null;
    /**
     * Holds the background colour that clickStyle saves, so its delayed runnable can put it back.
     */
    private int color;
    /**
     * Base for the type "3" page URL built in reDrowView; taken from TRURL of the latest response
     * or cache.
     */
    private String url;
    /**
     * Taken from AVTIVITYURL and passed to showWindow for type "5" rows.
     */
    private String hd_url;
    /**
     * "a" until any row is clicked, then "b"; in state "b" a row whose click flag is "-2" is
     * styled grey even if ISREAD is still "0".
     */
    private String isFirstCome = "a";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_business_message);
        // initList dereferences xlvMessageList, so it needs the field that findWidgets assigns.
        initList();
    }

    @Override
    protected void findWidgets() {
        xlvMessageList = findView(R.id.xlv_yw_message_list);
    }

    @Override
    protected void initComponent() {
        // Needed for onReceiveEvent to get events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        mHandler = new Handler();
    }

    private void initList() {
        xlvMessageList.setPageItemCount(5);
        xlvMessageList.setXListViewListener(this);
        // Uses the same "MM-dd HH:mm" format that onReFreshImpl uses for later refresh labels.
        xlvMessageList.setRefreshTime(TimeUtils.getCurrentDate("MM-dd HH:mm"));
        // 消除ListView中Item之间的分割线
        xlvMessageList.setDividerHeight(0);
        businessMessageAdapter = new BusinessMessageAdapter(this);
        // The adapter calls this for each row; it restyles and binds the given holder and attaches
        // that row's click handler.
        businessMessageAdapter.setViewSet(new BusinessMessageAdapter.ViewSet() {
            @Override
            public View reDrowView(int position, View convertView, ViewGroup parent, BusinessMessageAdapter.ViewHolder holder, final ArrayList<BusinessBeanCache.MessageBO> data) {
                // Before any click, ISREAD alone decides the style: "1" gives grey text on white,
                // "0" gives dark text on a light blue background, and any other value leaves the
                // holder's previous colours.
                if (isFirstCome.equals("a")) {
                    if (data.get(position).getISREAD().equals("1")) {
                        holder.title.setTextColor(Color.parseColor("#999999"));
                        holder.content.setTextColor(Color.parseColor("#999999"));
                        holder.container.setBackgroundColor(Color.parseColor("#ffffff"));
                    } else if (data.get(position).getISREAD().equals("0")) {
                        holder.title.setTextColor(Color.parseColor("#414142"));
                        holder.content.setTextColor(Color.parseColor("#414142"));
                        holder.container.setBackgroundColor(Color.parseColor("#e2f0fe"));
                    }
                } else if (isFirstCome.equals("b")) {
                    // A "-2" flag is set by the click handler below, so a row that was just
                    // clicked keeps the grey style on rebinding even while the data still says
                    // ISREAD "0".
                    if (data.get(position).getIsOnclickFlag().equals("-2")) {
                        holder.title.setTextColor(Color.parseColor("#999999"));
                        holder.content.setTextColor(Color.parseColor("#999999"));
                        holder.container.setBackgroundColor(Color.parseColor("#ffffff"));
                    } else if (data.get(position).getISREAD().equals("1")) {
                        holder.title.setTextColor(Color.parseColor("#999999"));
                        holder.content.setTextColor(Color.parseColor("#999999"));
                        holder.container.setBackgroundColor(Color.parseColor("#ffffff"));
                    } else if (data.get(position).getISREAD().equals("0")) {
                        holder.title.setTextColor(Color.parseColor("#414142"));
                        holder.content.setTextColor(Color.parseColor("#414142"));
                        holder.container.setBackgroundColor(Color.parseColor("#e2f0fe"));
                    }
                }

                // TXLX picks the title shown; for any value outside "0" to "6", MXXBT from the
                // data stays as the title.
                final String msgType = data.get(position).getTXLX();
                String mxxbt = data.get(position).getMXXBT();
                Glide.with(BusinessMessageActivity.this)
                        .load(data.get(position).getMXXTB())
                        .into(holder.img);
                // Only type "3" adds query values: with url U, CurrentDay D and PA_STRATEGY S,
                // htmlPath becomes U + "date=D&RTtype=S". Other types leave htmlPath equal to url.
                StringBuilder urlBuilder = new StringBuilder(url);
                if ("0".equals(msgType)) {
                    mxxbt = "违法提醒";
                } else if ("1".equals(msgType)) {
                    mxxbt = "车辆提醒";
                } else if ("2".equals(msgType)) {
                    mxxbt = "驾驶证提醒";
                } else if ("3".equals(msgType)) {
                    urlBuilder.append("date=").append(data.get(position).getCurrentDay()).append("&RTtype=").append(data.get(position).getPA_STRATEGY());
                    mxxbt = "限行提醒";
                } else if ("4".equals(msgType)) {
                    mxxbt = "随手拍违法";
                } else if ("5".equals(msgType)) {
                    mxxbt = "随手拍活动";
                } else if ("6".equals(msgType)) {
                    mxxbt = "随手拍正能量";
                }
                // A non-empty JTLX is added after a hyphen, so for type "1" with JTLX "X" the
                // title becomes "车辆提醒-X".
                if (!StringUtils.isEmpty(data.get(position).getJTLX())) {
                    mxxbt += "-" + data.get(position).getJTLX();
                }
                // These final copies are the per-row values that the click listener below
                // captures.
                final String titleText = mxxbt;
                holder.title.setText(mxxbt);
                holder.time.setText(data.get(position).getTSSJ());
                holder.content.setText(data.get(position).getTXNR());
                final String id = data.get(position).getID();
                final String htmlPath = urlBuilder.toString();
                final View container = holder.container;
                final String txnr = data.get(position).getTXNR();
                final String shzt = data.get(position).getSHZT();
                final View title = holder.title;
                final View content = holder.content;
                holder.container.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(BusinessMessageActivity.this, "Yw_xx_bt");
                        // Restyles the row as read at once, without waiting for the setIsRead
                        // request.
                        clickStyleLayout(container);
                        clickStyleTitle(title);
                        clickStyleContent(content);
                        isFirstCome = "b";
                        // Marks the row object so that later rebinds in state "b" keep it grey.
                        data.get(position).setIsOnclickFlag("-2");
                        // The server read call is skipped when the row has no ID, but the local
                        // styling above still applies.
                        if (!StringUtils.isEmpty(id)) {
                            ProxyUtils.getHttpProxy().setIsRead(BusinessMessageActivity.this, id);
                        }
                        // MXXMB chooses the target: "H5" opens WeiChartActivity, "文字提醒" shows a
                        // dialog, "原生" opens a native screen; other values only restyle the row.
                        if ("H5".equals(data.get(position).getMXXMB())) {
                            List<ParamUtils.NameValue> nameValues;

                            // For type "3", the page URL is htmlPath, which already carries the
                            // row's date and RTtype query values.
                            if ("3".equals(msgType)) {
                                nameValues = ParamUtils
                                        .build()
                                        .put("url", htmlPath)
                                        .put("tv_title_name", titleText)
                                        .put("content_id", id)
                                        .create();
                            } else {
                                nameValues = ParamUtils
                                        .build()
                                        .put("url", data.get(position).getMPZURL_ANDROID())
                                        .put("tv_title_name", titleText)
                                        .put("content_id", id)
                                        .create();
                            }
                            IntentUtils.startAtyWithParams(BusinessMessageActivity.this, WeiChartActivity.class, nameValues);
                        } else if ("文字提醒".equals(data.get(position).getMXXMB())) {
                            if ("4".equals(msgType)) {
                                showWindow(txnr, "确认", id, "", "");
                            } else if ("5".equals(msgType)) {
                                if (shzt.equals("1")) {
                                    showWindow(txnr, "填写领奖信息", id, hd_url, shzt);
                                } else if (shzt.equals("2")) {
                                    showWindow(txnr, "确认", id, hd_url, shzt);
                                }
                            } else if ("6".equals(msgType)) {
                                showWindow(txnr, "确认", id, "", "");
                            } else {
                                showWindow(txnr, "确认", id, "", "");
                            }
                        } else if ("原生".equals(data.get(position).getMXXMB())) {
                            // Types "1" and "2" open MyMsgDetailActivity with hideFlag "1". Any
                            // other type treats MPZURL_ANDROID as a fully qualified class name; if
                            // it is not found, the stack trace is printed and no screen opens.
                            if(msgType.equals("1") || msgType.equals("2")){
                                List<ParamUtils.NameValue> nameValues = ParamUtils
                                        .build()
                                        .put("msgId", id)
                                        .put("msgType", msgType)
                                        .put("title", titleText)
                                        .put("hideFlag", "1")
                                        .create();
                                IntentUtils.startAtyWithParams(BusinessMessageActivity.this, MyMsgDetailActivity.class, nameValues);
                            }else {
                                try {
                                    IntentUtils.startAty(BusinessMessageActivity.this, Class.forName(data.get(position).getMPZURL_ANDROID()));
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
                // Returns the same convertView it was given; this callback binds it but never
                // inflates a view.
                return convertView;
            }
        });
        xlvMessageList.setAdapter(businessMessageAdapter);
        businessMessageAdapter.notifyDataSetChanged();
        xlvMessageList.setPullLoadEnable(true);
        xlvMessageList.setPullRefreshEnable(true);
        // Offline path: the list is cleared and then refilled only from the saved JSON, including
        // url and hd_url. If nothing can be read, the list stays empty.
        if (!NetUtil.isHasNet(this)) {
            list.clear();
            cacheBusinessList = new Gson().fromJson(PreferUtils.getString("businesscacheData", ""), BusinessBeanCache.class);
            if (cacheBusinessList != null) {
                url = cacheBusinessList.getTRURL();
                hd_url = cacheBusinessList.getAVTIVITYURL();
                list.addAll(cacheBusinessList.getData());
                businessMessageAdapter.setDatas(list);
            }
        } else {
            // Online path: page 1 is requested and the result arrives through listMessageSuccess.
            getMessageList("1");
        }
    }

    private void getMessageList(String page) {
        String userId = PreferUtils.getString("userId", "");
        ProxyUtils.getHttpProxy().listMessage(this, userId, page, "0");
    }

    /**
     * Three outcomes. A non-empty page is appended when flagLoad is true or replaces the list when
     * it is false. An empty page and a null response or data both show a toast and stop load-more.
     * Only non-empty responses update url, hd_url and the saved cache, so the cache holds the
     * latest non-empty response on its own, not the merged list.
     */
    protected void listMessageSuccess(BusinessBeanCache data) {
        if (data != null && data.getData() != null) {
            if (data.getData().size() != 0) {
                if (flagLoad) {
                    list.addAll(data.getData());
                    businessMessageAdapter.setDatas(list);
                    xlvMessageList.stopLoadMore();
                    xlvMessageList.closePullLoadMore(list.size());
                } else {
                    list.clear();
                    // From here on, list is the response's own list object, and later appends go
                    // into it.
                    list = data.getData();
                    businessMessageAdapter.setDatas(list);
                    xlvMessageList.stopRefresh();
                    xlvMessageList.stopLoadMore();
                    xlvMessageList.closePullLoadMore(list.size());
                }
                url = data.getTRURL();
                hd_url = data.getAVTIVITYURL();
                // This JSON is what initList reads back when there is no network.
                PreferUtils.put("businesscacheData", new Gson().toJson(data));
            } else {
                ToastUtils.custom("没有更多信息了");
                xlvMessageList.stopLoadMore();
                xlvMessageList.closePullLoadMore(list.size());
            }

        } else {
            ToastUtils.custom("没有更多信息了");
            xlvMessageList.stopLoadMore();
            xlvMessageList.closePullLoadMore(list.size());
        }
    }

    /**
     * Flashes the container light grey for 200 ms and then restores the saved colour. The cast
     * requires the background to be a ColorDrawable.
     */
    private void clickStyle(View v) {
        final LinearLayout layout = v.findViewById(R.id.ll_message_container);
        ColorDrawable sDrawable = (ColorDrawable) layout.getBackground();
        color = sDrawable.getColor();
        layout.setBackgroundColor(Color.parseColor("#f0f0f0"));
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                layout.setBackgroundColor(color);
            }
        }, 200);
    }

    /**
     * findViewById also matches the view itself, so passing holder.container works when that view
     * carries this id.
     */
    private void clickStyleLayout(View v) {
        LinearLayout layout = v.findViewById(R.id.ll_message_container);
        layout.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    private void clickStyleTitle(View v) {
        TextView tv = v.findViewById(R.id.tv_message_title);
        tv.setTextColor(Color.parseColor("#999999"));
    }

    private void clickStyleContent(View v) {
        TextView tv = v.findViewById(R.id.tv_message_content);
        tv.setTextColor(Color.parseColor("#999999"));
    }

    /**
     * Makes this activity the click listener for each view passed in.
     */
    private void setPlugsListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onRefresh() {
        // pageNum is reset right away, but the request itself waits 2000 ms on mHandler.
        pageNum = 1;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onReFreshImpl();
            }
        }, 2000);

    }


    /**
     * Stops the pull animation, clears the list and requests pageNum. Because flagLoad is false,
     * the response replaces the list instead of being appended to it.
     */
    private void onReFreshImpl() {
        String currentDate = TimeUtils.getCurrentDate("MM-dd HH:mm");
        xlvMessageList.stopRefresh();
        xlvMessageList.setRefreshTime(currentDate);
        flagLoad = false;
        if (list != null) {
            list.clear();
        }
        getMessageList("" + pageNum);
        businessMessageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore() {
        // Same 2000 ms delay as refresh; pageNum changes only when the runnable runs.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onLoadImpl();
            }
        }, 2000);
    }

    private void onLoadImpl() {
        // For example, after the first page pageNum goes from 1 to 2 and "2" is requested with
        // flagLoad true, so the rows are appended.
        pageNum++;
        flagLoad = true;
        getMessageList(pageNum + "");
    }

    /**
     * Receives String events on the main thread, among them ACTION_TOUCH_SSF, which the dialog
     * posts on confirm.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(String str) {
        str.equals(EventAction.ACTION_TOUCH_SSF);
    }

    protected void refreshSetIsRead(InfoBean infoBean) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initComponent.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds a dialog with one visible button. Confirm marks the message read, posts
     * ACTION_TOUCH_SSF and dismisses. It also opens htmlPathStr in WeiChartActivity, but only when
     * shzt is "1" and htmlPathStr is non-empty. So a type "5" row with SHZT "1" opens hd_url,
     * while SHZT "2" or the empty shzt of other types only dismisses.
     */
    private void showWindow(final String content, final String btn, final String id,
                            final String htmlPathStr, final String shzt) {
        final Dialog dialog = new Dialog(this, R.style.Dialog_Transparent);
        View msgView = View.inflate(this, R.layout.activity_ssp_dialog, null);
        TextView tv_confirm = msgView.findViewById(R.id.tv_confirm);
        TextView tv_off = msgView.findViewById(R.id.tv_off);
        TextView tv_content = msgView.findViewById(R.id.tv_content);
        // With the cancel view hidden, confirm is the only button, but a touch outside or back
        // still closes the dialog without the read call.
        tv_off.setVisibility(View.GONE);
        tv_content.setText(content);
        tv_confirm.setText(btn);
        tv_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ProxyUtils.getHttpProxy().setIsRead(BusinessMessageActivity.this, id);
                EventBus.getDefault().post(EventAction.ACTION_TOUCH_SSF);
                dialog.dismiss();
                // 判断点击确认的时候是否进入活动提交数据的界面
                if (shzt != null && !shzt.equals("2")) {
                    if (shzt.equals("1")) {
                        if (!TextUtils.isEmpty(htmlPathStr)) {
                            Intent intent = new Intent(BusinessMessageActivity.this, WeiChartActivity.class);
                            intent.putExtra("url", htmlPathStr);
                            intent.putExtra("tv_title_name", content);
                            intent.putExtra("content_id", id);
                            // NEW_TASK together with CLEAR_TOP starts the page and clears any
                            // activities above an existing WeiChartActivity in its task.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            BusinessMessageActivity.this.startActivity(intent);
                        }
                    }
                }
            }
        });
        dialog.setContentView(msgView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
    }
}
