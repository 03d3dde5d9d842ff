/*
 * Wraps a shared camera preview in a full-screen frame with a white capture button and a quit
 * label, and turns taps and long presses on that button into photos or video clips. A tap asks the
 * preview for one picture and collects each saved path with its time until the batch is full. A
 * long press unlocks the preview's camera and hands it to a MediaRecorder, and lifting the finger,
 * the ten-second limit or a pause stops it. The recorder field is also the recording flag: it is
 * set from setup until releaseRecorder, and photos are refused while it is set.
 */
package com.example.baselibrary.JCameraView;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.baselibrary.UI.CameraPreview;
import com.example.baselibrary.util.TimeUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照、录像界面（后置摄像头，android.hardware.Camera 与 MediaRecorder）：
 * 点按拍照，连拍三张后把三张照片的路径和拍摄时间交给监听器；长按录像，松开（或满 10 秒）结束，
 * 把视频路径交给监听器；“返回”交给监听器的 quit。所在界面在 onResume/onPause/onDestroy 里
 * 调用 onResumeCamera/onPauseCamera/onDestroyCamera 打开和释放摄像头（预览与存照片见 {@link CameraPreview}）。
 */
public class JCameraView extends FrameLayout {

    public interface CameraViewListener {
        /** 点了返回 */
        void quit();

        /** 拍满三张：照片路径与各自的拍摄时间（yyyy-MM-dd HH:mm:ss） */
        void captureSuccess(List<String> paths, List<String> times);

        /** 录完一段视频：视频文件路径 */
        void recordSuccess(String url);
    }

    /** 一次上报要拍的照片张数 */
    private static final int PHOTO_COUNT = 3;
    /** 录像最长时间（毫秒） */
    private static final int MAX_RECORD_MS = 10 * 1000;

    private final TextView captureBtn;
    private CameraViewListener listener;
    private final CameraPreview preview;
    /**
     * Non-null from the start of recorder setup until releaseRecorder; the touch listener,
     * takePhoto, startRecord and stopRecord all test it.
     */
    private MediaRecorder recorder;
    /**
     * Set only after start succeeds, so a failed setup never reports a file.
     */
    private String videoPath;
    /**
     * The two lists grow in step: a path and its time are added together only when a picture was
     * saved, and both are cleared together when a batch is handed over.
     */
    private final List<String> photoPaths = new ArrayList<>();
    private final List<String> photoTimes = new ArrayList<>();

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        // Density is truncated to an int, so at 1.5 every dp multiplier below uses 1, and at 2.75
        // it uses 2.
        int dp = (int) getResources().getDisplayMetrics().density;

