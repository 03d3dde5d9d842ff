package com.example.baselibrary.UI;

import android.content.Context;
import android.hardware.Camera;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.example.baselibrary.constant.Constant;
import com.example.baselibrary.util.EventAction;
import com.example.baselibrary.util.TimeUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上报拍照的预览（后置摄像头，android.hardware.Camera）：打开摄像头后发出
 * {@link EventAction#ACTION_CAMERA_OPENED}；每拍一张存成 JPEG，路径加进
 * {@link Constant#tempPhotoPath}，再通知 {@link CamOpenOverCallback#itemPhoto()}。
 * 所在界面在 onResume/onPause/onDestroy 里调用 doStartPreview/doPauseCamera/doStopCamera。
 */
public class CameraReportView extends SurfaceView implements SurfaceHolder.Callback {

    public interface CamOpenOverCallback {
        /** 拍好一张，路径已在 Constant.tempPhotoPath 里 */
        void itemPhoto();
    }

    private CamOpenOverCallback callback;
    private Camera camera;
    private SurfaceHolder holder;
    private boolean taking;

    public CameraReportView(Context context) {
        this(context, null);
    }

    public CameraReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setCamOpenOverCallback(CamOpenOverCallback callback) {
        this.callback = callback;
    }

    public SurfaceHolder getSurfaceHolder() {
        return getHolder();
    }

    /** 打开摄像头（未打开时）并在 holder 上预览；打开成功时发出摄像头已打开的事件 */
    public void doStartPreview(SurfaceHolder holder) {
        this.holder = holder;
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                // 摄像头被占用或没有权限
                e.printStackTrace();
                camera = null;
            }
            if (camera == null) {
                return;
            }
            camera.setDisplayOrientation(90);
            EventBus.getDefault().post(EventAction.ACTION_CAMERA_OPENED);
        }
        startPreview();
    }

    /** 界面暂停：停止预览并释放摄像头，让给别的应用 */
    public void doPauseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        taking = false;
    }

    /** 界面销毁：释放摄像头，不再回调 */
    public void doStopCamera() {
        doPauseCamera();
        callback = null;
    }

    /** 拍一张（上一张还没存好时不拍） */
    public void doTakePicture() {
        if (camera == null || taking) {
            return;
        }
        taking = true;
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                taking = false;
                String path = savePicture(data);
                // 拍照后预览会停下
                startPreview();
                if (path != null) {
                    Constant.tempPhotoPath.add(path);
                    if (callback != null) {
                        callback.itemPhoto();
                    }
                }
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
            camera.stopPreview();
        }
    }

    private void startPreview() {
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

    /** 照片（JPEG 数据）存进应用的图片目录，返回路径；写不进时 null */
    private String savePicture(byte[] data) {
        File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(getContext().getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        try {
            File file = File.createTempFile("CR_" + TimeUtils.getCurrentDate("yyyyMMdd_HHmmss") + "_", ".jpg", dir);
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
