/*
 * onStartCommand picks the address, uses downloading to ignore a second start during a download,
 * and runs download on a new thread. download streams the response into the target file and posts
 * the outcome to the main-thread handler, which clears downloading, opens the installer or shows a
 * failure toast, and stops the service. downloading is read and written only on the main thread.
 */
package com.example.baselibrary.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.example.baselibrary.util.PreferUtils;
import com.example.baselibrary.util.StringUtils;
import com.example.baselibrary.util.SystemUtils;
import com.example.baselibrary.util.ToastUtils;
import com.example.baselibrary.util.UpdateVersionUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包并打开安装界面。下载地址取意图的 "downloadUrl"，没有时取配置 "apkDownloadurl"；
 * 文件存到 UpdateVersionUtil.getApkFile()。一次只下载一个，完成或失败后服务自行结束。
 */
public class UpdateVersionService extends Service {
    private static final int TIMEOUT = 25000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean downloading;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is treated like one without the extra.
        String url = intent == null ? null : intent.getStringExtra("downloadUrl");
        if (StringUtils.isEmpty(url)) {
            url = PreferUtils.getString("apkDownloadurl", "");
        }
        if (StringUtils.isEmpty(url)) {
            ToastUtils.custom("下载地址无效");
            stopSelf();
        } else if (!downloading) {
            downloading = true;
            ToastUtils.custom("正在下载新版本...");
            final String downloadUrl = url;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    download(downloadUrl, UpdateVersionUtil.getApkFile());
                }
            }).start();
        }
        return START_NOT_STICKY;
    }

    private void download(String url, final File apkFile) {
        boolean ok = false;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            // Connect and read each have their own 25-second limit; a stalled read throws and
            // counts as a failure.
            connection.setReadTimeout(TIMEOUT);
            // Any status other than 200 is turned into an exception so it takes the same cleanup
            // path as a network error.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + connection.getResponseCode());
            }
            File dir = apkFile.getParentFile();
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IllegalStateException("无法创建 " + dir);
            }
            InputStream in = connection.getInputStream();
            // Overwrites any earlier file at this path.
            OutputStream out = new FileOutputStream(apkFile);
            try {
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            ok = true;
        } catch (Exception e) {
            // Removes a partial file so a broken package is never handed to the installer.
            apkFile.delete();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        final boolean done = ok;
        // Posted to the main looper because startActivity, the toast and the downloading flag are
        // all handled on the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                downloading = false;
                if (done) {
                    startActivity(SystemUtils.getInstallIntent(UpdateVersionService.this, apkFile));
                } else {
                    ToastUtils.custom("下载失败，请稍后重试");
                }
                stopSelf();
            }
        });
    }
}
