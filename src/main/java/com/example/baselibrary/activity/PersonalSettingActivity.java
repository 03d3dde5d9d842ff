/*
 * Runs the personal settings screen, where each tappable row starts one action: logging out,
 * checking for an app update, clearing caches, or opening the about page or the user agreement. A
 * single onClick dispatches on the view id. Logout and cache clearing both remove the same seven
 * preference keys. Logout then opens the login screen for a result, and onActivityResult closes
 * this screen when that login returns RESULT_OK. The update check hands a listener to
 * UpdateVersionUtil and, depending on the returned status and the force flag, either starts
 * UpdateVersionService silently, shows a cancelable or non-cancelable dialog, or shows a toast.
 */
package com.example.baselibrary.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.bean.VersionInfoBean;
import com.example.baselibrary.constant.Constant;
import com.example.baselibrary.service.UpdateVersionService;
import com.example.baselibrary.util.CleanMessageUtil;
import com.example.baselibrary.util.EventAction;
import com.example.baselibrary.util.IntentUtils;
import com.example.baselibrary.util.ParamUtils;
import com.example.baselibrary.util.PreferUtils;
import com.example.baselibrary.util.ToastUtils;
import com.example.baselibrary.util.UpdateVersionUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class PersonalSettingActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_check_version;
    private LinearLayout ll_clean_cache;
    private LinearLayout ll_about_us;
    private LinearLayout ll_user_agreement;
    private TextView tv_exit_btn;

    //升级对话框是否可取消，默认可取消
    private boolean isCancelableFlag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_personal_setting);
    }

    @Override
    protected void findWidgets() {
        tv_exit_btn = findView(R.id.tv_exit_btn);
        ll_check_version = findView(R.id.ll_check_version);
        ll_clean_cache = findView(R.id.ll_clean_cache);
        ll_about_us = findView(R.id.ll_about_us);
        ll_user_agreement = findView(R.id.ll_user_agreement);
    }

    @Override
    protected void initListener() {
        super.initListener();
        setPlugsListener(tv_exit_btn, ll_check_version, ll_clean_cache, ll_about_us, ll_user_agreement);
    }

    /**
     * Registers this activity as the click listener on every view passed in, so onClick must
     * handle each of their ids.
     */
    private void setPlugsListener(View... views) {
        for (View view : views)
            view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_exit_btn) {
            exitLogin();
        } else if (id == R.id.ll_check_version) {
            // Reports an analytics event id before running the row's action; the same pattern
            // repeats for the other rows.
            MobclickAgent.onEvent(this,"gr_sz_jcgx");
            checkUpdateVersion();
        } else if (id == R.id.ll_clean_cache) {
            MobclickAgent.onEvent(this,"gr_sz_qchc");
            ToastUtils.custom("正在清理...");
            // The handler is created on the main thread inside onClick, so the clearing runs there
            // after a fixed 3000 ms delay, while the "cleaning" toast is already showing.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        // If any step throws, later key removals are skipped and only the failure
                        // toast is shown; keys removed before the exception stay removed.
                        CleanMessageUtil.clearAllCache(PersonalSettingActivity.this);
                        PreferUtils.remove("wmjf"); // 违规的扣分
                        PreferUtils.remove("jfbl"); // 记分卡的分数比例
                        PreferUtils.remove("smzt"); // 名片上的信息
                        PreferUtils.remove("nickname_cache"); // 昵称
                        PreferUtils.remove("businesscacheData"); //名片的缓存
                        PreferUtils.remove("systemcacheData"); //消息的缓存
                        PreferUtils.remove("jszh"); // 驾驶证上的信息
                        ToastUtils.custom("清理完成");
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.custom("清理失败，请更新版本后再次清理");
                    }
                }
            }, 3000);
        } else if (id == R.id.ll_about_us) {
            MobclickAgent.onEvent(this,"gr_sz_gywm");
            IntentUtils.startAty(this, AboutUsActivity.class);
        } else if (id == R.id.ll_user_agreement) {
            MobclickAgent.onEvent(this,"gr_sz_yhxy");
            IntentUtils.startAtyWithParams(this, WeiChartActivity.class,
                    ParamUtils.build().put("url", "http://app.example/html/008/1519367360458.html")
                            .put("tv_title_name", "用户协议").put("isShare", "0")
                            .create());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as backing out of the login screen, leaves this
        // screen open.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case Constant.RESULT_CODE_EXITLOGIN:
                // Passes RESULT_OK on to whatever started this screen, so the caller can react to
                // the logout too.
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    private void exitLogin() {

        final AlertDialog alerd = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window content is replaced, so the custom layout is not
        // overwritten when the dialog builds its default content during show.
        alerd.show();
        Window window = alerd.getWindow();
        window.setContentView(R.layout.dialog_personal_common);
        TextView message_tv = window.findViewById(R.id.tv_message);
        TextView confirm_tv = window.findViewById(R.id.tv_true);
        TextView cancel_tv = window.findViewById(R.id.tv_cancel);
        message_tv.setText("确认退出");
        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears the login session keys and resets the point values to "0" and the
                // name-authentication flag to "f", instead of removing them.
                PreferUtils.remove("login");
                PreferUtils.remove("userId");
                PreferUtils.remove("openid");
                PreferUtils.put("nameAuthentication", "f");

                PreferUtils.put("cardPoint", "0");
                PreferUtils.put("maxJiFen", "0");
                PreferUtils.put("civilizationPoint", "0");
                PreferUtils.remove("loginFrom");

                //退出登录后清除记录信息
                PreferUtils.remove("wmjf"); // 违规的扣分
                PreferUtils.remove("jfbl"); // 记分卡的分数比例
                PreferUtils.remove("smzt"); // 名片上的信息
                PreferUtils.remove("nickname_cache"); // 昵称
                PreferUtils.remove("businesscacheData"); //名片的缓存
                PreferUtils.remove("systemcacheData"); //消息的缓存
                PreferUtils.remove("jszh"); // 驾驶证上的信息

                alerd.dismiss();
                // Broadcasts the logout over EventBus before the login screen opens. The login
                // screen is started with RESULT_CODE_EXITLOGIN, which onActivityResult matches
                // when deciding whether to finish this screen.
                EventBus.getDefault().post(EventAction.ACTION_USER_LOGIN_OUT);
                IntentUtils.startAtyForResult(PersonalSettingActivity.this, LoginNewActivity.class, Constant.RESULT_CODE_EXITLOGIN);
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alerd.dismiss();
            }
        });

    }

    /**
     * 检测更新版本
     */
    private void checkUpdateVersion() {
        UpdateVersionUtil.checkVersion(PersonalSettingActivity.this, new UpdateVersionUtil.UpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatusCode, final VersionInfoBean.VersionInfo versionInfo) {
                switch (updateStatusCode) {
                    case UpdateVersionUtil.UPDATE_NO: // 已是最新版本
                        ToastUtils.custom("已经是最新版本了!");
                        break;
                    case UpdateVersionUtil.UPDATE_YES: // 有新版本
                        //文件路径
                        File apkFile = new File(Environment.getExternalStorageDirectory()
                                .getAbsolutePath()
                                + "/updateVersion/"
                                + "xajj-app.apk");

                        /**静默下载*/
                        if ("M".equals(versionInfo.getISFORCE())) {
                            // Any earlier download is deleted first, and the download URL is
                            // written to preferences before the service starts.
                            if (apkFile.exists() && apkFile.getName().equals("xajj-app.apk")) {
                                apkFile.delete();
                            }

                            Intent intent = new Intent(PersonalSettingActivity.this, UpdateVersionService.class);
                            PreferUtils.put("apkDownloadurl", versionInfo.getXZLJ());
                            startService(intent);
                        } else {
                            if (versionInfo.getISFORCE().equals("Y")) {
                                isCancelableFlag = false;//不可取消升级
                            } else if (versionInfo.getISFORCE().equals("N")) {
                                isCancelableFlag = true;//可以取消升级
                            }

                            // The cancelable flag decides whether the dialog can be dismissed.
                            // cancelClick also refuses to dismiss when the force flag is "Y", so a
                            // forced update cannot be dismissed either way.
                            UpdateVersionUtil.showDialog(PersonalSettingActivity.this, versionInfo, new UpdateVersionUtil.OnVersionClickInterface() {
                                @Override
                                public void btnClick(Dialog dialog, File apkFile) {
                                    if (apkFile.exists() && apkFile.getName().equals("xajj-app.apk")) {
                                        apkFile.delete();
                                    }

                                    Intent intent = new Intent(PersonalSettingActivity.this, UpdateVersionService.class);
                                    PreferUtils.put("apkDownloadurl", versionInfo.getXZLJ());
                                    startService(intent);
                                }

                                @Override
                                public void cancelClick(Dialog dialog) {
                                    if (!versionInfo.getISFORCE().equals("Y")) {
                                        dialog.dismiss();
                                    }
                                }
                            }, isCancelableFlag);
                        }
                        break;
                    case UpdateVersionUtil.UPDATE_TIMEOUT: // 超时
                        ToastUtils.custom("链接超时，请检查网络设置!");
                        break;
                    case UpdateVersionUtil.UPDATE_NOWIFI:
                        // Without Wi-Fi, both buttons only dismiss the dialog and nothing is
                        // downloaded.
                        UpdateVersionUtil.showDialog(PersonalSettingActivity.this, versionInfo, new UpdateVersionUtil.OnVersionClickInterface() {
                            @Override
                            public void btnClick(Dialog dialog, File apkFile) {
                                dialog.dismiss();
                            }

                            @Override
                            public void cancelClick(Dialog dialog) {
                                dialog.dismiss();
                            }
                        }, true);
                        break;
                    case UpdateVersionUtil.UPDATE_ERROR: // 检测失败
                        ToastUtils.custom("检测失败，请稍后重试");
                        break;
                }
            }
        });
    }

}
