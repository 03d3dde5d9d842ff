/*
 * Runs a camera screen that collects up to three photos in the shared Constant.tempPhotoPath list.
 * Each shutter tap logs an analytics event chosen by the current photo count and asks
 * CameraReportView to take a picture. The view reports back through itemPhoto, which refreshes the
 * thumbnail grid and, at three photos, opens the screen named by cameraUploadType and closes this
 * one. An EventBus string event reveals the shutter once the camera has opened. Preview starts in
 * onResume, pauses in onPause and stops in onDestroy.
 */
package com.example.baselibrary.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.example.baselibrary.R;
import com.example.baselibrary.UI.CameraReportView;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.constant.Constant;
import com.example.baselibrary.util.EventAction;
import com.example.baselibrary.util.FileUtils;
import com.example.baselibrary.util.IntentUtils;
import com.example.baselibrary.util.ParamUtils;
import com.example.baselibrary.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description :拍摄
 */
public class CameraActivity extends BaseActivity implements CameraReportView.CamOpenOverCallback {

    private CameraReportView surfaceView;
    ImageButton shutterBtn;
    private GridView gridView;
    private MyAdapter adapter;
    private ImageView lishiTv;
    /**
     * Holds the name of the calling screen from the intent extra and is compared against fixed
     * literals. An unrecognised value makes the history icon do nothing, and reaching three photos
     * only closes the screen.
     */
    private String cameraUploadType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateView(R.layout.activity_camera);
        // Registration here is paired with unregister in onDestroy, so events stop reaching the
        // activity once it is gone.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void findWidgets() {
        surfaceView = findView(R.id.camera_surfaceview);
        surfaceView.setCamOpenOverCallback(this);
        shutterBtn = findView(R.id.btn_shutter);
        gridView = findView(R.id.gridView);
        lishiTv = findView(R.id.tv_camera_lishi);
    }

    @Override
    protected void initComponent() {
        // The list is static and shared, so clearing it stops photos from an earlier session
        // counting toward the three.
        Constant.tempPhotoPath.clear();
        cameraUploadType= getIntent().getStringExtra("cameraUploadType");
        adapter = new MyAdapter();
        gridView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        shutterBtn.setOnClickListener(new BtnListeners());
        lishiTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only two caller types have a history list; for "CaseReportActivity" the icon
                // does nothing.
                if ("FaultUploadActivity".equals(cameraUploadType)) {
                    IntentUtils.startAty(CameraActivity.this, FaultUploadListActivity.class);

                } else if ("AKeyToWallActivity".equals(cameraUploadType)) {
                    IntentUtils.startAty(CameraActivity.this, AKeyToListActivity.class);
                }
            }
        });
    }


    @Override
    public void itemPhoto() {
        adapter.notifyDataSetChanged();
        // The check is for exactly three, the count the shutter limits the session to. The
        // forwarded parameters carry empty photo_location and gps_point values.
        if (Constant.tempPhotoPath.size() == 3) {
            List<ParamUtils.NameValue> list = ParamUtils.build()
                    .put("photo_location", "")
                    .put("gps_point", "").create();
            if ("FaultUploadActivity".equals(cameraUploadType)) {
                IntentUtils.startAtyWithParams(CameraActivity.this, FaultUploadActivity.class, list);
            } else if ("AKeyToWallActivity".equals(cameraUploadType)) {
                IntentUtils.startAtyWithParams(CameraActivity.this, AKeyToWallActivity.class, list);
            } else if ("CaseReportActivity".equals(cameraUploadType)) {
                IntentUtils.startAtyWithParams(CameraActivity.this, CaseReportActivity.class, list);
            }
            // Closes the camera after starting the target screen, leaving the photo paths in the
            // shared list for that screen.
            onBackPressed();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(String event) {
        // The shutter is made visible only after the camera-opened action arrives, so no picture
        // is requested before the camera is ready.
        if (event.equals(EventAction.ACTION_CAMERA_OPENED)) {
            shutterBtn.setVisibility(View.VISIBLE);
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Restarting the preview on every resume brings the camera back after the app returns from
        // the background, since onPause pauses it.
        surfaceView.doStartPreview(surfaceView.getSurfaceHolder());
    }

    @Override
    protected void onPause() {
        super.onPause();
        surfaceView.doPauseCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        surfaceView.doStopCamera();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 快门按钮点击：提交统计事件并拍照，满三张时结束
     */
    private class BtnListeners implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_shutter) {
                    //提交事件统计
                    switch (Constant.tempPhotoPath.size()) {
                        case 0:
                            if ("AKeyToWallActivity".equals(cameraUploadType)) {
                                MobclickAgent.onEvent(CameraActivity.this, "Cx_bd_dyz");
                            } else if ("FaultUploadActivity".equals(cameraUploadType)) {
                                MobclickAgent.onEvent(CameraActivity.this, "Cx_gz_dyz");
                            }
                            break;
                        case 1:
                            if ("AKeyToWallActivity".equals(cameraUploadType)) {
                                MobclickAgent.onEvent(CameraActivity.this, "Cx_bd_dez");
                            } else if ("FaultUploadActivity".equals(cameraUploadType)) {
                                MobclickAgent.onEvent(CameraActivity.this, "Cx_gz_dez");
                            }
                            break;
                        case 2:
                            if ("AKeyToWallActivity".equals(cameraUploadType)) {
                                MobclickAgent.onEvent(CameraActivity.this, "Cx_bd_dsz");
                            } else if ("FaultUploadActivity".equals(cameraUploadType)) {
                                MobclickAgent.onEvent(CameraActivity.this, "Cx_gz_dsz");
                            }
                            break;
                    }
                    // Below three a picture is taken. Otherwise the user sees a toast saying three
                    // photos are already taken, and the screen closes.
                    if (Constant.tempPhotoPath.size() < 3) {
                        surfaceView.doTakePicture();
                    } else {
                        ToastUtils.custom("已经拍摄三张");
                        finish();
                    }
            }
        }
    }

    /**
     * Reads straight from Constant.tempPhotoPath. Only the position is used, which is why getItem
     * returns null and getItemId returns 0.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return Constant.tempPhotoPath.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled cell reuses the holder stored in its tag instead of inflating and looking
            // up views again.
            if (null == convertView) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(CameraActivity.this).inflate(R.layout.item_grid1, null);// 照片缩略图布局
                viewHolder.img = convertView.findViewById(R.id.img1);// 获取控件对象
                viewHolder.close = convertView.findViewById(R.id.close1);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // 显示已拍摄的照片
            viewHolder.img.setImageURI(Uri.parse(Constant.tempPhotoPath.get(position)));
            // The file is deleted using the path before the entry is removed, since removal shifts
            // later paths down. The refresh then rebinds the remaining cells with their new
            // positions.
            viewHolder.close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileUtils.delFile(Constant.tempPhotoPath.get(position));
                    Constant.tempPhotoPath.remove(position);
                    adapter.notifyDataSetChanged();
                }
            });
            // These prompts fire on every bind of rows 0 and 1, including rebinds after a
            // deletion. With two photos taken, both prompts may appear in turn.
            if (position == 0) {
                ToastUtils.custom("请拍摄第二张");
            } else if (position == 1) {
                ToastUtils.custom("请拍摄第三张");
            }
            return convertView;
        }

    }

    /**
     * Caches a cell's thumbnail and delete icon so getView can skip findViewById on reuse.
     */
    private class ViewHolder {

        ImageView close;
        ImageView img;// 照片
    }
}
