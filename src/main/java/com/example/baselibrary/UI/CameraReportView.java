/*
 * Lets a SurfaceView host the shared camera preview for a reporting screen, with the caller
 * driving the lifecycle through the do* methods. The view registers the preview as its own surface
 * callback, so the preview may start either here or when the surface is created.
 */
package com.example.baselibrary.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.example.baselibrary.constant.Constant;
import com.example.baselibrary.util.EventAction;

import org.greenrobot.eventbus.EventBus;

/**
 * 上报拍照的预览（后置摄像头，android.hardware.Camera）：打开摄像头后发出
 * {@link EventAction#ACTION_CAMERA_OPENED}；每拍一张存成 JPEG，路径加进
 * {@link Constant#tempPhotoPath}，再通知 {@link CamOpenOverCallback#itemPhoto()}。
 * 所在界面在 onResume/onPause/onDestroy 里调用 doStartPreview/doPauseCamera/doStopCamera
 * （预览与存照片见 {@link CameraPreview}）。
 */
public class CameraReportView extends SurfaceView {

    public interface CamOpenOverCallback {
        /** 拍好一张，路径已在 Constant.tempPhotoPath 里 */
        void itemPhoto();
    }

    private CamOpenOverCallback callback;
    private final CameraPreview preview;

    public CameraReportView(Context context) {
        this(context, null);
    }

    public CameraReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        preview = new CameraPreview(context, "CR");
        getHolder().addCallback(preview);
    }

    public void setCamOpenOverCallback(CamOpenOverCallback callback) {
        this.callback = callback;
    }

    public SurfaceHolder getSurfaceHolder() {
        return getHolder();
    }

    /** 打开摄像头（未打开时）并在 holder 上预览；打开成功时发出摄像头已打开的事件 */
    public void doStartPreview(SurfaceHolder holder) {
        preview.setHolder(holder);
        // Only a fresh, successful open posts the opened event; if a camera is already held, the
        // preview is just restarted on the given holder.
        if (preview.getCamera() == null) {
            if (!preview.open()) {
                return;
            }
            EventBus.getDefault().post(EventAction.ACTION_CAMERA_OPENED);
        }
        preview.startPreview();
    }

    /** 界面暂停：停止预览并释放摄像头，让给别的应用 */
    public void doPauseCamera() {
        preview.release();
    }

    /** 界面销毁：释放摄像头，不再回调 */
    public void doStopCamera() {
        doPauseCamera();
        callback = null;
    }

    /** 拍一张（上一张还没存好时不拍） */
    public void doTakePicture() {
        preview.takePicture(new CameraPreview.PictureSaved() {
            @Override
            public void onSaved(String path) {
                // A failed save adds nothing and fires no callback, so itemPhoto is only called
                // after a new path is in the list.
                if (path != null) {
                    Constant.tempPhotoPath.add(path);
                    if (callback != null) {
                        callback.itemPhoto();
                    }
                }
            }
        });
    }
}
