/*
 * Settings screen with four clickable rows, of which onClick acts only on the version and exit
 * rows. The version row asks UpdateVersionUtil for a status code and branches on it: it offers an
 * install or download dialog, or shows a toast. The exit row asks for confirmation, then clears
 * the stored login keys and closes the screen.
 */
package com.example.baselibrary.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.example.baselibrary.R;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.bean.VersionInfoBean;
import com.example.baselibrary.service.UpdateVersionService;
import com.example.baselibrary.util.PreferUtils;
import com.example.baselibrary.util.SystemUtils;
import com.example.baselibrary.util.ToastUtils;
import com.example.baselibrary.util.UpdateVersionUtil;

import java.io.File;

/**
 * Describe  设置中心
 */

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_setting);
    }

    @Override
    protected void findWidgets() {
        findViewById(R.id.rl_setting_security).setOnClickListener(this);
        findViewById(R.id.rl_setting_about).setOnClickListener(this);
        findViewById(R.id.rl_setting_version).setOnClickListener(this);
        findViewById(R.id.rl_setting_exit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the version and exit ids have branches. Clicks on the other two registered rows do
        // nothing.
        int id = v.getId();
        if (id == R.id.rl_setting_version) {
            checkUpdateVersion();
        } else if (id == R.id.rl_setting_exit) {
            exitLogin();
        }
    }

    /**
     * Builds a two-button confirmation. Only the positive button changes stored state.
     */
    private void exitLogin() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("确认退出");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Removes the login, userId, openid and loginFrom keys, so later reads fall back
                // to their defaults.
                PreferUtils.remove("login");
                PreferUtils.remove("userId");
                PreferUtils.remove("openid");
                // nameAuthentication is overwritten with "f" instead of being removed, the
                // opposite of the "t" RealNameJumpActivity writes on success.
                PreferUtils.put("nameAuthentication", "f");
                PreferUtils.remove("loginFrom");

                dialogInterface.dismiss();
                // After logout the settings screen closes. The negative button only dismisses the
                // dialog.
                SettingActivity.this.finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }


    /**
     * 检测版本
     */
    private void checkUpdateVersion() {
        // The check reports its outcome as one status code plus version info to the callback
        // below.
        UpdateVersionUtil.checkVersion(this, new UpdateVersionUtil.UpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatusCode, final VersionInfoBean.VersionInfo versionInfo) {
                switch (updateStatusCode) {
                    case UpdateVersionUtil.UPDATE_YES:
                        //版本需要更新
                        UpdateVersionUtil.showDialog(SettingActivity.this, versionInfo, new UpdateVersionUtil.OnVersionClickInterface() {
                            @Override
                            public void btnClick(Dialog dialog, File file) {
                                dialog.dismiss();
                                // An already downloaded file named exactly xajj-app.apk is
                                // installed directly. Otherwise UpdateVersionService starts a
                                // fresh download.
                                if (file.exists() && file.getName().equals("xajj-app.apk")) {
                                    Intent intent = SystemUtils.getInstallIntent(SettingActivity.this, file);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(SettingActivity.this, UpdateVersionService.class);
                                    // The download address comes from versionInfo.getXZLJ() and is
                                    // passed under the extra key downloadUrl.
                                    intent.putExtra("downloadUrl", versionInfo.getXZLJ());
                                    startService(intent);
                                }
                            }

                            @Override
                            public void cancelClick(Dialog dialog) {
                                dialog.dismiss();
                            }
                        }, true);
                        break;
                    // Off Wi-Fi the same dialog appears, but both buttons only dismiss it, so no
                    // download starts.
                    case UpdateVersionUtil.UPDATE_NOWIFI:
                        UpdateVersionUtil.showDialog(SettingActivity.this, versionInfo, new UpdateVersionUtil.OnVersionClickInterface() {
                            @Override
                            public void btnClick(Dialog dialog, File file) {
                                dialog.dismiss();
                            }

                            @Override
                            public void cancelClick(Dialog dialog) {
                                dialog.dismiss();
                            }
                        }, true);
                        break;
                    // The remaining codes only show a toast. A code matching no case does nothing.
                    case UpdateVersionUtil.UPDATE_NO:
                        ToastUtils.custom("已经是最新版本了!");
                        break;
                    case UpdateVersionUtil.UPDATE_TIMEOUT:
                        ToastUtils.custom("链接超时，请检查网络设置!");
                        break;
                    case UpdateVersionUtil.UPDATE_ERROR:
                        ToastUtils.custom("检测失败，请稍后重试");
                        break;
                }
            }
        });
    }
}
