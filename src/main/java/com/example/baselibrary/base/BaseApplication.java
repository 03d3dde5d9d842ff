/*
 * Application that holds a static instance, a lazily built Volley queue and the list of live
 * activities. Lifecycle callbacks add each activity when it is created and remove it when it is
 * destroyed. isRunning scans that list, including each FragmentActivity's fragments, to tell
 * whether a given screen class is still open.
 */
package com.example.baselibrary.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.example.baselibrary.constant.Constant;
import com.example.baselibrary.util.PreferUtils;
import com.lantario.minemapsdk.LantarioAccountManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用基类：全局实例、Volley请求队列、存活的界面
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;
    /**
     * Filled and emptied only by the lifecycle callbacks, which run on the main thread.
     */
    private final List<Activity> activities = new ArrayList<>();
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line runs.
        instance = this;
        LantarioAccountManager.getInstance(this, Constant.LOCATION_KEY);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public RequestQueue getRequestQueue() {
        // Created on first use and then shared, so every request goes to one queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    /**
     * 该界面（Activity或其中的Fragment）是否仍存活且未结束
     */
    public static boolean isRunning(Class<?> cls) {
        for (Activity activity : instance.activities) {
            // Activities that are finishing but not yet destroyed are skipped.
            if (activity.isFinishing()) {
                continue;
            }
            // isInstance also matches subclasses, so asking for a base class finds any screen
            // derived from it.
            if (cls.isInstance(activity)) {
                return true;
            }
            if (activity instanceof FragmentActivity) {
                // Only the support manager's fragments are checked, one level deep; nested child
                // fragments are not.
                for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                    if (cls.isInstance(fragment)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 登录成功时写入 login=true
     */
    public static boolean isLogin() {
        // Reads the stored login flag, which is false when none has been saved.
        return PreferUtils.getBoolean("login", false);
    }
}
