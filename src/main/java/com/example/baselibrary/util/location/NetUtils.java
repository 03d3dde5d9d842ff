/*
 * Process-wide singleton that shows a fixed no-network toast when show() finds no connection.
 * setContext must come first; until then, or after setContext(null), show() does nothing.
 */
package com.example.baselibrary.util.location;

import android.content.Context;

import com.example.baselibrary.util.NetUtil;
import com.example.baselibrary.util.ToastUtils;

/**
 * 网络提示：各标签页显示时调用 show()，没有网络连接时提示用户检查网络。
 */
public class NetUtils {
    private static final NetUtils INSTANCE = new NetUtils();
    private Context context;

    private NetUtils() {
    }

    public static NetUtils getInstance() {
        return INSTANCE;
    }

    /**
     * 设置检查网络所用的上下文（保存应用上下文，不持有界面）
     */
    public NetUtils setContext(Context context) {
        // Keeps only the application context, so the static instance never holds an activity; null
        // clears it.
        this.context = context == null ? null : context.getApplicationContext();
        return this;
    }

    /**
     * 无网络时提示
     */
    public void show() {
        if (context != null && !NetUtil.isHasNet(context)) {
            ToastUtils.custom("网络连接不可用，请检查网络设置");
        }
    }
}
