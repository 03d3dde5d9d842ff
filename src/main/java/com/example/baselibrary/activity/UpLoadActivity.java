/*
 * Shows a chosen photo, lets the user type a description in a popup, and sends the image, the
 * description and the chosen tags to the server. The image path and tag list arrive as intent
 * extras: onCreate joins the tags into one comma-separated string, and findWidgets decodes the
 * path into the preview. Tapping the description row builds a popup whose confirm button stores
 * the text in str_describe, and the upload button refuses to send while that text is empty. The
 * save request goes through ProxyUtils, and refreshSavediscover, given the save result, sets
 * RESULT_OK, shows a toast and closes. onStart and onStop bracket an App Indexing view action.
 */
package com.example.baselibrary.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.bean.InfoBean;
import com.example.baselibrary.util.ImageAnd64Binary;
import com.example.baselibrary.util.ProxyUtils;
import com.example.baselibrary.util.ToastUtils;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;

public class UpLoadActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_back,tv_upload,tv_edittext,tv_location;
    private ImageView iv_photo_upload;
    /**
     * File path of the photo, from the "img" extra; both the preview decode and the upload
     * encoding read from it.
     */
    private String imgUrl;
    private Bitmap bitmap;
    /**
     * Starts empty, so uploading is refused until the popup's confirm button stores non-empty
     * text.
     */
    private String str_describe = "";
    /**
     * Stays null when no "tag" extra or an empty list was passed, and is then sent as null.
     */
    private String str_tag;
    private ArrayList<String> typeMsgList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findWidgets decodes this path, so it has to be set before that method runs.
        imgUrl = getIntent().getStringExtra("img");
        super.onCreateView(R.layout.activity_upload);
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
        //将选择的标签使用逗号拼接
        typeMsgList = getIntent().getStringArrayListExtra("tag");
        StringBuffer sb = new StringBuffer("");
        // Puts a comma between items and none after the last: [a, b, c] gives "a,b,c" and a single
        // [a] gives "a".
        if(typeMsgList!=null && typeMsgList.size()>0) {
            for (int i = 0; i < typeMsgList.size(); i++) {
                if(i==typeMsgList.size()-1){
                    sb.append(typeMsgList.get(i));
                }else {
                    sb.append(typeMsgList.get(i)+",");
                }
            }
            str_tag = sb.toString();
            Log.i("str_tag",str_tag);
        }
    }

    @Override
    protected void findWidgets() {
        tv_back = findView(R.id.tv_back);
        tv_upload = findView(R.id.tv_upload);
        tv_location = findView(R.id.tv_location);
        iv_photo_upload = findView(R.id.iv_photo_upload);
        tv_edittext = findView(R.id.tv_edittext);
        // decodeFile returns null if the file can't be decoded; the full-size bitmap becomes the
        // preview background.
        bitmap = BitmapFactory.decodeFile(imgUrl);//这里的path要匹配拍好后照片的路径
        iv_photo_upload.setBackground(new BitmapDrawable(bitmap));


    }

    @Override
    protected void initListener() {
        super.initListener();
        tv_back.setOnClickListener(this);
        tv_upload.setOnClickListener(this);
        tv_edittext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_upload) {
            // A null or empty description blocks the request and only shows a toast.
            if(str_describe!=null&&!str_describe.equals("")){
            // The image is encoded from its path at the moment of the tap by
            // ImageAnd64Binary.getImageStr, and str_tag may be null here.
            ProxyUtils.getHttpProxy().savediscover(this,"","",str_tag, ImageAnd64Binary.getImageStr(imgUrl),str_describe);
            }else {
                ToastUtils.custom("\u63cf\u8ff0\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a");
            }
        } else if (id == R.id.tv_back) {
            finish();
        } else if (id == R.id.tv_edittext) {

            View popView = LayoutInflater.from(this).inflate(R.layout.pop_upload_activity,null);
            // A new popup is built on every tap. tv_edittext is made unclickable while it shows so
            // a second one can't be stacked, and closing it in any way restores clickability.
            final PopupWindow popWnd = new PopupWindow(this);
            popWnd.setContentView(popView);
            // Focusable so the EditText inside the popup can receive key input.
            popWnd.setFocusable(true);
            //设置弹窗的宽度和高度
            popWnd.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popWnd.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popWnd.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
            popWnd.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            TextView sureView = popView.findViewById(R.id.tv_sure);
            TextView cancelView = popView.findViewById(R.id.tv_cancel);
            final EditText edt_describe = popView.findViewById(R.id.edt_describe);
            edt_describe.setFocusable(true);
            edt_describe.setFocusableInTouchMode(true);
            edt_describe.requestFocus();
            // This changes the activity window, not the popup, to pan mode, and the setting stays
            // after the popup closes.
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            edt_describe.setImeOptions(EditorInfo.IME_ACTION_DONE);
            popWnd.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    tv_edittext.setClickable(true);
                }
            });

            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popWnd.dismiss();
                    tv_edittext.setClickable(true);
                }
            });
            sureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only this confirm path copies the text into str_describe; cancelling or
                    // dismissing keeps the previous description.
                    str_describe = edt_describe.getText().toString();
                    popWnd.dismiss();
                    tv_edittext.setClickable(true);
                }
            });
            if (popWnd.isShowing() == false) {
                //强制自动显示键盘
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);
                // Anchors the full-width popup below tv_back.
                popWnd.showAsDropDown(tv_back);
                tv_edittext.setClickable(false);
            }else{
                popWnd.dismiss();
                tv_edittext.setClickable(true);
            }
        }
    }
    /**
     * Client for the App Indexing API.
     */
    private GoogleApiClient client;

    /**
     * Builds a new VIEW action on each call, so onStart and onStop each pass their own copy
     * describing this page.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("UpLoad Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The client is connected before the indexing start call, and in onStop the end call comes
        // before disconnect, so both indexing calls fall between connect and disconnect.
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }


    /**
     * RESULT_OK lets the launching activity see that the upload finished; the toast is shown
     * before the activity closes.
     */
    protected void refreshSavediscover(InfoBean infoBean){
        setResult(RESULT_OK);
        ToastUtils.custom("\u4e0a\u4f20\u6210\u529f");
        finish();
    }

}
