/*
 * Hosts the web page given by the "url" extra in an X5 WebView, with a title, a progress bar and a
 * share button, and passes page actions back into the app. initComponent reads the intent extras
 * into fields, and initView configures the view by flag: "1" turns on JavaScript, DOM storage,
 * geolocation and a JsBtnClick bridge, and "2" turns on JavaScript only. MyWebViewClient, set for
 * every flag except "1", catches URLs with special endings that close the page or start a share.
 * MyWebChromeClient drives the progress bar and sends file-choose requests to an image picker,
 * whose result onActivityResult hands back to the page. Logged-in users get study-log timers,
 * which onDestroy cancels.
 */
package com.example.baselibrary.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.bean.InfoBean;
import com.example.baselibrary.util.EventAction;
import com.example.baselibrary.util.IntentUtils;
import com.example.baselibrary.util.ParamUtils;
import com.example.baselibrary.util.PreferUtils;
import com.example.baselibrary.util.ProxyUtils;
import com.example.baselibrary.util.StringUtils;
import com.example.baselibrary.util.ToastUtils;
import com.example.baselibrary.util.WebView4Scroll;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.EventBus;

public class WeiChartActivity extends BaseActivity implements View.OnClickListener {
    private WebView4Scroll webView;
    private ImageView tv_back;
    private TextView tv_title_name;
    private ImageView iv_chart_title_more;
    /**
     * Start URL; onBackPressed compares the view's current URL against it, and it is rewritten
     * with ?share=0 when sharing.
     */
    private String url = "";
    private String flag = "";
    private ProgressBar pb_wechat_web;
    private String titleName;
    /**
     * Holds the text after the first "?" in the start URL, set in initComponent; "0" or any value
     * other than "1", "2" or "3" makes isJump do nothing.
     */
    private String jumpFlag = "0";
    private String classify;
    private String content_id;
    private String isShare;
    /**
     * One-minute study-log timer; timer3 is the ten-minute one, created only for classify "3".
     * onDestroy cancels both.
     */
    private CountDownTimer timer;
    private CountDownTimer timer3;
    private IX5WebChromeClient.CustomViewCallback mCallBack;

