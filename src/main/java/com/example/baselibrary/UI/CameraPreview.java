/*
 * Holds one back camera for a preview surface and keeps the open camera and the current surface
 * holder in two fields. The preview starts only once both are set, whichever of the two arrives
 * second. open and release bracket the camera's lifetime, while the surface callbacks update the
 * holder and stop the preview when the surface goes away, keeping the camera open. takePicture is
 * guarded by the taking flag so only one capture is in flight at a time, and its callback saves
 * the JPEG, restarts the preview and then reports the path.
 */
package com.example.baselibrary.UI;

import android.content.Context;
import android.hardware.Camera;
import android.os.Environment;
import android.view.SurfaceHolder;

import com.example.baselibrary.util.TimeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 预览界面上的后置摄像头（android.hardware.Camera），{@link JCameraView} 与 {@link CameraReportView} 共用：
 * 打开、释放摄像头；摄像头和 SurfaceHolder 都在时开始预览（作为 SurfaceHolder 的回调随界面接上、停下）；
 * 拍一张照片存成 JPEG，放进应用的图片目录。
 */
public class CameraPreview implements SurfaceHolder.Callback {

    /** 拍好一张照片 */
    public interface PictureSaved {
        /** 照片路径；存不进时为 null */
        void onSaved(String path);
    }

    private final Context context;
    /** 照片文件名的前缀 */
    private final String prefix;
    private Camera camera;
    private SurfaceHolder holder;
    /**
     * True from a takePicture call until its callback runs; release also clears it, so a capture
     * lost with the camera cannot block the next one.
     */
    private boolean taking;

    public CameraPreview(Context context, String prefix) {
        this.context = context;
        this.prefix = prefix;
    }

    /** 已打开的摄像头，未打开时 null */
    public Camera getCamera() {
        return camera;
    }

    public SurfaceHolder getHolder() {
        return holder;
    }

    public void setHolder(SurfaceHolder holder) {
        this.holder = holder;
    }

    /** 正在拍照（上一张还没存好） */
    public boolean isTaking() {
        return taking;
    }

    /** 打开摄像头（竖屏方向）；被占用或没有权限时返回 false */
    public boolean open() {
        try {
            // Camera.open opens the first back-facing camera and returns null when the device has
            // none, which the null check below covers.
            camera = Camera.open();
        } catch (RuntimeException e) {
            // 摄像头被占用或没有权限
            e.printStackTrace();
            camera = null;
        }
        if (camera == null) {
            return false;
        }
        camera.setDisplayOrientation(90);
        return true;
    }

    /** 摄像头和 SurfaceHolder 都在时开始预览 */
    public void startPreview() {
        if (camera == null || holder == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** 停止预览并释放摄像头，让给别的应用 */
    public void release() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        taking = false;
    }

    /** 拍一张存好后交给 saved（未打开或上一张还没存好时不拍）；拍完接着预览 */
    public void takePicture(final PictureSaved saved) {
        if (camera == null || taking) {
            return;
        }
        taking = true;
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                // Cleared and the preview restarted before onSaved runs, so the caller can request
                // the next picture straight from its callback.
                taking = false;
                String path = savePicture(data);
                // 拍照后预览会停下
                startPreview();
                saved.onSaved(path);
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        holder = surfaceHolder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        holder = null;
        if (camera != null) {
            // Only the preview stops; the camera stays open until release, and surfaceCreated
            // restarts the preview on the new surface.
            camera.stopPreview();
        }
    }

    /** 照片（JPEG 数据）存进应用的图片目录，返回路径；写不进时 null */
    private String savePicture(byte[] data) {
        try {
            // createTempFile adds random digits before the .jpg suffix, so two pictures taken in
            // the same second still get different names.
            File file = File.createTempFile(prefix + "_" + TimeUtils.getCurrentDate("yyyyMMdd_HHmmss") + "_", ".jpg",
                    mediaDir(Environment.DIRECTORY_PICTURES));
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                // Closes the stream even when the write fails; the IOException then reaches the
                // catch below, and null is returned.
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 应用的某类媒体目录（Environment.DIRECTORY_*），没有外部存储时放在内部存储里 */
    public File mediaDir(String type) {
        File dir = context.getExternalFilesDir(type);
        if (dir == null) {
            dir = new File(context.getFilesDir(), type);
        }
        dir.mkdirs();
        return dir;
    }
}
