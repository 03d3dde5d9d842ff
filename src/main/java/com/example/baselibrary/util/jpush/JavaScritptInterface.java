/*
 * Object exposed to page script whose two annotated methods may be called off the main thread, so
 * each one posts a Runnable to a main-looper Handler. finish() then calls the Finish given at
 * construction, and load(url) calls the LoadCallBack set through setCallBack. All setters return
 * this, so configuration chains after the constructor. If a callback is null, the matching page
 * call does nothing.
 */
package com.example.baselibrary.util.jpush;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.example.baselibrary.util.location.Finish;
import com.example.baselibrary.util.location.LoadCallBack;

/**
 * 活动页的 JS 接口（网页里的 "APP"）：网页调用 finish() 关闭界面、load(url) 加载另一个地址，
 * 转交给构造时的 Finish 和 setCallBack 的 LoadCallBack（在主线程执行）。
 */
public class JavaScritptInterface {
    private final Finish finish;
    /**
     * Created once per instance; routing the callbacks through it lets them touch UI whatever
     * thread the page call came in on.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private LoadCallBack callBack;
    private String userId;
    private String flowactivityId;
    private String recivePhone;
    private String clientId;

    public JavaScritptInterface(Finish finish) {
        this.finish = finish;
    }

    public JavaScritptInterface setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public JavaScritptInterface setFlowactivityId(String flowactivityId) {
        this.flowactivityId = flowactivityId;
        return this;
    }

    public JavaScritptInterface setRecivePhone(String recivePhone) {
        this.recivePhone = recivePhone;
        return this;
    }

    public JavaScritptInterface setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public JavaScritptInterface setCallBack(LoadCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    /** 网页：关闭活动页 */
    @JavascriptInterface
    public void finish() {
        main.post(new Runnable() {
            @Override
            public void run() {
                // The null check runs when the posted Runnable executes, not when the page makes
                // the call.
                if (finish != null) {
                    finish.finsh();
                }
            }
        });
    }

    /** 网页：在活动页中加载 url */
    @JavascriptInterface
    public void load(final String url) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    // The url is handed over unchanged; this class does no checking on it.
                    callBack.load(url);
                }
            }
        });
    }
}
