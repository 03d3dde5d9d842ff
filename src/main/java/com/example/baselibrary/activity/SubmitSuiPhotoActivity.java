/*
 * Shows a report form for either one video or three photos passed in by Intent extras, lets the
 * user pick a violation category, and sends everything through
 * ProxyUtils.getHttpProxy().saveViolation. The "pathType" extra decides the mode: "1" selects the
 * video layout and payload, any other value the image layout. Category taps write submitType, a
 * three-minute CountDownTimer started in onCreate sets isTimeUp, and submit checks both before
 * sending. refreshGetVioActivity takes the activity lookup result and may enable the activity
 * button, while submitSuccess and showErrorMessage take the submit outcome and either finish the
 * screen or re-enable the submit button.
 */
package com.example.baselibrary.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.UI.MyVideoView;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.bean.InfoBean;
import com.example.baselibrary.bean.SuiPhotoActivityBean;
import com.example.baselibrary.util.AMapUtil;
import com.example.baselibrary.util.BitmapUtil;
import com.example.baselibrary.util.ImageAnd64Binary;
import com.example.baselibrary.util.IntentUtils;
import com.example.baselibrary.util.PreferUtils;
import com.example.baselibrary.util.ProxyUtils;
import com.example.baselibrary.util.StringUtils;
import com.example.baselibrary.util.SystemUtils;
import com.example.baselibrary.util.TimeUtils;
import com.example.baselibrary.util.ToastUtils;
import com.renj.hightlight.HighLight;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class SubmitSuiPhotoActivity extends BaseActivity implements View.OnClickListener {

    private EditText tv_suicontent;
    private Button btn_suisubmit;
    private FrameLayout frameLayout;
    /**
     * Read from the "pathType" extra in initComponent; onClick and submit compare it with "1" for
     * video and "0" for images.
     */
    private String pathType;//区分视频1，图片0

    private MyVideoView videoView;
    private ImageView iv_addVideo;
    private TextView clickImg;
    /**
     * Path of the recorded video, taken from the "videoPath" extra in initVideoView and passed on
     * to VideoStartActivity when the preview is tapped.
     */
    private String videoPath = "";

    private ImageView addView1;//图片
    private ImageView addView2;
    private ImageView addView3;
    private String imgPath1 = "";
    private String imgPath2 = "";
    private String imgPath3 = "";

    /**
     * Holds the three image paths in order, so the position "0" to "2" sent to BIgImageActivity
     * lines up with sui_add1 to sui_add3.
     */
    private ArrayList<String> pathList = new ArrayList<>();
    /**
     * Each string is what ImageAnd64Binary.getImageStr returns for the matching path; these
     * strings are the image payload that submit sends.
     */
    private String imgStr1 = "";//图片
    private String imgStr2 = "";
    private String imgStr3 = "";
    /**
     * Stays null in image mode and when no video path arrives; submit only sends it in video mode.
     */
    private String videoStr;
    private TextView tv_suiphoto_time;
    private EditText edt_carno;
    private RelativeLayout dialog;
    private LinearLayout dialogSe;
    private TextView typeBtn0, typeBtn1, typeBtn2, typeBtn3, typeBtn4, typeBtn5, typeBtn6, typeBtn7, typeBtn8,
            typeBtn9, typeBtn10, typeBtn11, typeBtn12, typeBtn13, typeBtn14, typeBtn15, typeBtn16, typeBtn17, typeBtn18,
            typeBtn19, typeBtn20, typeBtnMore, typeBtnCancle;

    private TextView scene_type_btn_jtznl;//交通正能量
    private TextView scene_type_btn_huodong;//拍摄活动

    private LinearLayout ll_ssp_up_photo;
    private LinearLayout ll_ssp_up_video;

    private TextView tv_suiphoto_times;

    /**
     * Slot i holds scene_type_btn i, filled by initList, because setBtnStute treats the array
     * index as the button number.
     */
    TextView[] btnList = new TextView[21];

    /**
     * Empty until a category is chosen, and submit refuses to send while it is empty; its text is
     * also what containsType looks up and what submitSuccess picks the toast by.
     */
    private String submitType = "";
    private String imgTime1 = "";
    private String imgTime2 = "";
    private String imgTime3 = "";
    /**
     * Category names loaded from string arrays in initComponent; containsType uses them to map a
     * chosen category to one of three groups.
     */
    private String[] car, fcar, walk;
    public Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_suiphoto);
        mContext = this;
        // The countdown starts when the screen is created, so the three-minute limit runs from
        // opening, not from the first tap.
        startTime();
        // The highlight tip is added only when AMapUtil.isFirstTip returns true for this key.
        if (AMapUtil.isFirstTip("firstTipPhotoSub")) {
            initTip();
        }


    }

    private TextView tip_mark;

    /**
     * Returns at once when a non-empty "gps_point" extra is present; otherwise it shows a dialog
     * in which both buttons close this screen, the positive one after opening the system app
     * management settings.
     */
    private void initPromising() {
        if (!StringUtils.isEmpty(getIntent().getStringExtra("gps_point"))){
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage("请打开读取手机状态和身份、GPS位置信息等权限")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS");
                        startActivityForResult(intent, 0);
                        finish();
                    }
                })
                .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .show().setCanceledOnTouchOutside(false);
    }

    private void initTip() {
        // Binds the same view as tv_suiphoto_times; the highlight below is anchored to it.
        tip_mark = findView(R.id.tv_suiphoto_times);
        // Waits for a layout pass so the view has a measured width and position before HighLight
        // measures it.
        tip_mark.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                addTip();
                // Removing the listener inside the callback makes the tip get added on the first
                // layout pass only, not on every later one.
                tip_mark.getViewTreeObserver().removeGlobalOnLayoutListener(this);//只显示一次提示
            }
        });
    }

    private void addTip() {
        HighLight mHightLight = new HighLight(this)
                .setMyBroderType(HighLight.MyType.DASH_LINE)
                .setBorderColor(Color.parseColor("#FFFFFF"))
                .setShadow(true)
                .setIntercept(false)
                .setViewBtnId(R.id.tip_finish)
                .addHighLight(R.id.tv_suiphoto_times, R.layout.tip_photo_submit, new HighLight.OnPosCallback() {
                    @Override
                    public void getPos(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
                        // The first two terms cancel, so the right margin is just half the
                        // anchor's width, for example a width of 121 gives 60 with integer
                        // division.
                        marginInfo.rightMargin = marginInfo.rightMargin - marginInfo.rightMargin + tip_mark.getWidth() / 2;//右边距设为高亮控件宽度的一半
                        marginInfo.topMargin = rectF.bottom;//提示控件显示在高亮区域下方
                    }
                }, HighLight.MyShape.RECTANGULAR);
        mHightLight.show();
    }

    /**
     * Has to run after findWidgets, or every slot would hold null; initListener calls it last.
     */
    private void initList() {
        btnList[0] = typeBtn0;
        btnList[1] = typeBtn1;
        btnList[2] = typeBtn2;
        btnList[3] = typeBtn3;
        btnList[4] = typeBtn4;
        btnList[5] = typeBtn5;
        btnList[6] = typeBtn6;
        btnList[7] = typeBtn7;
        btnList[8] = typeBtn8;
        btnList[9] = typeBtn9;
        btnList[10] = typeBtn10;
        btnList[11] = typeBtn11;
        btnList[12] = typeBtn12;
        btnList[13] = typeBtn13;
        btnList[14] = typeBtn14;
        btnList[15] = typeBtn15;
        btnList[16] = typeBtn16;
        btnList[17] = typeBtn17;
        btnList[18] = typeBtn18;
        btnList[19] = typeBtn19;
        btnList[20] = typeBtn20;
    }

    @Override
    protected void findWidgets() {
        tv_suiphoto_times = findView(R.id.tv_suiphoto_times);
        btn_suisubmit = findView(R.id.btn_suisubmit);
        addView1 = findView(R.id.sui_add1);
        addView2 = findView(R.id.sui_add2);
        addView3 = findView(R.id.sui_add3);
        edt_carno = findView(R.id.tv_suiphoto_carno);
        clickImg = findView(R.id.clickimg);

        tv_suiphoto_time = findView(R.id.tv_suiphoto_time);
        videoView = findView(R.id.sui_video);
        frameLayout = findView(R.id.fram_video);
        iv_addVideo = findView(R.id.sui_addv);
        tv_suicontent = findView(R.id.tv_suiphoto_address);


        dialog = findViewById(R.id.dialog_parent);
        dialogSe = findViewById(R.id.dialog_se);

        typeBtn0 = findViewById(R.id.scene_type_btn0);
        typeBtn1 = findViewById(R.id.scene_type_btn1);
        typeBtn2 = findViewById(R.id.scene_type_btn2);
        typeBtn3 = findViewById(R.id.scene_type_btn3);
        typeBtn4 = findViewById(R.id.scene_type_btn4);
        typeBtn5 = findViewById(R.id.scene_type_btn5);
        typeBtn6 = findViewById(R.id.scene_type_btn6);
        typeBtn7 = findViewById(R.id.scene_type_btn7);
        typeBtn8 = findViewById(R.id.scene_type_btn8);
        typeBtn9 = findViewById(R.id.scene_type_btn9);
        typeBtn10 = findViewById(R.id.scene_type_btn10);
        typeBtn11 = findViewById(R.id.scene_type_btn11);
        typeBtn12 = findViewById(R.id.scene_type_btn12);
        typeBtn13 = findViewById(R.id.scene_type_btn13);
        typeBtn14 = findViewById(R.id.scene_type_btn14);
        typeBtn15 = findViewById(R.id.scene_type_btn15);
        typeBtn16 = findViewById(R.id.scene_type_btn16);
        typeBtn17 = findViewById(R.id.scene_type_btn17);
        typeBtn18 = findViewById(R.id.scene_type_btn18);
        typeBtn19 = findViewById(R.id.scene_type_btn19);
        typeBtn20 = findViewById(R.id.scene_type_btn20);
        typeBtnMore = findViewById(R.id.scene_type_btn_more);
        scene_type_btn_jtznl = findViewById(R.id.scene_type_btn_jtznl);
        scene_type_btn_huodong = findViewById(R.id.scene_type_btn_huodong);
        typeBtnCancle = findViewById(R.id.scene_type_btn_cancle);

        ll_ssp_up_photo = findViewById(R.id.ll_ssp_up_photo);
        ll_ssp_up_video = findViewById(R.id.ll_ssp_up_video);
    }

    @Override
    protected void initComponent() {
        // Asks for the current activity data; refreshGetVioActivity takes that result and may turn
        // on the activity button.
        ProxyUtils.getHttpProxy().getVioActivity(this);

        tv_suicontent.setText(getIntent().getStringExtra("photo_location"));
        tv_suiphoto_time.setText(TimeUtils.getCurrentDate());
        pathType = getIntent().getStringExtra("pathType");
        car = getResources().getStringArray(R.array.suiphoto_car);
        fcar = getResources().getStringArray(R.array.suiphoto_fcar);
        walk = getResources().getStringArray(R.array.suiphoto_walkman);

        // pathType must be non-null here, because equals is called on it directly.
        if (pathType.equals("1")) { //视频
            // Video mode: the photo row is hidden and the video frame is shown.
            initVideoView();
            ll_ssp_up_photo.setVisibility(View.GONE);
            ll_ssp_up_video.setVisibility(View.VISIBLE);
            iv_addVideo.setVisibility(View.GONE);
            frameLayout.setVisibility(View.VISIBLE);
        } else {  //图片
            // Image mode: loads the three images and their encoded strings, and shows the photo
            // row instead of the video frame.
            initData();
            ll_ssp_up_photo.setVisibility(View.VISIBLE);
            ll_ssp_up_video.setVisibility(View.GONE);
            iv_addVideo.setVisibility(View.VISIBLE);
            frameLayout.setVisibility(View.GONE);
        }

    }

    private boolean isLoaded = false;

    /**
     * Returns early when the extra is missing, so videoStr stays null and no playback listeners
     * are set.
     */
    private void initVideoView() {
        videoPath = getIntent().getStringExtra("videoPath");
        if (videoPath == null) {
            return;
        }
        videoView.setWidth(160, 160);
        videoView.setVideoPath(videoPath);
        videoView.start();


        // Once the player is prepared it starts with looping on, so the preview keeps repeating.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                mp.setLooping(true);
            }
        });
        // On completion the same path is loaded and started again, which keeps playback going.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                videoView.setVideoPath(videoPath);
                videoView.start();
            }
        });
        // The video is encoded once here rather than at submit time, so submit only reuses the
        // stored string.
        videoStr = ImageAnd64Binary.getImageStr(videoPath);

    }

    @Override
    protected void initListener() {
        addView1.setOnClickListener(this);
        addView2.setOnClickListener(this);
        addView3.setOnClickListener(this);
        clickImg.setOnClickListener(this);
        btn_suisubmit.setOnClickListener(this);
        // A tap on the panel background closes the category dialog in onClick.
        dialog.setOnClickListener(this);
        // dialog_se has no branch in onClick, so its listener simply takes taps inside the panel
        // and they never reach dialog_parent, which would close it.
        dialogSe.setOnClickListener(this);
        typeBtn0.setOnClickListener(this);
        typeBtn1.setOnClickListener(this);
        typeBtn2.setOnClickListener(this);
        typeBtn3.setOnClickListener(this);
        typeBtn4.setOnClickListener(this);
        typeBtn5.setOnClickListener(this);
        typeBtn6.setOnClickListener(this);
        typeBtn7.setOnClickListener(this);
        typeBtn8.setOnClickListener(this);
        typeBtn9.setOnClickListener(this);
        typeBtn10.setOnClickListener(this);
        typeBtn11.setOnClickListener(this);
        typeBtn12.setOnClickListener(this);
        typeBtn13.setOnClickListener(this);
        typeBtn14.setOnClickListener(this);
        typeBtn15.setOnClickListener(this);
        typeBtn16.setOnClickListener(this);
        typeBtn17.setOnClickListener(this);
        typeBtn18.setOnClickListener(this);
        typeBtn19.setOnClickListener(this);
        typeBtn20.setOnClickListener(this);
        typeBtnMore.setOnClickListener(this);
        typeBtnCancle.setOnClickListener(this);
        // scene_type_btn_huodong is not registered here; refreshGetVioActivity adds its listener
        // only when the activity is live.
        scene_type_btn_jtznl.setOnClickListener(this);
        initList();
    }

    /**
     * pathList always gets three entries in a fixed order, including any missing extra as null.
     */
    private void initData() {
        imgPath1 = getIntent().getStringExtra("imagePath1");
        imgPath2 = getIntent().getStringExtra("imagePath2");
        imgPath3 = getIntent().getStringExtra("imagePath3");
        pathList.add(imgPath1);
        pathList.add(imgPath2);
        pathList.add(imgPath3);

        addView1.setImageBitmap(BitmapUtil.getLoacalBitmap(imgPath1));
        addView2.setImageBitmap(BitmapUtil.getLoacalBitmap(imgPath2));
        addView3.setImageBitmap(BitmapUtil.getLoacalBitmap(imgPath3));

        imgStr1 = ImageAnd64Binary.getImageStr(imgPath1);
        imgStr2 = ImageAnd64Binary.getImageStr(imgPath2);
        imgStr3 = ImageAnd64Binary.getImageStr(imgPath3);

        // Capture times are read as they arrive and passed through unchanged in the image branch
        // of submit.
        imgTime1 = getIntent().getStringExtra("imgtime1");
        imgTime2 = getIntent().getStringExtra("imgtime2");
        imgTime3 = getIntent().getStringExtra("imgtime3");

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id; the numbered category buttons all go to setBtnStute with
        // their own index.
        int id = v.getId();
        if (id == R.id.sui_add1) {

            // In video mode the image thumbnails ignore taps.
            if (pathType.equals("1")) {
                return;
            }
            Intent intent = new Intent(SubmitSuiPhotoActivity.this, BIgImageActivity.class);
            // The position goes as a String, and "isLocal" "1" goes with the list of local file
            // paths.
            intent.putExtra("imgs", pathList);
            intent.putExtra("pos", "0");
            intent.putExtra("isLocal", "1");
            startActivity(intent);
        } else if (id == R.id.sui_add2) {
            if (pathType.equals("1")) {
                return;
            }
            Intent intent2 = new Intent(SubmitSuiPhotoActivity.this, BIgImageActivity.class);
            intent2.putExtra("imgs", pathList);
            intent2.putExtra("pos", "1");
            intent2.putExtra("isLocal", "1");
            startActivity(intent2);
        } else if (id == R.id.sui_add3) {
            if (pathType.equals("1")) {
                return;
            }
            Intent intent3 = new Intent(SubmitSuiPhotoActivity.this, BIgImageActivity.class);
            intent3.putExtra("imgs", pathList);
            intent3.putExtra("pos", "2");
            intent3.putExtra("isLocal", "1");
            startActivity(intent3);
        } else if (id == R.id.btn_suisubmit) {
            submit();
        } else if (id == R.id.clickimg) {
            // In image mode the video preview ignores taps.
            if (pathType.equals("0")) {
                return;
            }
            IntentUtils.startAtyWithSingleParam(SubmitSuiPhotoActivity.this, VideoStartActivity.class, "videoPath", videoPath);
        } else if (id == R.id.scene_type_btn0) {
            setBtnStute(0);
        } else if (id == R.id.scene_type_btn1) {
            setBtnStute(1);
        } else if (id == R.id.scene_type_btn2) {
            setBtnStute(2);
        } else if (id == R.id.scene_type_btn3) {
            setBtnStute(3);
        } else if (id == R.id.scene_type_btn4) {
            setBtnStute(4);
        } else if (id == R.id.scene_type_btn5) {
            setBtnStute(5);
        } else if (id == R.id.scene_type_btn6) {
            setBtnStute(6);
        } else if (id == R.id.scene_type_btn7) {
            setBtnStute(7);
        } else if (id == R.id.scene_type_btn8) {
            setBtnStute(8);
        } else if (id == R.id.scene_type_btn9) {
            setBtnStute(9);
        } else if (id == R.id.scene_type_btn10) {
            setBtnStute(10);
        } else if (id == R.id.scene_type_btn11) {
            setBtnStute(11);
        } else if (id == R.id.scene_type_btn12) {
            setBtnStute(12);
        } else if (id == R.id.scene_type_btn13) {
            setBtnStute(13);
        } else if (id == R.id.scene_type_btn14) {
            setBtnStute(14);
        } else if (id == R.id.scene_type_btn15) {
            setBtnStute(15);
        } else if (id == R.id.scene_type_btn16) {
            setBtnStute(16);
        } else if (id == R.id.scene_type_btn17) {
            setBtnStute(17);
        } else if (id == R.id.scene_type_btn18) {
            setBtnStute(18);
        } else if (id == R.id.scene_type_btn19) {
            setBtnStute(19);
        } else if (id == R.id.scene_type_btn20) {
            setBtnStute(20);
        } else if (id == R.id.scene_type_btn_more) {
            // The "more" button opens the full category panel; the choice is made in setBtnStute.
            dialog.setVisibility(View.VISIBLE);
        } else if (id == R.id.scene_type_btn_jtznl) {
            // Choosing one of the two special categories resets the "more" button to its default
            // label and unchecked look, and unchecks the other special button.
            typeBtnMore.setBackgroundResource(R.drawable.scene_btn);
            typeBtnMore.setText("交通违法");
            scene_type_btn_huodong.setBackgroundResource(R.drawable.scene_btn);
            scene_type_btn_jtznl.setBackgroundResource(R.drawable.scene_btn_checked_sui);
            submitType = "交通正能量";
        } else if (id == R.id.scene_type_btn_huodong) {
            typeBtnMore.setBackgroundResource(R.drawable.scene_btn);
            typeBtnMore.setText("交通违法");
            scene_type_btn_jtznl.setBackgroundResource(R.drawable.scene_btn);
            scene_type_btn_huodong.setBackgroundResource(R.drawable.scene_btn_checked_sui);
            submitType = "活动";
        } else if (id == R.id.scene_type_btn_cancle) {
            dialog.setVisibility(View.GONE);
        } else if (id == R.id.dialog_parent) {
            dialog.setVisibility(View.GONE);
        }
    }

    /**
     * Unchecks both special buttons and every numbered button except pos, copies the label of
     * button pos into submitType, shows that label on the "more" button and closes the panel; for
     * example pos 3 checks btnList[3] and unchecks the other 20.
     */
    private void setBtnStute(int pos) {
        scene_type_btn_jtznl.setBackgroundResource(R.drawable.scene_btn);
        scene_type_btn_huodong.setBackgroundResource(R.drawable.scene_btn);
        for (int i = 0; i < btnList.length; i++) {
            if (i == pos) {
                btnList[i].setBackgroundResource(R.drawable.scene_btn_checked_sui);
            } else {
                btnList[i].setBackgroundResource(R.drawable.scene_btn);
            }
        }
        // Appending "" turns the CharSequence from getText into a String.
        submitType = btnList[pos].getText() + "";
        typeBtnMore.setBackgroundResource(R.drawable.scene_btn_checked_sui);
        typeBtnMore.setText(submitType);
        dialog.setVisibility(View.GONE);
    }

    /**
     * Looks through car, fcar and walk in that order and returns the group of the first match; a
     * name in none of them, such as one of the two special categories unless it is listed, yields
     * "".
     */
    private String containsType(String st) {
        for (int i = 0; i < car.length; i++) {
            if (st.equals(car[i])) {
                return "机动车";
            }
        }
        for (int i = 0; i < fcar.length; i++) {
            if (st.equals(fcar[i])) {
                return "非机动车";
            }
        }
        for (int i = 0; i < walk.length; i++) {
            if (st.equals(walk[i])) {
                return "行人";
            }
        }
        return "";
    }

    /**
     * Set only by the timer's onFinish and never reset, so once time runs out every later submit
     * on this screen is refused.
     */
    private boolean isTimeUp = false;//false, 倒计时未完成

    private void submit() {
        String carNo = edt_carno.getText().toString();
        String imgCont = tv_suicontent.getText().toString();

        // The timeout is checked first, so an expired session is refused even when every field is
        // filled in.
        if (isTimeUp) {
            ToastUtils.custom("上报超时，请重新拍摄上报。");
            btn_suisubmit.setEnabled(true);
            return;
        }
        if (TextUtils.isEmpty(submitType)) {
            ToastUtils.custom("请选择违法类型");
            btn_suisubmit.setEnabled(true);
            return;
        }
        // The address field is prefilled from the "photo_location" extra but can be edited, so it
        // is checked again here.
        if (TextUtils.isEmpty(imgCont)) {
            ToastUtils.custom("请填写违法地址");
            btn_suisubmit.setEnabled(true);
            return;
        }
        // A plate made only of spaces is sent as ""; otherwise the text is sent as typed, without
        // trimming.
        if (edt_carno.getText().toString().trim().isEmpty()) {
            carNo = "";
        }
        // Video mode leaves the six image and time arguments blank and puts videoStr in the video
        // slot; the image branch sends the three encoded images and their times with an empty
        // video slot. Both read gps_point and area from the Intent, and userId and userPhone from
        // preferences, with "" as the default.
        if (pathType.equals("1")) {
            ProxyUtils.getHttpProxy().saveViolation(this, "", "", "", "", "", "", imgCont, tv_suiphoto_time.getText().toString(), submitType, PreferUtils.getString("userId", ""),
                    carNo, getIntent().getStringExtra("gps_point"), containsType(submitType), PreferUtils.getString("userPhone", ""), videoStr, getIntent().getStringExtra("area"),
                    "", "1");
            MobclickAgent.onEvent(this, "videorefer");
        } else {
            ProxyUtils.getHttpProxy().saveViolation(this, imgStr1, imgStr2, imgStr3, imgTime1, imgTime2, imgTime3, imgCont, tv_suiphoto_time.getText().toString(), submitType, PreferUtils.getString("userId", ""),
                    carNo, getIntent().getStringExtra("gps_point"), containsType(submitType), PreferUtils.getString("userPhone", ""), "", getIntent().getStringExtra("area"), "", "1");
        }
        MobclickAgent.onEvent(this, "photorefer");
        // Disabling after the request goes out blocks a second submit until showErrorMessage turns
        // the button back on or submitSuccess closes the screen.
        btn_suisubmit.setEnabled(false);
    }

    @Override
    protected void showErrorMessage(Integer errorCode, String errorMessage, String refreshMethod) {
        ToastUtils.custom(errorMessage);
        btn_suisubmit.setEnabled(true);
    }

    /**
     * The toast depends on submitType: "活动" and "交通正能量" each get their own text, and any other
     * category gets the default report message. It then logs the completion event and closes the
     * screen.
     */
    protected void submitSuccess(InfoBean bean) {
        if (submitType.equals("活动")) {
            ToastUtils.custom("上报成功，警察蜀黍即将处理~");
        } else if (submitType.equals("交通正能量")) {
            ToastUtils.custom("提交成功，感谢您的积极参与~");
        } else {
            ToastUtils.custom("上报成功，警察蜀黍正在快马加鞭处理您的举报");
        }
        MobclickAgent.onEvent(mContext, "IllegalComplete");
        finish();
    }

    protected void refreshGetVioActivity(SuiPhotoActivityBean bean) {

        // Uses only the first data entry; the activity button is wired and relabelled only when
        // ISALIVE is "T", and otherwise it keeps its layout text and has no click listener.
        SuiPhotoActivityBean.DataBean data = bean.getData().get(0);
        if ("T".equals(data.getISALIVE())) {

            scene_type_btn_huodong.setOnClickListener(this);
            scene_type_btn_huodong.setText(data.getACTIVITYNAME());
        }
    }

    /**
     * Lets the colour change happen only once instead of on every tick under one minute.
     */
    private boolean countFlag = true;

    // 倒计时
    private void startTime() {
        super.onStart();
        // 180000 ms in total with a tick every 1000 ms gives three minutes of one-second updates.
        new CountDownTimer(180000, 1000) {
            //倒计时执行方法
            @Override
            public void onTick(long millisUntilFinished) {
                // The first tick with less than 60000 ms left turns the text red, for example the
                // tick at 59000 ms.
                if (millisUntilFinished < 60000 && countFlag) {
                    tv_suiphoto_times.setTextColor(Color.parseColor("#ff0000"));
                    countFlag = false;
                }
                tv_suiphoto_times.setText(TimeUtils.getCurrentDataThree(millisUntilFinished, "mm:ss"));
            }

            //倒计时完成执行方法
            @Override
            public void onFinish() {
                // Sets the flag that submit checks first and shows a zero time.
                isTimeUp = true;
                tv_suiphoto_times.setText(TimeUtils.getCurrentDataThree(0, "mm:ss"));
            }
        }.start();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onStop: true while the screen is in front, false once it stops.
        SystemUtils.muteAudioFocus(this, true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SystemUtils.muteAudioFocus(this, false);
    }

}
