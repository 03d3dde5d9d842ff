/*
 * Shares a web link to WeChat or WeChat Moments through the Umeng SDK. As a screen, findWidgets
 * reads the title, description, URL, image and type from the Intent, falling back to the invite
 * link. A tap on a grid item then builds a UMWeb and shares it. shareType(type, activity) shares
 * the invite link directly, after checking login. The static shareType field carries the type from
 * findWidgets to both shareType() and the static CustomShareListener for analytics events. A
 * "finish ui broadcast" or any activity result closes the screen.
 */
package com.example.baselibrary.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.example.baselibrary.R;
import com.example.baselibrary.adapter.ShareAdapter;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.base.BaseApplication;
import com.example.baselibrary.util.IntentUtils;
import com.example.baselibrary.util.PreferUtils;
import com.example.baselibrary.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;

public class ShareActivity extends BaseActivity {
    private GridView shareGv;
    /**
     * Filled by initPlatforms with WEIXIN at index 0 and WEIXIN_CIRCLE at index 1. The grid
     * positions and shareType() both index into this order.
     */
    public ArrayList<SnsPlatform> platforms = new ArrayList<>();
    private ShareAdapter shareAdapter;
    private CustomShareListener mShareListener;
    private String title;
    private String description;
    private String imageUrl;
    /**
     * Static so the static nested CustomShareListener can read it. Every instance sees the last
     * value written by findWidgets.
     */
    private static String shareType;
    private String url;
    private MyReceiver myReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myReceiver = new MyReceiver();
        // This action string is also the one MyReceiver checks before finishing.
        IntentFilter intentFilter = new IntentFilter("finish ui broadcast");
        //注册广播
        registerReceiver(myReceiver, intentFilter);

        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        super.onCreateView(R.layout.activity_share);
    }

    @Override
    protected void findWidgets() {
        title = getIntent().getStringExtra("shareTitle");
        description = getIntent().getStringExtra("shareDescription");
        shareType = getIntent().getStringExtra("shareType");
        url = getIntent().getStringExtra("shareUrl");
        // The invite defaults apply only when both title and url are empty. If either is present,
        // the Intent values are kept, even a null one.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(url)) {
                // Missing preferences become empty strings. For example, inviteHtml "h", userName
                // "u" and inviteCode "c" give "h?USERNAME=u,INVITECODE=c", with a comma, not an
                // ampersand, between the two parameters.
                url = PreferUtils.getString("inviteHtml", "") + "?USERNAME=" + PreferUtils.getString("userName", "") + ",INVITECODE=" + PreferUtils.getString("inviteCode", "");
                title = "我在西安，向开车陋习宣战！邀请你来参战！";
                description = "西安交警APP违法随手拍，举报交通违法行为可获得交通文明积分及手机流量哦~";
        }
        imageUrl = getIntent().getStringExtra("imageUrl");
        shareGv = findView(R.id.share_grid);
        initPlatforms();
        mShareListener = new CustomShareListener(ShareActivity.this);


        shareAdapter = new ShareAdapter(ShareActivity.this, platforms);
        shareGv.setAdapter(shareAdapter);
        shareGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The fields are read at click time, so they hold whatever findWidgets set.
                UMWeb web = new UMWeb(url);
                web.setTitle(title);//标题
                web.setDescription(description);//描述
                // A non-empty imageUrl becomes the thumbnail. Otherwise the bundled logo is used.
                if (!TextUtils.isEmpty(imageUrl)) {
                    UMImage thumb = new UMImage(ShareActivity.this, imageUrl);
                    web.setThumb(thumb);  //缩略图
                } else {
                    UMImage thumb = new UMImage(ShareActivity.this, R.drawable.logo);
                    web.setThumb(thumb);  //缩略图
                }
                // The grid adapter was built on the same platforms list, so position i maps
                // straight to its platform.
                new ShareAction(ShareActivity.this).withMedia(web)
                        .setPlatform(platforms.get(i).mPlatform)
                        .setCallback(mShareListener).share();
            }
        });
        findViewById(R.id.umeng_back).setVisibility(View.VISIBLE);

        findViewById(R.id.umeng_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    private void initPlatforms() {
        // Clearing first keeps exactly two entries however often this runs, and both findWidgets
        // and shareType() call it.
        platforms.clear();
        platforms.add(SHARE_MEDIA.WEIXIN.toSnsPlatform());
        platforms.add(SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform());
    }


    /**
     * When not logged in, shows a toast, opens login and shares nothing. Otherwise it overwrites
     * url, title and description with the invite link. A type other than the two below shares
     * nothing. The callback is the mShareListener assigned in findWidgets, or one made here on
     * activity when this instance was built with new (never created as a screen).
     */
    public void shareType(String type, Activity activity) {
        initPlatforms();
        if (!BaseApplication.isLogin()) {
            ToastUtils.custom("你还没有登录，请先登录");
            IntentUtils.startAty(activity, LoginNewActivity.class);
            return;
        }
        // Keeps an existing listener, so a screen instance reuses the one made in findWidgets.
        if (mShareListener == null) mShareListener = new CustomShareListener(activity);
        url = PreferUtils.getString("inviteHtml", "") + "?USERNAME=" + PreferUtils.getString("userName", "") + ",INVITECODE=" + PreferUtils.getString("inviteCode", "");
        title = "我在西安，向开车陋习宣战！邀请你来参战！";
        description = "西安交警APP违法随手拍，举报交通违法行为可获得交通文明积分及手机流量哦~";

        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setDescription(description);//描述
        UMImage thumb = new UMImage(activity, R.drawable.logo);
        web.setThumb(thumb);  //缩略图
        // "weixinshare" uses platform 0 (WeChat) and "weixinfriendshare" uses platform 1
        // (Moments). The shareType value of "1", "2" or "4" only chooses which analytics event is
        // logged first.
        if ("weixinshare".equals(type)) {
            if ("1".equals(shareType)) {
                MobclickAgent.onEvent(this, "case_share_wechat");
            } else if ("2".equals(shareType)) {
                MobclickAgent.onEvent(this, "original_wechat");
            } else if ("4".equals(shareType)) {
                MobclickAgent.onEvent(this, "more_share_wechat");
            }
            new ShareAction(activity).withMedia(web)
                    .setPlatform(platforms.get(0).mPlatform)
                    .setCallback(mShareListener).share();
        } else if ("weixinfriendshare".equals(type)) {
            if ("1".equals(shareType)) {
                MobclickAgent.onEvent(this, "case_share_friend");
            } else if ("2".equals(shareType)) {
                MobclickAgent.onEvent(this, "original_friend");
            } else if ("4".equals(shareType)) {
                MobclickAgent.onEvent(this, "more_share_friend");
            }
            new ShareAction(activity).withMedia(web)
                    .setPlatform(platforms.get(1).mPlatform)
                    .setCallback(mShareListener).share();
        }
    }

    /*----------------------------------- 实现Umeng分享 -------------------------------------*/
    private static class CustomShareListener implements UMShareListener {
        private Context mContext;

        private CustomShareListener(Context context) {
            mContext = context;
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The success toast shows only for platforms outside this list. WEIXIN and
            // WEIXIN_CIRCLE, the only ones offered, pass the check.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST
                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                ToastUtils.custom("分享成功啦");
                // Success events exist only for types "1" and "2". Type "4" logs no success event.
                if ("1".equals(shareType)) {
                    MobclickAgent.onEvent(mContext, "case_share_success");
                } else if ("2".equals(shareType)) {
                    MobclickAgent.onEvent(mContext, "roiginal_share_success");
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST
                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                ToastUtils.custom("分享失败啦");
                // The throwable may be null, so its message is logged only when present.
                if (t != null) {
                    Log.d("throw", "throw:" + t.getMessage());
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // The enum's toString name decides which cancel toast appears. Other platforms show
            // none.
            if ("WEIXIN".equals(platform.toString())) {
                ToastUtils.custom("微信分享取消了");
            } else if ("WEIXIN_CIRCLE".equals(platform.toString())) {
                ToastUtils.custom("朋友圈分享取消了");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng needs the result forwarded to deliver its share callback. The screen then closes
        // after any returned activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate.
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
        }
    }

    /**
     * An inner (non-static) class so it can finish the enclosing ShareActivity.
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("finish ui broadcast".equals(intent.getAction())) {
                ShareActivity.this.finish();
            }
        }
    }
}
