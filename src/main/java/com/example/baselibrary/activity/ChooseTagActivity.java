/*
 * Shows an image file named by the "img" extra and lets the user toggle five tag buttons, keeping
 * the text of each selected button in a list. The image is decoded once read-storage permission is
 * known. If it is already granted, the decode happens in onCreate; otherwise it happens in the
 * permission callback for request code 2. Next requires at least one selected button and forwards
 * the image path, the tags and the incoming typeMsgList to UpLoadActivity under request code 888.
 * An OK result for that code closes this screen as well.
 */
package com.example.baselibrary.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.util.ToastUtils;

import java.util.ArrayList;

public class ChooseTagActivity extends BaseActivity implements View.OnClickListener {
    private TextView  iv_photo;
    private TextView  tv_back;
    private TextView  tv_next;
    /**
     * Only onRequestPermissionsResult writes this field; onCreate decodes into a local of the same
     * name instead.
     */
    private Bitmap bitmap;
    private String imgUrl;
    private TextView tv_baoguang;
    private TextView tv_weiting;
    private TextView tv_yongdu;
    private TextView tv_chuxing;
    private TextView tv_suishoupai;
    /**
     * Replaced in onCreate by the "typeMsgList" extra and passed on unchanged;
     * getStringArrayListExtra gives null when that extra is absent.
     */
    private ArrayList<String> typeMsgList = new ArrayList<>();
    /**
     * Button texts of the selected tags, in the order they were selected; each toggle in onClick
     * keeps this list in step with the buttons' selected state.
     */
    private ArrayList<String> tags = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // File path passed to BitmapFactory.decodeFile; a path that cannot be decoded yields a
        // null bitmap.
        imgUrl = getIntent().getStringExtra("img");
        super.onCreateView(R.layout.activity_choosetag);
        typeMsgList = getIntent().getStringArrayListExtra("typeMsgList");
        // Request code 2 here must match the case handled in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
        } else {

            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 2 decodes at half width and half height, so a 4000x3000 photo
            // becomes 2000x1500, a quarter of the pixels.
            options.inSampleSize = 2;
            Bitmap bitmap = BitmapFactory.decodeFile(imgUrl, options);
            // iv_photo must already have been assigned by findWidgets at this point; the bitmap is
            // set as the view's background, so it is drawn to the view's bounds.
            iv_photo.setBackground(new BitmapDrawable(bitmap));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2:
                // Uses the same half-size decode as onCreate, so the photo looks the same
                // whichever path loads it.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                bitmap = BitmapFactory.decodeFile(imgUrl, options);
                iv_photo.setBackground(new BitmapDrawable(bitmap));
                break;
        }

    }

    @Override
    protected void findWidgets() {
        iv_photo = findView(R.id.iv_photo);
        tv_back = findView(R.id.tv_back);
        tv_next = findView(R.id.tv_next);
        tv_baoguang = findView(R.id.tv_baoguang);
        tv_weiting = findView(R.id.tv_weiting);
        tv_yongdu = findView(R.id.tv_yongdu);
        tv_chuxing = findView(R.id.tv_chuxing);
        tv_suishoupai = findView(R.id.tv_suishoupai);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // All seven views route to this class's onClick, which branches on the view id.
        tv_back.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        tv_baoguang.setOnClickListener(this);
        tv_weiting.setOnClickListener(this);
        tv_yongdu.setOnClickListener(this);
        tv_chuxing.setOnClickListener(this);
        tv_suishoupai.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_next) {
                // Checks the buttons' selected state rather than tags; the two stay in step
                // because every toggle updates both.
                if (tv_baoguang.isSelected() || tv_weiting.isSelected() || tv_yongdu.isSelected() || tv_chuxing.isSelected() || tv_suishoupai.isSelected())
                {
                    Intent intent = new Intent(this, UpLoadActivity.class);
                    intent.putExtra("img", imgUrl);
                    // An ArrayList<String> matches Intent's Serializable overload of putExtra.
                    intent.putExtra("tag", tags);
                    intent.putExtra("typeMsgList", typeMsgList);
                    // Request code 888 is the one onActivityResult checks before finishing.
                    startActivityForResult(intent, 888);
                }else
                {
                    // No navigation happens; the toast asks the user to add at least one tag.
                    ToastUtils.custom("请为您的照片添加至少一个标签");
                }
        } else if (id == R.id.tv_back) {
                finish();
        } else if (id == R.id.tv_baoguang) {
                // The toggle pattern used for all five tags. Deselecting removes the entry equal
                // to the button's text; selecting appends it. For example, selecting weiting and
                // then baoguang gives [weiting-text, baoguang-text], and deselecting weiting
                // leaves [baoguang-text].
                if (tv_baoguang.isSelected())
                {
                    tv_baoguang.setSelected(false);
                    for (int i=0;i<tags.size();i++)
                    {
                        if (tags.get(i).equals(tv_baoguang.getText().toString()))
                        {
                            tags.remove(i);
                        }
                    }
                }else
                {
                    tv_baoguang.setSelected(true);
                    tags.add(tv_baoguang.getText().toString());
                }
        } else if (id == R.id.tv_weiting) {
                // Same toggle as the tv_baoguang branch, keyed on tv_weiting's text.
                if (tv_weiting.isSelected())
                {
                    tv_weiting.setSelected(false);
                    for (int i=0;i<tags.size();i++)
                    {
                        if (tags.get(i).equals(tv_weiting.getText().toString()))
                        {
                            tags.remove(i);
                        }
                    }
                }else
                {
                    tv_weiting.setSelected(true);
                    tags.add(tv_weiting.getText().toString());

                }
        } else if (id == R.id.tv_yongdu) {
                // Same toggle, keyed on tv_yongdu's text.
                if (tv_yongdu.isSelected())
                {
                    tv_yongdu.setSelected(false);
                    for (int i=0;i<tags.size();i++)
                    {
                        if (tags.get(i).equals(tv_yongdu.getText().toString()))
                        {
                            tags.remove(i);
                        }
                    }
                }else
                {
                    tv_yongdu.setSelected(true);
                    tags.add(tv_yongdu.getText().toString());

                }
        } else if (id == R.id.tv_chuxing) {
                // Same toggle, keyed on tv_chuxing's text.
                if (tv_chuxing.isSelected())
                {
                    tv_chuxing.setSelected(false);
                    for (int i=0;i<tags.size();i++)
                    {
                        if (tags.get(i).equals(tv_chuxing.getText().toString()))
                        {
                            tags.remove(i);
                        }
                    }
                }else
                {
                    tv_chuxing.setSelected(true);
                    tags.add(tv_chuxing.getText().toString());

                }
        } else if (id == R.id.tv_suishoupai) {
                // Same toggle, keyed on tv_suishoupai's text.
                if (tv_suishoupai.isSelected())
                {
                    tv_suishoupai.setSelected(false);
                    for (int i=0;i<tags.size();i++)
                    {
                        if (tags.get(i).equals(tv_suishoupai.getText().toString()))
                        {
                            tags.remove(i);
                        }
                    }
                }else
                {
                    tv_suishoupai.setSelected(true);
                    tags.add(tv_suishoupai.getText().toString());

                }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the upload request closes this screen; a cancel returns here with
        // the tags still selected.
        if (resultCode==Activity.RESULT_OK&&requestCode==888)
        {
            finish();
        }
    }
}
