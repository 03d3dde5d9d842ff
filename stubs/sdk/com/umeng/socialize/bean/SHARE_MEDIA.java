package com.umeng.socialize.bean;

import com.umeng.socialize.shareboard.SnsPlatform;

/** Stand-in for Umeng share's platform list (sign-in and share service, not served): the platforms the code names, each with its board word. */
public enum SHARE_MEDIA {
    WEIXIN("微信"),
    WEIXIN_CIRCLE("微信朋友圈"),
    MORE("更多"),
    SMS("短信"),
    EMAIL("邮件"),
    FLICKR("Flickr"),
    FOURSQUARE("Foursquare"),
    TUMBLR("Tumblr"),
    POCKET("Pocket"),
    PINTEREST("Pinterest"),
    INSTAGRAM("Instagram"),
    GOOGLEPLUS("Google+"),
    YNOTE("有道云笔记"),
    EVERNOTE("印象笔记");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    /** The entry of this platform on a share board. */
    public SnsPlatform toSnsPlatform() {
        return new SnsPlatform(this, showWord);
    }
}
