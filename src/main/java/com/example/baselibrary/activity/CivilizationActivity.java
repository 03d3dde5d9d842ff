/*
 * Shows a five-value chart (netView) of the stored user's integral scores, along with five panels
 * that can each be selected to show counts for one category. initComponent logs an analytics event
 * and draws a 1, 1, 0, 0, 0 placeholder when there is no network. It then asks the HTTP proxy for
 * integral info for the stored userId and sets the score text. Clicking a panel header selects it
 * alone, shows its include and title, logs an event and sends that panel's request. Touching the
 * chart returns the screen to its default text. The protected request methods take parsed response
 * beans: requestIntegralInfo feeds the chart, and the five requestGet methods write counts into
 * text views.
 */
package com.example.baselibrary.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.UI.NetView;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.bean.ContentLearnBean;
import com.example.baselibrary.bean.GXBean;
import com.example.baselibrary.bean.Illegal;
import com.example.baselibrary.bean.LVBean;
import com.example.baselibrary.bean.WMJSBean;
import com.example.baselibrary.bean.YxqBean;
import com.example.baselibrary.fragment.PersonnalFragment;
import com.example.baselibrary.util.NetUtil;
import com.example.baselibrary.util.PreferUtils;
import com.example.baselibrary.util.ProxyUtils;
import com.example.baselibrary.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class CivilizationActivity extends BaseActivity implements View.OnClickListener {


    private LinearLayout ll_content_learn;
    private LinearLayout ll_lvyue;
    private LinearLayout ll_gx;
    private LinearLayout ll_wfjb;
    private LinearLayout ll_wmjs;
    /**
     * Holds the panel content; it is hidden while tv_default is shown and made visible once a
     * panel is chosen.
     */
    private LinearLayout ll_contain;
    private TextView tv_default;
    private TextView tv_title;
    /**
     * One include per panel; each click handler leaves exactly one of these five visible.
     */
    private LinearLayout include_content_learn;
    private LinearLayout include_lvyue;
    private LinearLayout include_gongxian;
    private LinearLayout include_weifajubao;
    private LinearLayout include_wenmingjiashi;
    private TextView tv_wfssp;
    private TextView tv_ajjbxs; //案件举报线索
    private TextView tv_yjfk;
    private TextView tv_sbgzs; //设备故障数
    private TextView tv_wyfks;
    private TextView tv_jdcwf;  //机动车违法
    private TextView tv_jg;
    private TextView tv_zcsys;
    private TextView tv_tssl;
    private TextView tv_yqjfs;
    private TextView tv_dxal; //典型案例
    private TextView tv_jjyc; //精讲原创
    private TextView tv_jtfg; //交通法规
    private TextView tv_jkzs; //驾考助手
    private TextView tv_score;
    private NetView netView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_civilization);
    }

    @Override
    protected void findWidgets() {
        netView = findView(R.id.netview);
        tv_default = findView(R.id.tv_default);
        ll_content_learn = findView(R.id.ll_content);
        ll_lvyue = findView(R.id.ll_lvyue);
        ll_gx = findView(R.id.ll_gx);
        ll_wfjb = findView(R.id.ll_wfjb);
        ll_wmjs = findView(R.id.ll_wmjs);
        ll_contain = findView(R.id.ll_contain);
        tv_title = findView(R.id.tv_title);
        include_content_learn = findView(R.id.include_content_learn);
        include_lvyue = findView(R.id.include_lvyue);
        include_gongxian = findView(R.id.include_gongxian);
        include_weifajubao = findView(R.id.include_weifajubao);
        include_wenmingjiashi = findView(R.id.include_wenmingjiashi);
        tv_wfssp = findView(R.id.tv_wfssp);
        tv_ajjbxs = findView(R.id.tv_ajjbxs); //案件举报线索
        tv_yjfk = findView(R.id.tv_yjfk);
        tv_sbgzs = findView(R.id.tv_sbgzs); //设备故障数
        tv_wyfks = findView(R.id.tv_wyfks);
        tv_jdcwf = findView(R.id.tv_jdcwf);  //机动车违法
        tv_jg = findView(R.id.tv_jg);
        tv_zcsys = findView(R.id.tv_zcsys);
        tv_tssl = findView(R.id.tv_tssl);
        tv_yqjfs = findView(R.id.tv_yqjfs);
        tv_dxal = findView(R.id.tv_dxal); //典型案例
        tv_jjyc = findView(R.id.tv_jjyc); //精讲原创
        tv_jtfg = findView(R.id.tv_jtfg); //交通法规
        tv_jkzs = findView(R.id.tv_jkzs); //驾考助手
        tv_score= findView(R.id.tv_score);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Only the five panel headers get click handling; the count text views are display-only.
        setPlugsListener(ll_content_learn, ll_lvyue, ll_gx, ll_wfjb, ll_wmjs);
    }

    /**
     * Registers this activity as the click listener on each view given; zero arguments do nothing.
     */
    private void setPlugsListener(View... views) {
        for (View v : views) {
            v.setOnClickListener(this);
        }
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        // This analytics event is sent each time the component initializes, whether or not the
        // network is up.
        MobclickAgent.onEvent(this, "integral");
        if (!NetUtil.isHasNet(this)) {
            if (netView!=null)
            {        netView.addData(" ", 1);
                netView.addData(" ", 1);
                netView.addData(" ", 0);
                netView.addData(" ", 0);
                netView.addData(" ", 0);
                netView.setRotation(-18);
            }
        }
        // The integral request is sent even after the offline placeholder is drawn; with no stored
        // userId, an empty string is passed.
        ProxyUtils.getHttpProxy().integralInfo(this,PreferUtils.getString("userId",""));

        // TextUtils.isEmpty is true for both null and "", so either case shows "0"; each call
        // builds a fresh PersonnalFragment to read the score.
        if (TextUtils.isEmpty(new PersonnalFragment().getScore())) {
            tv_score.setText("0");
        } else {
            tv_score.setText(new PersonnalFragment().getScore());
        }
        // onTouch runs for every MotionEvent on the chart, including moves, and deselects all five
        // headers.
        netView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ll_content_learn.setSelected(false);
                ll_lvyue.setSelected(false);
                ll_gx.setSelected(false);
                ll_wfjb.setSelected(false);
                ll_wmjs.setSelected(false);
                tv_default.setVisibility(View.VISIBLE);
                ll_contain.setVisibility(View.GONE);
                tv_title.setVisibility(View.GONE);
                include_content_learn.setVisibility(View.GONE);
                include_lvyue.setVisibility(View.GONE);
                include_gongxian.setVisibility(View.GONE);
                include_weifajubao.setVisibility(View.GONE);
                include_wenmingjiashi.setVisibility(View.GONE);
                // Returning false leaves the event unconsumed, so the chart's own touch handling
                // still runs after the reset.
                return false;
            }
        });

    }

    /**
     * Feeds five values in a fixed order: performance, civilization, illegal, contribution and
     * study. Each value is divided by 10, so a string "85" becomes 8.5 on the chart. A null bean
     * or a null netView skips drawing entirely.
     */
    protected void requestIntegralInfo(YxqBean baseBean) {
        if (netView!=null&&baseBean!=null)
        {
            // Float.parseFloat throws on a null or non-numeric string, and getData() is
            // dereferenced without a check.
            netView.addData(" ", Float.parseFloat(baseBean.getData().getINTEGRALPERFORMANCE())/10);
            netView.addData(" ", Float.parseFloat(baseBean.getData().getINTEGRALCIVILIZATION())/10);
            netView.addData(" ", Float.parseFloat(baseBean.getData().getINTEGRALILLEGAL())/10);
            netView.addData(" ", Float.parseFloat(baseBean.getData().getINTEGRALCONTRIBUTION())/10);
            netView.addData(" ", Float.parseFloat(baseBean.getData().getINTEGRALSTUDY())/10);
            // The same rotation used by the placeholder paths keeps every chart drawn with the
            // same orientation.
            netView.setRotation(-18);
        }
    }

    @Override
    protected void showErrorMessage(Integer errorCode, String errorMessage, String refreshMethod) {
        // The base class handles the error first; only code 2 gets the extra toast and
        // placeholder.
        super.showErrorMessage(errorCode, errorMessage, refreshMethod);
        // Errors with code 2 show a toast and draw the same 1, 1, 0, 0, 0 placeholder as
        // the offline path.
        if (errorCode==2)
        {
            // The toast tells the user the chart failed and asks them to fetch it again.
            ToastUtils.custom("雷达图界面异常，请重新获取");
            if (netView!=null) {
                netView.addData(" ", 1);
                netView.addData(" ", 1);
                netView.addData(" ", 0);
                netView.addData(" ", 0);
                netView.addData(" ", 0);
                netView.setRotation(-18);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each branch follows the same steps: select its header alone, hide tv_default, show the
        // container and title, show only its include, log its analytics event, then request its
        // data for the stored userId.
        if (id == R.id.ll_content) {
            ll_content_learn.setSelected(true);
            ll_lvyue.setSelected(false);
            ll_gx.setSelected(false);
            ll_wfjb.setSelected(false);
            ll_wmjs.setSelected(false);
            tv_default.setVisibility(View.GONE);
            ll_contain.setVisibility(View.VISIBLE);
            tv_title.setText("内容学习");
            tv_title.setVisibility(View.VISIBLE);
            include_content_learn.setVisibility(View.VISIBLE);
            include_lvyue.setVisibility(View.GONE);
            include_gongxian.setVisibility(View.GONE);
            include_weifajubao.setVisibility(View.GONE);
            include_wenmingjiashi.setVisibility(View.GONE);
            MobclickAgent.onEvent(this, "integral_study");
            // A new request is sent on every click, so reselecting a panel refetches its counts.
            ProxyUtils.getHttpProxy().getStudyLog(this,PreferUtils.getString("userId",""));
        } else if (id == R.id.ll_lvyue) {
            ll_content_learn.setSelected(false);
            ll_lvyue.setSelected(true);
            ll_gx.setSelected(false);
            ll_wfjb.setSelected(false);
            ll_wmjs.setSelected(false);
            tv_default.setVisibility(View.GONE);
            ll_contain.setVisibility(View.VISIBLE);
            tv_title.setText("履约能力");
            tv_title.setVisibility(View.VISIBLE);
            include_content_learn.setVisibility(View.GONE);
            include_lvyue.setVisibility(View.VISIBLE);
            include_gongxian.setVisibility(View.GONE);
            include_weifajubao.setVisibility(View.GONE);
            include_wenmingjiashi.setVisibility(View.GONE);
            MobclickAgent.onEvent(this, "performance");
            // Its response bean type is LVBean, which requestGetPerformance takes.
            ProxyUtils.getHttpProxy().getPerformance(this,PreferUtils.getString("userId",""));

        } else if (id == R.id.ll_gx) {
            ll_content_learn.setSelected(false);
            ll_lvyue.setSelected(false);
            ll_gx.setSelected(true);
            ll_wfjb.setSelected(false);
            ll_wmjs.setSelected(false);
            tv_default.setVisibility(View.GONE);
            ll_contain.setVisibility(View.VISIBLE);
            tv_title.setText("贡献");
            tv_title.setVisibility(View.VISIBLE);
            include_content_learn.setVisibility(View.GONE);
            include_lvyue.setVisibility(View.GONE);
            include_gongxian.setVisibility(View.VISIBLE);
            include_weifajubao.setVisibility(View.GONE);
            include_wenmingjiashi.setVisibility(View.GONE);
            MobclickAgent.onEvent(this, "contribution");
            // Its response bean type is GXBean, which requestGetContribution takes.
            ProxyUtils.getHttpProxy().getContribution(this,PreferUtils.getString("userId",""));
        } else if (id == R.id.ll_wfjb) {
            ll_content_learn.setSelected(false);
            ll_lvyue.setSelected(false);
            ll_gx.setSelected(false);
            ll_wfjb.setSelected(true);
            ll_wmjs.setSelected(false);
            tv_default.setVisibility(View.GONE);
            ll_contain.setVisibility(View.VISIBLE);
            tv_title.setText("违法举报");
            tv_title.setVisibility(View.VISIBLE);
            include_content_learn.setVisibility(View.GONE);
            include_lvyue.setVisibility(View.GONE);
            include_gongxian.setVisibility(View.GONE);
            include_weifajubao.setVisibility(View.VISIBLE);
            include_wenmingjiashi.setVisibility(View.GONE);
            MobclickAgent.onEvent(this, "illegal_reporting");
            // Its response bean type is Illegal, which requestGetIllegal takes.
            ProxyUtils.getHttpProxy().getIllegal(this,PreferUtils.getString("userId",""));
        } else if (id == R.id.ll_wmjs) {
            ll_content_learn.setSelected(false);
            ll_lvyue.setSelected(false);
            ll_gx.setSelected(false);
            ll_wfjb.setSelected(false);
            ll_wmjs.setSelected(true);
            tv_default.setVisibility(View.GONE);
            ll_contain.setVisibility(View.VISIBLE);
            tv_title.setText("文明驾驶");
            tv_title.setVisibility(View.VISIBLE);
            include_content_learn.setVisibility(View.GONE);
            include_lvyue.setVisibility(View.GONE);
            include_gongxian.setVisibility(View.GONE);
            include_weifajubao.setVisibility(View.GONE);
            include_wenmingjiashi.setVisibility(View.VISIBLE);
            MobclickAgent.onEvent(this, "civilized_driving");
            // Its response bean type is WMJSBean, which requestGetCivilization takes.
            ProxyUtils.getHttpProxy().getCivilization(this,PreferUtils.getString("userId",""));
        }
    }

    /**
     * 举报
     */
    protected void requestGetIllegal(Illegal illegal) {
        // Each getter's value is set as the view's text as-is, with no formatting or fallback.
        tv_wfssp.setText(illegal.getData().getCAPTURECOUNT());
        tv_ajjbxs.setText(illegal.getData().getCASECOUNT());
    }

    /**
     * 贡献
     */
    protected void requestGetContribution(GXBean baseBean) {
        // Three counts fill the contribution panel's views in a fixed pairing: block, equipment
        // and feedback.
        tv_yjfk.setText(baseBean.getData().getCOUNTBLOCK());
        tv_sbgzs.setText(baseBean.getData().getCOUNTEQUIP());
        tv_wyfks.setText(baseBean.getData().getCOUNTFEEDBACK());
    }

    /**
     * 文明驾驶
     */
    protected void requestGetCivilization(WMJSBean baseBean) {
        // Vehicle violation and notice counts go to their two views.
        tv_jdcwf.setText(baseBean.getData().getCOUNTVEHVIO());
        tv_jg.setText(baseBean.getData().getCOUNTNOTICE());
    }

    /**
     * 履约能力
     */
    protected void requestGetPerformance(LVBean baseBean) {
        // Note the order: tv_yqjfs gets the performance count before tv_tssl gets the un-SY count.
        tv_zcsys.setText(baseBean.getData().getCOUNTSY());
        tv_yqjfs.setText(baseBean.getData().getCOUNTPERFORMANCE());
        tv_tssl.setText(baseBean.getData().getUNCOUNTSY());
    }

    /**
     * 内容学习
     */
    protected void requestGetStudyLog(ContentLearnBean baseBean) {
        // The four learning counts go to case, original, statute and aides views respectively.
        tv_dxal.setText(baseBean.getData().getCOUNTCASE());
        tv_jjyc.setText(baseBean.getData().getCOUNTORIGINAL());
        tv_jtfg.setText(baseBean.getData().getCOUNTSTATUTE());
        tv_jkzs.setText(baseBean.getData().getCOUNTAIDES());
    }
}
