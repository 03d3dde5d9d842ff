package com.umeng.socialize;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Umeng share's share request (sign-in and share service, not served): share()
 * records the link in {@link #SHARED} and reports onStart then onResult to the callback (onError
 * for a link without URL or platform; onCancel while {@link #userBacksOut}), on the main thread.
 */
public class ShareAction {
    /** One completed share. */
    public static class Shared {
        public final SHARE_MEDIA platform;
        public final String url;
        public final String title;

        Shared(SHARE_MEDIA platform, String url, String title) {
            this.platform = platform;
            this.url = url;
            this.title = title;
        }

        @Override
        public String toString() {
            return platform + " " + url + " " + title;
        }
    }

    /** Every share made in this process, oldest first. */
    public static final List<Shared> SHARED = Collections.synchronizedList(new ArrayList<Shared>());

    /**
     * What the user does in the platform's share page (which the real service opens and this
     * stand-in has not): false sends the share, true backs out of it (cancel).
     */
    public static volatile boolean userBacksOut;

    private final Activity activity;
    private UMWeb web;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        final SHARE_MEDIA media = platform;
        final UMWeb link = web;
        final UMShareListener callback = listener;
        UMShareAPI.deliver(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onStart(media);
                }
                if (media == null || link == null || TextUtils.isEmpty(link.getUrl())) {
                    if (callback != null) {
                        callback.onError(media, new IllegalArgumentException("no platform or link to share"));
                    }
                    return;
                }
                if (userBacksOut) {
                    if (callback != null) {
                        callback.onCancel(media);
                    }
                    return;
                }
                SHARED.add(new Shared(media, link.getUrl(), link.getTitle()));
                if (callback != null) {
                    callback.onResult(media);
                }
            }
        });
    }
}
