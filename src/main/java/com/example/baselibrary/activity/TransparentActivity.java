/*
 * Shows a page from a URL in a transparent com.tencent.smtt WebView and lets its JavaScript talk
 * back to the app. initComponent reads the URL and three ids from the intent, builds a
 * JavaScritptInterface whose callbacks close this activity or load a new URL, then appends the
 * user id and those ids as one query parameter. initView, called from onCreate, enables JavaScript
 * and DOM storage, registers the interface as "APP" and loads the URL, so it needs webView and
 * javaScriptInterface already set. onBackPressed decides between leaving and navigating back
 * inside the page.
 */
package com.example.baselibrary.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.example.baselibrary.R;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.util.PreferUtils;
import com.example.baselibrary.util.WebView4Scroll;
import com.example.baselibrary.util.jpush.JavaScritptInterface;
import com.example.baselibrary.util.location.Finish;
import com.example.baselibrary.util.location.LoadCallBack;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/*
    * 单纯的view
* */

public class TransparentActivity extends BaseActivity implements View.OnClickListener {


    private WebView4Scroll webView;
    private String url ="";
    private JavaScritptInterface javaScriptInterface;
    /**
     * Set to 1 to make the back key leave at once instead of stepping back through the page
     * history.
     */
    public int backType = 0;//0返回上一页，返回1返回android页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_transparent);
        initView();

    }

    private void initView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        //设置WebView
        webView.setBackgroundColor(Color.TRANSPARENT);

        webView.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        //js调用java
        webView.addJavascriptInterface(javaScriptInterface,"APP");
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void findWidgets() {
        webView = findViewById(R.id.webview);

    }

    @Override
    protected void initListener() {
        super.initListener();

    }

    @Override
    protected void initComponent() {
        // If the extra is absent, url is null here and the concatenation below turns it into the
        // text "null" followed by the query.
        url = getIntent().getStringExtra("url");
        String flowactivityId = getIntent().getStringExtra("FLOWACTIVITYID");
        String recivePhone = getIntent().getStringExtra("RECIVEPHONE");
        String clientId = getIntent().getStringExtra("CLIENTID");
        // Lets the page's script close this activity through the Finish callback.
        javaScriptInterface = new JavaScritptInterface(new Finish() {
            @Override
            public void finsh() {
                finish();
            }
        });
        javaScriptInterface.setUserId(PreferUtils.getString("userId",""))
                .setFlowactivityId(flowactivityId)
                .setRecivePhone(recivePhone)
                .setClientId(clientId)
                .setCallBack(new LoadCallBack() {
                    @Override
                    public void load(String url) {
                        webView.loadUrl(url);
                    }
                });
        // Values are joined with "==", so user u1, phone p, client c and flow f give
        // "?param=u1==p==c==f"; a missing extra appears as the text null.
        url += "?param=" + PreferUtils.getString("userId","") + "==" + recivePhone + "==" + clientId + "==" + flowactivityId;
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the activity's own teardown.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if(backType==1){
            super.onBackPressed();
        }else{
            if(webView.canGoBack()){
                // Reaching the starting URL, with its appended query, ends the activity rather
                // than going further back.
                if(webView.getUrl().equals(url)){
                    super.onBackPressed();
                }else{
                    webView.goBack();
                }

            } else{
                super.onBackPressed();
            }
        }
    }

    /**
     * Loads each requested link in the same view and returns false from shouldOverrideUrlLoading.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return false;
        }



    }
}
