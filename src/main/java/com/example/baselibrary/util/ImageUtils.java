/*
 * Shrinks photos in two stages and makes video thumbnails. getimage reads only the bounds, derives
 * an integer sample size from the longer side, and decodes at that size. compressImage then
 * re-encodes the result as JPEG at falling quality until the bytes fit, and decodes them back.
 * createVideoThumbnail grabs a frame with MediaMetadataRetriever, always releases the retriever,
 * and scales the frame to the requested size.
 */
package com.example.baselibrary.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;

/**
 * 图片压缩与视频缩略图
 */
public class ImageUtils {

    /** 压缩后的宽、高上限（像素） */
    private static final float MAX_WIDTH = 480f;
    private static final float MAX_HEIGHT = 800f;
    /** 压缩后的大小上限（KB） */
    private static final int MAX_KB = 100;

    /**
     * 按路径读出图片并压缩：先按 480x800 以内采样缩小，再降低 JPEG 质量直到不超过 100KB。
     * 读不出图片时返回 null。
     */
    public static Bitmap getimage(String srcPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int w = options.outWidth;
        int h = options.outHeight;
        int sampleSize = 1;
        // Truncating division of the longer side by its limit. For example, 1920x1080 gives
        // (int)(1920/480) = 4, which decodes to about 480x270, while 900x700 gives 1 and stays at
        // 900x700. The decoder may also round the value down to a power of two.
        if (w > h && w > MAX_WIDTH) {
            sampleSize = (int) (w / MAX_WIDTH);
        } else if (w <= h && h > MAX_HEIGHT) {
            sampleSize = (int) (h / MAX_HEIGHT);
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = Math.max(sampleSize, 1);
        // For an unreadable file decodeFile returns null, which compressImage passes straight
        // back.
        return compressImage(BitmapFactory.decodeFile(srcPath, options));
    }

    /**
     * 质量压缩：从 100 起每次降 10，直到 JPEG 不超过 100KB（最低 10）
     */
    private static Bitmap compressImage(Bitmap image) {
        if (image == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // The size uses integer KB, so anything under 101*1024 = 103,424 bytes passes. Quality
        // drops 100, 90 ... 10, which is at most nine re-encodings; at quality 10 the loop stops
        // whatever the size.
        while (baos.size() / 1024 > MAX_KB && quality > 10) {
            // The stream is reset before each attempt so it holds only the latest encoding.
            baos.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        Bitmap compressed = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
        // The decoded bitmap keeps the same pixel dimensions and carries the JPEG artifacts; the
        // 100 KB bound applies only to the encoded bytes. If those bytes fail to decode, the input
        // bitmap is returned.
        return compressed == null ? image : compressed;
    }

    /**
     * 视频（本地路径或网址）的第一帧缩成 width x height 的缩略图；取不到时返回 null
     */
    public static Bitmap createVideoThumbnail(String filePath, int width, int height) {
        Bitmap frame = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // URLs go through the overload that takes headers, here an empty map; the
            // single-string overload is for local paths.
            if (filePath.startsWith("http://") || filePath.startsWith("https://")) {
                retriever.setDataSource(filePath, new HashMap<String, String>());
            } else {
                retriever.setDataSource(filePath);
            }
            frame = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                // Release runs in finally so the retriever is freed after failures too; exceptions
                // thrown by release itself are only logged.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (frame == null) {
            return null;
        }
        // OPTIONS_RECYCLE_INPUT recycles the full-size frame once the scaled, centre-cropped copy
        // exists, so frame must not be used after this.
        return ThumbnailUtils.extractThumbnail(frame, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }
}