        SurfaceView surfaceView = new SurfaceView(context);
        preview = new CameraPreview(context, "JC");
        // The preview gets the surface holder through these callbacks, so it can start as soon as
        // both the surface and the camera exist.
        surfaceView.getHolder().addCallback(preview);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        captureBtn = new TextView(context);
        captureBtn.setText("拍照");
        captureBtn.setTextColor(Color.BLACK);
        captureBtn.setBackgroundColor(Color.WHITE);
        captureBtn.setGravity(Gravity.CENTER);
        captureBtn.setPadding(20 * dp, 12 * dp, 20 * dp, 12 * dp);
        LayoutParams captureParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        captureParams.bottomMargin = 40 * dp;
        addView(captureBtn, captureParams);
        captureBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        captureBtn.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                startRecord();
                // Returning true consumes the long press, so lifting the finger afterwards does
                // not also fire the click and take a photo.
                return true;
            }
        });
        captureBtn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && recorder != null) {
                    stopRecord(true);
                }
                // Returning false lets click and long-click handling run as usual; this listener
                // only watches for the finger lifting or the gesture being cancelled, to end a
                // recording started by the long press.
                return false;
            }
        });

        TextView quitBtn = new TextView(context);
        quitBtn.setText("返回");
        quitBtn.setTextColor(Color.WHITE);
        quitBtn.setPadding(16 * dp, 12 * dp, 16 * dp, 12 * dp);
        LayoutParams quitParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.LEFT);
        quitParams.bottomMargin = 40 * dp;
        addView(quitBtn, quitParams);
        quitBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.quit();
                }
            }
        });
    }

    public void setCameraViewListener(CameraViewListener listener) {
        this.listener = listener;
    }

    /** 打开摄像头并开始预览 */
    public void onResumeCamera() {
        // Opens only when no camera is held, so repeated resumes don't reopen it; if the surface
        // is not ready yet, startPreview returns and surfaceCreated starts the preview later.
        if (preview.getCamera() == null && preview.open()) {
            preview.startPreview();
        }
    }

    /** 停止录像（不交出视频）并释放摄像头 */
    public void onPauseCamera() {
        // The recorder must be released and the camera relocked before the preview releases the
        // camera; passing false drops the clip, so pausing fires no callback.
        stopRecord(false);
        preview.release();
    }

    /** 界面销毁：释放摄像头，不再回调 */
    public void onDestroyCamera() {
        onPauseCamera();
        listener = null;
    }

    /** 拍一张；拍满三张交给监听器，重新计数 */
    private void takePhoto() {
        // Photos are refused while recording, because the camera is unlocked and in use by the
        // recorder.
        if (recorder != null) {
            return;
        }
        preview.takePicture(new CameraPreview.PictureSaved() {
            @Override
            public void onSaved(String path) {
                // A failed save is not counted, so the button keeps the same count and the user
                // must tap again.
                if (path != null) {
                    photoPaths.add(path);
                    photoTimes.add(TimeUtils.getCurrentDate());
                }
                // After the first saved photo the size is 1 and the label becomes "拍照 1/3"; only
                // the third saved photo gets past this check.
                if (photoPaths.size() < PHOTO_COUNT) {
                    captureBtn.setText("拍照 " + photoPaths.size() + "/" + PHOTO_COUNT);
                    return;
                }
                // Copies are handed over because the member lists are cleared right after and
                // reused for the next batch.
                List<String> paths = new ArrayList<>(photoPaths);
                List<String> times = new ArrayList<>(photoTimes);
                photoPaths.clear();
                photoTimes.clear();
                captureBtn.setText("拍照");
                if (listener != null) {
                    listener.captureSuccess(paths, times);
                }
            }
        });
    }

    /** 长按开始录像 */
    private void startRecord() {
        Camera camera = preview.getCamera();
        // Refuses to record without an open camera, while already recording, or while a photo is
        // still being saved.
        if (camera == null || recorder != null || preview.isTaking()) {
            return;
        }
        File file = new File(preview.mediaDir(Environment.DIRECTORY_MOVIES),
                "VID_" + TimeUtils.getCurrentDate("yyyyMMdd_HHmmss") + ".mp4");
        // The camera must be unlocked before MediaRecorder can take it over; releaseRecorder locks
        // it again.
        camera.unlock();
        recorder = new MediaRecorder();
        recorder.setCamera(camera);
        // MediaRecorder needs this order: sources first, then the output format, then the
        // encoders, then the remaining settings, all before prepare.
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        // 90 degrees matches the portrait display orientation that CameraPreview.open sets.
        recorder.setOrientationHint(90);
        recorder.setMaxDuration(MAX_RECORD_MS);
        recorder.setOutputFile(file.getAbsolutePath());
        if (preview.getHolder() != null) {
            recorder.setPreviewDisplay(preview.getHolder().getSurface());
        }
        recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
            @Override
            public void onInfo(MediaRecorder mr, int what, int extra) {
                // At 10 000 ms the recorder stops and reports this, and the clip is handed over as
                // if the finger had been lifted.
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    stopRecord(true);
                }
            }
        });
        try {
            recorder.prepare();
            recorder.start();
            videoPath = file.getAbsolutePath();
            captureBtn.setText("录像中，松开结束");
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            releaseRecorder();
        }
    }

    /** 结束录像；deliver 时把录好的视频交给监听器 */
    private void stopRecord(boolean deliver) {
        if (recorder == null) {
            return;
        }
        // Stays false when stop throws, so an empty clip is not reported even when deliver is
        // true.
        boolean recorded;
        try {
            recorder.stop();
            recorded = true;
        } catch (RuntimeException e) {
            // 录得太短没有数据
            recorded = false;
        }
        // Released on both outcomes, so recorder is null and the camera is locked again before the
        // listener runs.
        releaseRecorder();
        captureBtn.setText("拍照");
        if (deliver && recorded && listener != null) {
            listener.recordSuccess(videoPath);
        }
    }

    private void releaseRecorder() {
        // reset puts the recorder back to idle before release; the camera lock is restored only if
        // the preview still holds a camera.
        recorder.reset();
        recorder.release();
        recorder = null;
        if (preview.getCamera() != null) {
            preview.getCamera().lock();
        }
    }
}
