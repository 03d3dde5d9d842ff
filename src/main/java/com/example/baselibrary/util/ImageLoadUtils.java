/*
 * Enum singleton that shows images in an ImageView. A local file is decoded twice: first for its
 * bounds only, to pick a power-of-two sample size against the screen, then for its pixels. A URL
 * is handed to Glide with every disk cache strategy enabled.
 */
package com.example.baselibrary.util;

import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 图片加载：本地图片按屏幕大小采样后直接显示，网络图片用 Glide（缓存到磁盘）
 */
public enum ImageLoadUtils {
    INSTANCE;

    /**
     * 显示本地（SD 卡）图片：比屏幕大一倍以上时按 2 的幂缩小采样；读不出时不显示
     */
    public void displayFromSDCard(ImageView imageView, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        DisplayMetrics screen = imageView.getResources().getDisplayMetrics();
        int sample = 1;
        // The sample doubles while halving once more would still cover the screen in both
        // directions. For a 4320x7680 image on a 1080x1920 screen: at 1 the halves are 2160 and
        // 3840, so it becomes 2; at 2 the quarters are exactly 1080 and 1920, so it becomes 4; at
        // 4 the next width would be 540, so the image decodes at 1080x1920.
        while (options.outWidth / (sample * 2) >= screen.widthPixels
                && options.outHeight / (sample * 2) >= screen.heightPixels) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // An unreadable file makes decodeFile return null, which clears the view.
        imageView.setImageBitmap(BitmapFactory.decodeFile(path, options));
    }

    /**
     * 显示网络图片（缓存到磁盘）
     */
    public void loadImageView(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }
}