    /**
     * Request codes that onActivityResult uses to tell which pending callback to answer.
     */
    public static final int FILECHOOSER_RESULTCODE = 1;
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    /**
     * Pending file-chooser callbacks, kept until onActivityResult answers them and then set to
     * null.
     */
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_chart);
        // initView reads webView, set by findWidgets, and flag and url, set by initComponent, so
        // both of those must have run before this call.
        initView();
        initTitle();
    }

    private void initTitle() {
        tv_title_name.setVisibility(View.VISIBLE);
    }

    private void initView() {
        //判断flag值加载,1加载互动和化解矛盾带有接口的url,其他加载普通url
        if(!StringUtils.isEmpty(flag)&&"1".equals(flag)){
            WebSettings webSettings= webView.getSettings();

            //支持JavaScript
            webSettings.setJavaScriptEnabled(true);

            //设置适应Html5 的一些方法
            webSettings.setDomStorageEnabled(true);
            webSettings.setGeolocationEnabled(true);


            //对接js
            webView.addJavascriptInterface(new JsBtnClick(), "JsBtnClick");
        }
        else if(!StringUtils.isEmpty(flag)&&"2".equals(flag)){
            WebSettings webSettings= webView.getSettings();
            //支持JavaScript
            webSettings.setJavaScriptEnabled(true);
        }
        // The chrome client is set for every flag, so the progress bar and file choosers work on
        // all pages.
        webView.setWebChromeClient(new MyWebChromeClient());
        //设置过度滚动模式
        webView.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);

        webView.loadUrl(url);
        // Flag "1" returns here, so its pages keep the default client and none of the URL endings
        // handled by MyWebViewClient are caught.
        if(!StringUtils.isEmpty(flag)&&"1".equals(flag)){
            return;
        }
        webView.setWebViewClient(new MyWebViewClient());
    }

    /** 提供给页面js调用的对象 **/
    public class JsBtnClick {
        /** 点击分享，将传入的链接分享到微信 **/
        @JavascriptInterface
        public void clickShare(String shareUrl) {
            // Shares shareUrl to SHARE_MEDIA.WEIXIN as a web link with a fixed title, a fixed
            // description and the app logo as thumbnail. A successful share shows a toast and
            // closes this activity, an error only shows a toast, and a cancel shows a toast only
            // for the WEIXIN or WEIXIN_CIRCLE platform.
            UMWeb web = new UMWeb(shareUrl);
            web.setTitle("\u9053\u8def\u65bd\u5de5\u6316\u6398\u5360\u9053\u7533\u8bf7\u6587\u4e66\u4e0b\u8f7d");//标题
            web.setDescription("\u8bf7\u70b9\u51fb\u4e0b\u8f7d\uff08\u8bf7\u5728PC\u7aef\u5b8c\u6210\u4e0b\u8f7d\u6253\u5370\u64cd\u4f5c\uff09");//描述
            web.setThumb(new UMImage(WeiChartActivity.this, R.drawable.logo));  //本地资源
            new ShareAction(WeiChartActivity.this).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                }

                //分享成功后提示并关闭页面
                @Override
                public void onResult(SHARE_MEDIA platform) {
                    ToastUtils.custom("\u5206\u4eab\u6210\u529f");
                    finish();
                }

                @Override
                public void onError(SHARE_MEDIA platform, Throwable t) {
                    ToastUtils.custom("\u5206\u4eab\u5931\u8d25");
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                    if("WEIXIN".equals(platform.toString())){
                        ToastUtils.custom("\u5fae\u4fe1\u5206\u4eab\u53d6\u6d88");
                    }else if("WEIXIN_CIRCLE".equals(platform.toString())){
                        ToastUtils.custom("\u670b\u53cb\u5708\u5206\u4eab\u53d6\u6d88");
                    }
                }
            }).share();
        }

        /** 点击反馈 **/
        @JavascriptInterface
        public void clickFeedback() {
        }
    }
    //加载进度条
    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // A value under 100 shows the bar at that value, so 40 shows it at 40; 100 hides it,
            // and the bar appears again when a later load reports less.
            if (newProgress == 100) {
                pb_wechat_web.setVisibility(View.GONE);//加载完网页进度条消失
            } else {
                pb_wechat_web.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                pb_wechat_web.setProgress(newProgress);//设置进度值
            }
        }

        /**
         * Each openFileChooser overload forwards to openFileChooserImpl, which keeps the
         * single-Uri callback for onActivityResult.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            openFileChooserImpl(uploadMsg);
        }

        public void openFileChooser(ValueCallback<Uri> uploadFile) {
            openFileChooserImpl(uploadFile);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            openFileChooserImpl(uploadFile);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true tells the view the app is handling the request, so onActivityResult
            // must later pass a value to this callback.
            openFileChooserImplForAndroid5(filePathCallback);
            return true;
        }
    }
    //url加载
    private class MyWebViewClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A URL ending in yonghufankuiback sets backType to 1, so onBackPressed closes the
            // activity instead of going back in web history. Only the longer ending
            // feedback/yonghufankuiback also shows a toast and posts ACTION_FEEDBACK on the
            // EventBus.
            if (url.endsWith("yonghufankuiback")) {
                backType = 1;
                //用户反馈后提交成功后返回，2个页面都可以返回
                if(url.endsWith("feedback/yonghufankuiback")){
                    ToastUtils.custom("\u53cd\u9988\u63d0\u4ea4\u6210\u529f");
                    EventBus.getDefault().post(EventAction.ACTION_FEEDBACK);
                }
                WeiChartActivity.this.onBackPressed();
                return true;
            }else if (url.endsWith("weixinshare")) {
                // shareType is called on a new ShareActivity object with the matched ending and
                // this activity; the URL itself is not loaded.
                ShareActivity shareActivity = new ShareActivity();
                shareActivity.shareType("weixinshare",WeiChartActivity.this);
                return true;
            }else if (url.endsWith("weixinfriendshare")) {
                ShareActivity shareActivity = new ShareActivity();
                shareActivity.shareType("weixinfriendshare",WeiChartActivity.this);
                return true;
            }
            // Every other URL is loaded in this same view and true is returned, so links open
            // inside this page's WebView.
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_back) {
            // isJump may open another screen, chosen by jumpFlag, before this one finishes.
            isJump();
            finish();
        } else if (id == R.id.iv_chart_title_more) {
            //友盟统计页面点击分享次数
            if ("1".equals(classify)) {
                //每个案例卡点
                MobclickAgent.onEvent(this, "case_share");
            } else if ("2".equals(classify)) {
                //良法分享点
                MobclickAgent.onEvent(this, "original_share");
            }else if("4".equals(classify)){
                //更多分享点
                MobclickAgent.onEvent(this, "more_share");
            }
            //进入分享页面
            if (url.indexOf("?") == -1) {
                // The query is replaced, not added to: page?3 becomes page?share=0, and page
                // becomes page?share=0. The url field itself is overwritten, so later back presses
                // compare against the rewritten value.
                url = url + "?share=0";
            } else {
                url = url.substring(0, url.indexOf("?")) + "?share=0";
            }
            // titleName is sent as both title and description, and classify as the share type;
            // Umeng events above are sent only for classify "1", "2" and "4".
            IntentUtils.startAtyWithParams(this, ShareActivity.class, ParamUtils.build().put("shareTitle", titleName).put("shareDescription", titleName).put("shareUrl", url).put("shareType", classify).create());
        }
    }

    /**
     * The callback is stored first so that onActivityResult, called with FILECHOOSER_RESULTCODE,
     * can answer it after the user picks any openable image.
     */
    private void openFileChooserImpl(ValueCallback<Uri>  uploadMsg) {
        mUploadMessage=uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
    }

    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5=uploadMsg;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");

        // Wraps the image request in an ACTION_CHOOSER intent with a fixed title string.
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "\u9009\u62e9\u64cd\u4f5c");
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if(requestCode == FILECHOOSER_RESULTCODE){
            // With no callback stored, nothing is waiting, so the result is dropped.
            if (null == mUploadMessage) return;
            // A cancelled pick or a null intent gives a null Uri.
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            mUploadMessage.onReceiveValue(result);
            // Cleared so the same callback is not answered twice; the array branch below does the
            // same.
            mUploadMessage = null;
        }else if(requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5){
            if (null == mUploadMessageForAndroid5) return;
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            // The array callback gets one Uri, or an empty array when nothing was picked.
            if (result != null) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[] {result});
            } else {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[] {});
            }
            mUploadMessageForAndroid5 = null;
        }
    }

    private void isJump() {
        // jumpFlag is the start URL's text after "?": page?2 opens MyActiveActivity with
        // classifyType "2", and page?3 opens TrafficExamActivity. The whole text must match, so
        // page?1&x=2 opens nothing.
        if ("1".equals(jumpFlag)) {
            IntentUtils.startAtyWithSingleParam(this, MyActiveActivity.class, "classifyType", "1");
        } else if ("2".equals(jumpFlag)) {
            IntentUtils.startAtyWithSingleParam(this, MyActiveActivity.class, "classifyType", "2");
        } else if ("3".equals(jumpFlag)) {
            IntentUtils.startAty(this, TrafficExamActivity.class);
        }
    }

    @Override
    protected void findWidgets() {
        webView = findViewById(R.id.webview);
        tv_back = findView(R.id.tv_back);
        tv_title_name = findView(R.id.tv_title_name);
        iv_chart_title_more = findView(R.id.iv_chart_title_more);
        pb_wechat_web = findView(R.id.pb_wechat_web);
    }

    @Override
    protected void initListener() {
        super.initListener();
        tv_back.setOnClickListener(this);
        // A non-empty JYBH preference hides the share button, but initComponent also sets its
        // visibility, so the result depends on which of the two runs last.
        if (!TextUtils.isEmpty(PreferUtils.getString("JYBH", ""))) {
            iv_chart_title_more.setVisibility(View.GONE);
        }
        iv_chart_title_more.setOnClickListener(this);
    }

    @Override
    protected void initComponent() {
        // Missing url, flag, title, classify and content_id extras become empty strings so later
        // equals and indexOf calls don't meet null; isShare is left as it came.
        url = getIntent().getStringExtra("url");
        if (url == null) {
            url = "";
        }

        flag = getIntent().getStringExtra("flag");
        if (flag == null) {
            flag = "";
        }

        titleName = getIntent().getStringExtra("tv_title_name");
        if (titleName == null) {
            titleName = "";
        }
        tv_title_name.setText(titleName);

        if (url.indexOf("?") != -1) {
            // Everything after the first "?" is kept; for example, page?2 gives jumpFlag "2".
            jumpFlag = url.substring(url.indexOf("?") + 1, url.length());
        }
        classify = getIntent().getStringExtra("classify");
        content_id = getIntent().getStringExtra("content_id");
        isShare = getIntent().getStringExtra("isShare");
        if (classify == null) {
            classify = "";
        }
        if (content_id == null) {
            content_id = "";
        }
        // The share button is hidden only when isShare is given and is not "1"; a missing isShare
        // shows it.
        if (isShare != null && !"1".equals(isShare)) {
            iv_chart_title_more.setVisibility(View.GONE);
        }else{
            iv_chart_title_more.setVisibility(View.VISIBLE);
        }
        // Study timing starts only when a non-empty userId is stored and classify is non-empty.
        if (!"".equals(PreferUtils.getString("userId", "")) && PreferUtils.getString("userId", "") != null && !"".equals(classify)) {
            htmlTimer();
        }

        if (!TextUtils.isEmpty(content_id)) {
            // Sends content_id through readsSizeMosify only when one was passed.
            ProxyUtils.getHttpProxy().readsSizeMosify(this, content_id);
        }
    }

    private void htmlTimer() {
        // Total time and interval are both one minute and onTick is empty, so onFinish runs once
        // after a minute and logs with "0"; closing the page earlier cancels it in onDestroy.
        timer = new CountDownTimer(1 * 60 * 1000, 1 * 60 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                ProxyUtils.getHttpProxy().saveStudyLog(WeiChartActivity.this, PreferUtils.getString("userId", ""), classify, content_id, "0");
            }
        };
        timer.start();

        // classify "3" also gets a ten-minute timer that logs with "1", so both logs can be sent
        // for the same page.
        if ("3".equals(classify)) {
            timer3 = new CountDownTimer(10 * 60 * 1000, 10 * 60 * 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    ProxyUtils.getHttpProxy().saveStudyLog(WeiChartActivity.this, PreferUtils.getString("userId", ""), classify, content_id, "1");
                }
            };
            timer3.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        if (timer3 != null) {
            timer3.cancel();
        }
        // The timers are cancelled first so no study log is sent after the page closes, then the
        // WebView is destroyed before the activity's own teardown.
        webView.destroy();
        super.onDestroy();
    }

    //返回键的状态
    public int backType = 0;
    @Override
    public void onBackPressed() {
        // backType 1, set by a feedback return URL, skips web history and closes the activity at
        // once.
        if(backType ==1){
            super.onBackPressed();
        }else {
            if (webView.canGoBack()) {
                // If the view has history but is back on the start URL, the activity still closes
                // after isJump; otherwise the view goes back one page.
                if(webView.getUrl().equals(url)){
                    isJump();
                    super.onBackPressed();
                }else{
                    webView.goBack();
                }
            } else {
                isJump();
                super.onBackPressed();
            }
        }

    }

    protected void refreshSaveStudyLog(InfoBean infoBean) {
        // Only a response code of "1" posts the score-refresh event; other codes are ignored.
        if ("1".equals(infoBean.getCode())) {
            EventBus.getDefault().post(EventAction.ACTION_CIVILIZATION_SCORE_REFRESH);
        }
    }

    protected void requestReadsSizeMosify(InfoBean infoBean) {
    }
}
