/*
 * Shows the signed-in user's reminder messages in a pull-to-refresh, load-more list and sends each
 * message on to a follow-up screen. asyncRetrive asks the HTTP proxy for one page for the stored
 * userId. refreshListMessage then replaces the rows for page 1 or appends them for later pages.
 * onRefresh and onLoadMore set the shared page counter before each request, and both error
 * handlers step it back so paging stays in line. Leaving the screen posts an event bus action
 * about read counts.
 */
package com.example.baselibrary.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.example.baselibrary.R;
import com.example.baselibrary.UI.XListView;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.base.BaseQuickAdapter;
import com.example.baselibrary.base.BaseViewHolder;
import com.example.baselibrary.bean.InfoBean;
import com.example.baselibrary.bean.MsglistBean;
import com.example.baselibrary.util.EventAction;
import com.example.baselibrary.util.IntentUtils;
import com.example.baselibrary.util.ParamUtils;
import com.example.baselibrary.util.PreferUtils;
import com.example.baselibrary.util.ProxyUtils;
import com.example.baselibrary.util.TimeUtils;
import com.example.baselibrary.util.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyMsgListActivity extends BaseActivity implements XListView.IXListViewListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_mymsglist);
    }

    /**
     * List widget looked up in findWidgets; it must be set before initComponent attaches the
     * adapter and listener to it.
     */
    private XListView xlv_mymsglist;

    @Override
    protected void findWidgets() {
        xlv_mymsglist = findView(R.id.xlv_mymsglist);
    }

    private BaseQuickAdapter<MsglistBean.MsglistEntity> adapter;

    @Override
    protected void initComponent() {
        // convert runs for every row and binds it by message type TXLX: "0" violation, "1" annual
        // inspection, "2" licence renewal. Each type sets its own icon and title, and shows or
        // hides the help link. The content text is grey when ISREAD is "1" and black otherwise.
        adapter = new BaseQuickAdapter<MsglistBean.MsglistEntity>(this, xlv_mymsglist, R.layout.item_mymsglist) {
            @Override
            public void convert(BaseViewHolder holder, final MsglistBean.MsglistEntity item, int position) {
                ImageView iv_type = holder.getView(R.id.iv_mymsglist_type);
                final TextView tv_content = holder.getView(R.id.tv_mymsglist_content);
                final TextView tv_type = holder.getView(R.id.tv_mymsglist_type);
                if (item.getTXLX().equals("0")) {
                    iv_type.setImageResource(R.drawable.icon_msglist_1);
                    tv_type.setText("违章提醒—" + item.getJTLX());
                    // The help link is hidden for violation reminders and shown for the other two
                    // types.
                    holder.getView(R.id.tv_mymsglist_help).setVisibility(View.GONE);
                    //判断是否需要改变内容颜色
                    if ("1".equals(item.getISREAD())) {
                        //已读
                        holder.setTextColor(R.id.tv_mymsglist_content, "#C0C0C0");
                    } else {
                        //未读
                        holder.setTextColor(R.id.tv_mymsglist_content, "#000000");
                    }
                } else if (item.getTXLX().equals("1")) {
                    iv_type.setImageResource(R.drawable.icon_msglist_2);
                    // The inspection title embeds the plate number from HPHM.
                    tv_type.setText("车辆提醒—" + item.getHPHM() + "年检提醒");

                    holder.getView(R.id.tv_mymsglist_help).setVisibility(View.VISIBLE);
                    //判断是否需要改变内容颜色
                    if ("1".equals(item.getISREAD())) {
                        //已读
                        holder.setTextColor(R.id.tv_mymsglist_content, "#C0C0C0");
                    } else {
                        //未读
                        holder.setTextColor(R.id.tv_mymsglist_content, "#000000");
                    }
                } else if (item.getTXLX().equals("2")) {
                    iv_type.setImageResource(R.drawable.icon_msglist_3);
                    tv_type.setText("驾驶证提醒—换证提醒");
                    holder.getView(R.id.tv_mymsglist_help).setVisibility(View.VISIBLE);
                    //判断是否需要改变内容颜色
                    if ("1".equals(item.getISREAD())) {
                        //已读
                        holder.setTextColor(R.id.tv_mymsglist_content, "#C0C0C0");
                    } else {
                        //未读
                        holder.setTextColor(R.id.tv_mymsglist_content, "#000000");
                    }
                }

                // Time and content text are set for every row, whatever its type.
                holder.setText(R.id.tv_mymsglist_time, item.getTSSJ());
                holder.setText(R.id.tv_mymsglist_content, item.getTXNR());
                // Look button routing. Types 1 and 2 open MyMsgDetailActivity with the message id,
                // type and this row's title. Type 0 opens LawlessAuto2Activity with the plate and
                // vehicle code, and reports the message as read to the server.
                holder.getView(R.id.tv_mymsglist_look).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getTXLX().equals("1") ||//年检提醒
                                item.getTXLX().equals("2") ) {//换证提醒
                            // The title is read back from tv_type, so the detail screen shows
                            // exactly the label built for this row.
                            List<ParamUtils.NameValue> params = ParamUtils.build()
                                    .put("msgId", item.getID())
                                    .put("msgType", item.getTXLX())
                                    .put("title", tv_type.getText().toString())
                                    .create();
                            IntentUtils.startAtyWithParams(MyMsgListActivity.this, MyMsgDetailActivity.class, params);
                        } else if (item.getTXLX().equals("0")) {//违章提醒
                            IntentUtils.startAtyWithSingleSecondParam(MyMsgListActivity.this, LawlessAuto2Activity.class, "userAutoNum", item.getHPHM(), "userAutoCode", item.getCLSBDH());
                            ProxyUtils.getHttpProxy().setIsRead(MyMsgListActivity.this, item.getID());
                        }
                    }
                });

                // The whole row area routes like the look button. For type 0 it also greys the
                // content at once, so the row looks read without waiting for a reload.
                holder.getView(R.id.ll_mymsglist_look).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getTXLX().equals("1") ||//年检提醒
                                item.getTXLX().equals("2") ) {//驾驶证提醒
                            List<ParamUtils.NameValue> params = ParamUtils.build()
                                    .put("msgId", item.getID())
                                    .put("msgType", item.getTXLX())
                                    .put("title", tv_type.getText().toString())
                                    .create();
                            IntentUtils.startAtyWithParams(MyMsgListActivity.this, MyMsgDetailActivity.class, params);
                        } else if (item.getTXLX().equals("0")) {//违章提醒
                            IntentUtils.startAtyWithSingleSecondParam(MyMsgListActivity.this, LawlessAuto2Activity.class, "userAutoNum", item.getHPHM(), "userAutoCode", item.getCLSBDH());
                            ProxyUtils.getHttpProxy().setIsRead(MyMsgListActivity.this, item.getID());
                            tv_content.setTextColor(Color.parseColor("#C0C0C0"));
                        }
                    }
                });

                // The help link opens WeiChartActivity with the message's HTTPURL under the key
                // "url".
                holder.getView(R.id.tv_mymsglist_help).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentUtils.startAtyWithSingleParam(MyMsgListActivity.this, WeiChartActivity.class, "url", item.getHTTPURL());
                    }
                });
            }
        };
        xlv_mymsglist.setAdapter(adapter);
        xlv_mymsglist.setXListViewListener(this);
    }

    /**
     * One-based page number, shared by asyncRetrive, onRefresh, onLoadMore and both error
     * handlers.
     */
    private int page = 1;

    @Override
    protected void asyncRetrive() {
        // The page is sent as a string; userId falls back to "" when none is stored.
        ProxyUtils.getHttpProxy().listMessage(this, PreferUtils.getString("userId", ""), page + "");
    }

    /**
     * Result handler for listMessage. Page 1 replaces all rows and later pages are appended, so a
     * refresh after paging drops the earlier pages.
     */
    protected void refreshListMessage(MsglistBean data) {
        if (page == 1) {
            adapter.pullRefresh(data.getData());
        } else {
            adapter.pullLoad(data.getData());
        }
    }

    protected void refreshSetIsRead(InfoBean infoBean) {

    }

    @Override
    public void onRefresh() {
        // Reset to the first page so refreshListMessage takes the replace branch.
        page = 1;
        asyncRetrive();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request. For example, after two loaded pages, page becomes 3,
        // page 3 is requested and its rows are appended on success.
        page += 1;
        asyncRetrive();
    }

    @Override
    protected void showErrorMessage(Integer errorCode, String errorMessage, String refreshMethod) {
        super.showErrorMessage(errorCode, errorMessage, refreshMethod);
        // A page that failed is asked for again by the next load more.
        if (page > 1 && "refreshListMessage".equals(refreshMethod)) {
            page -= 1;
        }
        // For error code 3, both indicators stop, the refresh time is stamped with the current
        // date, and a "no data yet" toast is shown.
        if (errorCode == 3) {
            xlv_mymsglist.stopRefresh();
            xlv_mymsglist.setRefreshTime(TimeUtils.getCurrentDate());
            xlv_mymsglist.stopLoadMore();
            ToastUtils.custom("暂无数据");
        }
    }

    @Override
    protected void onFainal(VolleyError error, String refreshMethod) {
        super.onFainal(error, refreshMethod);
        // A network error stops both indicators, and the next load more asks for the same page.
        if ("refreshListMessage".equals(refreshMethod)) {
            xlv_mymsglist.stopRefresh();
            xlv_mymsglist.stopLoadMore();
            if (page > 1) {
                page -= 1;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Posted on the default EventBus when the screen closes, before the base teardown, so
        // subscribers to this action run once the user leaves the list.
        EventBus.getDefault().post(EventAction.ACTION_MSG_ISREADER_COUNT);
        super.onDestroy();
    }
}
