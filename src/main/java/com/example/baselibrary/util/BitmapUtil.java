/*
 * Static helpers with no shared state; SavePhoto gets its target directory from photoDir, and both
 * SavePhoto and addTimeFlag take the current time from TimeUtils.getCurrentDate, while the
 * reading, download and gallery helpers stand alone.
 */
package com.example.baselibrary.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.example.baselibrary.base.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片的保存、读取、下载与加水印
 */
public class BitmapUtil {

    /**
     * 把图片按 degree 度（0 为不转）旋转后存成 JPEG，放在应用的图片目录，返回文件路径；
     * 图片为 null 或写不进时返回 ""
     */
    public static String SavePhoto(Bitmap photoBitmap, int degree) {
        if (photoBitmap == null) {
            return "";
        }
        Bitmap bitmap = photoBitmap;
        // For 90 degrees a 400x300 image becomes 300x400, since createBitmap sizes the result to
        // the rotated bounds; filtering smooths the resampled pixels.
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            bitmap = Bitmap.createBitmap(photoBitmap, 0, 0, photoBitmap.getWidth(), photoBitmap.getHeight(), matrix, true);
        }
        FileOutputStream out = null;
        try {
            // createTempFile adds random characters after the timestamp prefix, so two saves
            // within the same second get different names; it throws IOException if the file can't
            // be created, for example when photoDir failed.
            File file = File.createTempFile("IMG_" + TimeUtils.getCurrentDate("yyyyMMdd_HHmmss") + "_", ".jpg", photoDir());
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 应用的图片目录（外部存储不可用时用内部 files 目录）
     */
    private static File photoDir() {
        Context context = BaseApplication.getInstance();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is unavailable, hence the fallback
        // to internal storage.
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        return dir;
    }

    /**
     * 在图片左下角加上当前时间和地址的水印，返回加好的新图；图片为 null 时返回 null
     */
    public static Bitmap addTimeFlag(Bitmap src, String address) {
        if (src == null) {
            return null;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        // Drawing goes onto a fresh copy, so src is left unchanged.
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(src, 0, 0, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        // Example: a 1000-pixel-wide image gets 40-pixel text and a 20-pixel margin; below 300
        // pixels wide the size stays at the 12-pixel floor.
        float textSize = Math.max(12f, w / 25f);
        paint.setTextSize(textSize);
        float margin = textSize / 2;
        // The time line sits 1.3 text heights above the address line; with 40-pixel text its
        // baseline is at h - 72 and the address baseline at h - 20.
        canvas.drawText(TimeUtils.getCurrentDate(), margin, h - margin - textSize * 1.3f, paint);
        canvas.drawText(address == null ? "" : address, margin, h - margin, paint);
        return result;
    }

    /**
     * 读取本地图片；读不出时返回 null
     */
    public static Bitmap getLoacalBitmap(String url) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(url);
            return BitmapFactory.decodeStream(fis);
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 下载网络图片（须在子线程调用）
     */
    public static Bitmap getImage(String path) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("GET");
        try {
            // A non-200 status throws with the code; decodeStream can still return null for a 200
            // body that is not an image.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("图片下载失败：" + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    /**
     * 把图片以 fileName.jpg 存进系统相册目录，登记到媒体库并通知图库刷新
     */
    public static void saveImageToGallery(Context context, Bitmap bmp, String fileName) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // A second call with the same fileName overwrites the earlier file.
        File file = new File(dir, fileName + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } finally {
            out.close();
        }
        MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        // The scan broadcast asks the media scanner to index the written file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
