/*
 * Holds a list of content entries; the wrapper and each entry implement Serializable, so the whole
 * result can be handed to CacheManager.saveObject, provided the list object itself is
 * serializable.
 */
package com.example.baselibrary.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 资讯内容列表（案例、原创、法规、解读等）
 */
public class SchoolNew implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Declares no serialVersionUID, so changing its fields makes earlier cached copies unreadable;
     * CacheManager.readObject then deletes them and returns null.
     */
    public static class DataBean implements Serializable {
        private String TITLE;
        private String RELEASETIME;
        private String READSIZE;
        private String videoTime;
        private String THUMBNAIL;
        private String SUBTITLE;
        private String HTMLPATH;
        private String ID;

        public String getTITLE() {
            return TITLE;
        }

        public String getRELEASETIME() {
            return RELEASETIME;
        }

        public String getREADSIZE() {
            return READSIZE;
        }

        public String getVideoTime() {
            return videoTime;
        }

        public String getTHUMBNAIL() {
            return THUMBNAIL;
        }

        public String getSUBTITLE() {
            return SUBTITLE;
        }

        public String getHTMLPATH() {
            return HTMLPATH;
        }

        public String getID() {
            return ID;
        }
    }
}
