/*
 * Wraps a list of entries, each with three filled string fields and a local selection flag. The
 * flag has a getter and a setter, so list code can mark one entry and redraw.
 */
package com.example.baselibrary.bean;

import java.util.List;

/**
 * 办事网点列表（车管所、社区服务站、警务大厅）
 */
public class BSWDXXKBean {
    /**
     * Null until filled, so check it before iterating or indexing.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String ID;
        private String TITLE;
        private String BGSJ;
        /** 选中状态："1" 高亮，"-1" 灰色；默认未选中，不能为 null */
        private String ISXZ = "-1";

        public String getID() {
            return ID;
        }

        public String getTITLE() {
            return TITLE;
        }

        public String getBGSJ() {
            return BGSJ;
        }

        public String getISXZ() {
            return ISXZ;
        }

        /**
         * Only "1" or "-1" should be passed. Passing null breaks the non-null rule on the field
         * and any string comparison made on it.
         */
        public void setISXZ(String ISXZ) {
            this.ISXZ = ISXZ;
        }
    }
}
