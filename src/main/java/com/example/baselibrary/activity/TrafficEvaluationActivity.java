/*
 * Lets the user pick a road, tick comment options, type a suggestion and submit a traffic
 * evaluation for that road. asyncRetrive asks the HTTP proxy for road data, and getTrifficComment
 * takes the resulting TrifficCommentBean to fill the option list and both tag layouts. A road can
 * be chosen by tapping either tag layout or from the GeocoderSearchActivity result, and all three
 * paths write the same point and roadName fields. submitComment checks those fields and bean, then
 * sends the save request; submitSuccess closes the screen.
 */
package com.example.baselibrary.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.UI.TagBaseAdapter;
import com.example.baselibrary.UI.TagCloudLayout;
import com.example.baselibrary.adapter.TrifficCommentAdapter;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.bean.InfoBean;
import com.example.baselibrary.bean.TrifficCommentBean;
import com.example.baselibrary.util.IntentUtils;
import com.example.baselibrary.util.PreferUtils;
import com.example.baselibrary.util.ProxyUtils;
import com.example.baselibrary.util.ToastUtils;
import com.example.baselibrary.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 路况评论
 */
public class TrafficEvaluationActivity extends BaseActivity {

    /**
     * Holds the comment options; its rows are read back by getComment when submitting.
     */
    private ListView listView;
    private TrifficCommentAdapter adapter;
    private TagCloudLayout tag_rmss;
    private TagCloudLayout tag_ssls;
    private TagBaseAdapter mAdapter;
    /**
     * Both tag click listeners index into this list, so it has to stay in the same order as the
     * hot-road list given to mAdapter.
     */
    private List<TrifficCommentBean.CommentLableEntity> roads = new ArrayList<>();
    private EditText searchEdt;
    /**
     * Stays null until getTrifficComment runs, and submitComment refuses to send while it is null.
     */
    private TrifficCommentBean bean;
    private TextView submit;
    /**
     * Holds the chosen road's LONGITUDE value or the "point" extra from the search result; an
     * empty value blocks submission.
     */
    private String point ="";
    private String roadName="";
    /**
     * Built in initComponent and added below the option list; it holds the suggestion box jyEdt.
     */
    private View footerView ;
    private EditText jyEdt;
    private TextView commentTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_traffic_evaluation);
    }

    @Override
    protected void findWidgets() {
        listView = findViewById(R.id.listview);
        tag_rmss = findViewById(R.id.tag_rmss);
        tag_ssls = findViewById(R.id.tag_ssls);
        commentTitle = findView(R.id.tv_triffic_commenttitle);
        searchEdt = findView(R.id.edt_traffic_search);
        submit =  findView(R.id.btn_triffic_comment);
    }

    @Override
    protected void initComponent() {
        // jyEdt is only assigned here, so this must run before initListener adds the text watcher
        // to it.
        footerView = LayoutInflater.from(this).inflate(R.layout.panel_triffficcomment_footer,null);
        jyEdt = footerView.findViewById(R.id.edt_jianyi);
    }

    @Override
    protected void initListener() {
        searchEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 802 is the one onActivityResult matches to read the picked road
                // back.
                IntentUtils.startAtyForResult(TrafficEvaluationActivity.this, GeocoderSearchActivity.class,802);
            }
        });
        tag_rmss.setItemClickListener(new TagCloudLayout.TagItemClickListener() {
            @Override
            public void itemClick(int i) {
                // Tag position i is used directly as an index into roads, which was filled from
                // the same list as the shared tag adapter.
                point = roads.get(i).getLONGITUDE();
                roadName = roads.get(i).getROAD();
                searchEdt.setText(roadName);
                commentTitle.setText(roadName + "交通评价");
            }
        });

        tag_ssls.setItemClickListener(new TagCloudLayout.TagItemClickListener() {
            @Override
            public void itemClick(int i) {
                point = roads.get(i).getLONGITUDE();
                roadName = roads.get(i).getROAD();
                searchEdt.setText(roadName);
                commentTitle.setText(roadName + "交通评价");
            }
        });
        jyEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only restyles the button; the click listener below still calls submitComment
                // whether or not text is present.
                if(jyEdt.getText().toString().trim().length()>0){
                    submit.setBackgroundColor(getResources().getColor(R.color.actionbar_bg));
                    submit.setTextColor(Color.WHITE);
                }else{
                    submit.setBackgroundColor(getResources().getColor(R.color.dark_gray));
                    submit.setTextColor(getResources().getColor(R.color.gray_1));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitComment();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed search returns here, so any road picked earlier stays selected.
        if (resultCode != RESULT_OK) {
            return;
        }else{
            if(requestCode == 802){
                point = data.getStringExtra("point");
                roadName = data.getStringExtra("name");
                searchEdt.setText(roadName);
                commentTitle.setText(roadName + "交通评价");
            }
        }
    }

    @Override
    protected void asyncRetrive() {
        ProxyUtils.getHttpProxy().roadlist(this);
    }

    /**
     * 获取路况信息评论内容数据
     * @param bean
     */
    protected void getTrifficComment(TrifficCommentBean bean) {
        this.bean = bean;
        // The list shows only entries whose FTFL is not "2"; the entry with FTFL "2" is sent with
        // the suggestion text instead.
        adapter = new TrifficCommentAdapter(this,getShowList(bean.getDate(),true));
        listView.setAdapter(adapter);
        listView.addFooterView(footerView);
        ViewUtils.setListViewHeightBasedOnChildren(listView);
        // One adapter instance backs both tag layouts, so they show the same hot roads.
        mAdapter = new TagBaseAdapter(this,bean.getHotroad());
        roads.addAll(bean.getHotroad());
        tag_rmss.setAdapter(mAdapter);
        tag_ssls.setAdapter(mAdapter);

    }

    /**
     * With except true it keeps entries whose FTFL is not "2", and with false only those equal to
     * "2"; for FTFL values "1", "2", "3", true gives the first and third, false gives the second.
     */
    private List<TrifficCommentBean.TrifficCommentEntity> getShowList(List<TrifficCommentBean.TrifficCommentEntity> allList,boolean except){
        List<TrifficCommentBean.TrifficCommentEntity> showList = new ArrayList<>();
        for(int i=0;i<allList.size();i++){
            if(except){
                if(!allList.get(i).getFTFL().equals("2"))showList.add(allList.get(i));
            }else{
                if(allList.get(i).getFTFL().equals("2"))showList.add(allList.get(i));
            }

        }
        return showList;
    }

    private String getComment(List<TrifficCommentBean.TrifficCommentEntity> tempList){
        StringBuilder sb = new StringBuilder();
        // Walks the list's child views, so position i in the child list is matched to
        // tempList.get(i); the footer row has no commentcb and is skipped.
        for(int i=0;i<listView.getChildCount();i++){
            LinearLayout ll = (LinearLayout) listView.getChildAt(i);
            CheckBox commentCb = ll.findViewById(R.id.commentcb);
            if(commentCb==null)continue;
            if(commentCb.isChecked()){
                // Each checked row adds "ID=XXNR,"; rows with IDs 5 and 7 and XXNR a and c give
                // "5=a,7=c," before the last comma is trimmed.
                sb.append(tempList.get(i).getID());
                sb.append("="+tempList.get(i).getXXNR()+",");
            }
        }
        // drop the trailing comma; nothing checked gives an empty string
        if(sb.length()==0)return "";
        return sb.toString().substring(0,sb.toString().length()-1);
    }

    private void submitComment() {
        // Both checks show the same message, since a road is only complete when it has a name and
        // a point.
        if(TextUtils.isEmpty(roadName)){
            ToastUtils.custom("请选择所要评价的路口");
            return;
        }
        if(TextUtils.isEmpty(point)){
            ToastUtils.custom("请选择所要评价的路口");
            return;
        }
        if(bean == null){
            ToastUtils.custom("暂未获取到评价内容，请您稍后再试");
            return;
        }

        // The last argument joins the first FTFL "2" entry's ID and XXNR with the trimmed
        // suggestion, so ID 9, XXNR x and text "slow" give "9=x=slow"; the user id falls back to
        // an empty string when not stored.
        ProxyUtils.getHttpProxy().save(this,PreferUtils.getString("userId", ""),
                roadName,point,getComment(adapter.getmList()),getShowList(bean.getDate(),false).get(0).getID()+"="+getShowList(bean.getDate(),false).get(0).getXXNR()
                +"="+jyEdt.getText().toString().trim());

    }

    /**
     * Shows a confirmation toast and closes the activity.
     */
    protected void submitSuccess(InfoBean info) {
        ToastUtils.custom("提交成功");
        finish();
    }
}
