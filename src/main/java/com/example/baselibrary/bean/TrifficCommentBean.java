/*
 * Carries two independent lists read through getDate and getHotroad; either may be null on its
 * own, so each is checked separately.
 */
package com.example.baselibrary.bean;

import java.util.List;

/**
 * 路况评价：评价选项与热门路口
 */
public class TrifficCommentBean {
    private List<TrifficCommentEntity> date;
    private List<CommentLableEntity> hotroad;

    public List<TrifficCommentEntity> getDate() {
        return date;
    }

    public List<CommentLableEntity> getHotroad() {
        return hotroad;
    }

    public static class TrifficCommentEntity {
        private String ID;
        private String FTFL;
        private String XXNR;

        public String getID() {
            return ID;
        }

        public String getFTFL() {
            return FTFL;
        }

        public String getXXNR() {
            return XXNR;
        }
    }

    public static class CommentLableEntity {
        private String ROAD;
        /**
         * LONGITUDE is a string beside ROAD with no matching latitude field, so it cannot place a
         * point by itself.
         */
        private String LONGITUDE;

        public String getROAD() {
            return ROAD;
        }

        public String getLONGITUDE() {
            return LONGITUDE;
        }
    }
}
