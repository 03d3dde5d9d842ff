/*
 * Checks for an app update and shows the prompt. checkVersion answers UPDATE_TIMEOUT at once when
 * there is no network; otherwise it queues a POST, to a URL read from IHttpService's annotation,
 * on the app's Volley queue and returns. The response callback compares the server's version
 * number with the installed versionCode and reports a status; transport errors report timeout or
 * error. showDialog takes a VersionInfo from that result and hands its buttons to the caller after
 * show().
 */
package com.example.baselibrary.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.example.baselibrary.base.BaseApplication;
import com.example.baselibrary.bean.VersionInfoBean;
import com.example.baselibrary.http.HttpRequest;
import com.example.baselibrary.http.IHttpService;
import com.example.baselibrary.http.JsonObjectPostRequest;

import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 版本检测：向 version/getLatestVersion 询问最新版本，与本应用的 versionCode 比较后把状态交给监听；
 * showDialog 显示新版本对话框，按钮交给调用者处理（对话框不自行关闭）。
 */
public class UpdateVersionUtil {
    /** 已是最新版本 */
    public static final int UPDATE_NO = 1;
    /** 有新版本 */
    public static final int UPDATE_YES = 2;
    /** 连接超时或没有网络 */
    public static final int UPDATE_TIMEOUT = 3;
    /** 有可选（ISFORCE 为 "N"）的新版本，但当前不是WiFi网络：只告知 */
    public static final int UPDATE_NOWIFI = 4;
    /** 检测失败 */
    public static final int UPDATE_ERROR = -1;

    /**
     * Called either directly inside checkVersion when there is no network, or later from the
     * request callbacks.
     */
    public interface UpdateListener {
        /**
         * @param versionInfo 服务器给出的最新版本，超时或失败时为 null
         */
        void onUpdateReturned(int updateStatusCode, VersionInfoBean.VersionInfo versionInfo);
    }

    public interface OnVersionClickInterface {
        /**
         * 点“立即更新”；apkFile 为安装包的下载位置
         */
        void btnClick(Dialog dialog, File apkFile);

        /**
         * 点“以后再说”
         */
        void cancelClick(Dialog dialog);
    }

    /**
     * 安装包的下载位置：外部存储的 updateVersion/xajj-app.apk
     */
    public static File getApkFile() {
        // The updateVersion folder is not created here; whoever downloads to this path must create
        // it.
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/updateVersion/xajj-app.apk");
    }

    /**
     * 检测新版本，结果在主线程交给 listener
     */
    public static void checkVersion(final Context context, final UpdateListener listener) {
        if (!NetUtil.isHasNet(context)) {
            listener.onUpdateReturned(UPDATE_TIMEOUT, null);
            return;
        }
        JsonObjectPostRequest request = new JsonObjectPostRequest(latestVersionUrl(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject obj) {
                VersionInfoBean.VersionInfo info = null;
                int status;
                try {
                    // The envelope must carry code 1. Any other code becomes an exception carrying
                    // the server's msg, and a missing code key throws JSONException; both end in
                    // UPDATE_ERROR through the catch below.
                    if (obj.getInt("code") != 1) {
                        throw new IllegalStateException(obj.optString("msg"));
                    }
                    // Gson maps the whole envelope and the version sits under data; a null data
                    // makes getBBH throw, which also becomes UPDATE_ERROR.
                    info = ((VersionInfoBean) JsonUtils.parserJSONObject(obj, VersionInfoBean.class)).getData();
                    // BBH must be a plain integer: "12" against an installed 11 means an update,
                    // while "1.2" throws NumberFormatException. Because info is already set by
                    // then, an error from this point on still passes the parsed info to the
                    // listener.
                    int latest = Integer.parseInt(info.getBBH());
                    int current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                    if (latest <= current) {
                        status = UPDATE_NO;
                    } else if ("N".equals(info.getISFORCE()) && NetUtil.getNetworkState(context) != NetUtil.NETWORK_WIFI) {
                        status = UPDATE_NOWIFI;
                    } else {
                        status = UPDATE_YES;
                    }
                } catch (Exception e) {
                    WshLogUtils.i("UpdateVersionUtil", "检测失败: " + e);
                    status = UPDATE_ERROR;
                }
                listener.onUpdateReturned(status, info);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A Volley TimeoutError after the 25 s timeout maps to UPDATE_TIMEOUT; all other
                // failures map to UPDATE_ERROR.
                listener.onUpdateReturned(error instanceof TimeoutError ? UPDATE_TIMEOUT : UPDATE_ERROR, null);
            }
        }, new HashMap<String, String>());
        //超时25秒，不重试
        request.setRetryPolicy(new DefaultRetryPolicy(25000, 0, 1.0F));
        BaseApplication.getInstance().getRequestQueue().add(request);
    }

    /**
     * 新版本对话框：标题带版本名称，内容为更新内容（非WiFi网络时加一句提示）
     */
    public static void showDialog(Context context, VersionInfoBean.VersionInfo info,
                                  final OnVersionClickInterface clickInterface, boolean cancelable) {
        // A null GXNR becomes an empty message so the note below is not appended to "null".
        String message = info.getGXNR() == null ? "" : info.getGXNR();
        if (NetUtil.getNetworkState(context) != NetUtil.NETWORK_WIFI) {
            message += "\n当前为非WiFi网络，下载将使用移动数据";
        }
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + info.getBBMC())
                .setMessage(message)
                .setPositiveButton("立即更新", null)
                .setNegativeButton("以后再说", null)
                .create();
        // False blocks both the back key and outside touches, so only the callbacks can close the
        // dialog.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        // getButton returns the buttons only after show() has built the dialog, which is why the
        // listeners are replaced after this call; replacing them skips AlertDialog's own
        // dismiss-on-click.
        dialog.show();
        // 按钮的点击换成调用者的处理，对话框是否关闭由调用者决定
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickInterface.btnClick(dialog, getApkFile());
            }
        });
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickInterface.cancelClick(dialog);
            }
        });
    }

    /**
     * 地址取自 IHttpService.getLatestVersion 的注解
     */
    private static String latestVersionUrl() {
        try {
            // Exact-signature lookup: renaming getLatestVersion or changing its parameter type
            // makes every check throw IllegalStateException.
            Method method = IHttpService.class.getMethod("getLatestVersion", Object.class);
            // The URL is the annotation's baseURL plus the method name, so a baseURL ending in
            // "version/" gives "version/getLatestVersion"; if the annotation is absent, this line
            // throws NullPointerException.
            return method.getAnnotation(HttpRequest.class).baseURL() + method.getName();
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }
}
