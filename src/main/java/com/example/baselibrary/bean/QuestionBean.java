/*
 * Holds a list of question entries made only of strings; apart from chooseType, nothing in these
 * classes assigns a field, so each reads null unless filled by reflection or deserialization, and
 * chooseType alone can change afterwards.
 */
package com.example.baselibrary.bean;

import java.util.List;

/**
 * 考试/练习题目列表
 */
public class QuestionBean {
    /**
     * Nothing here sets the list, so getData can return null and callers check before iterating.
     */
    private List<QuestionEntity> data;

    public List<QuestionEntity> getData() {
        return data;
    }

    public static class QuestionEntity {
        private String XH;
        private String TMLX;
        private String TPLJ;
        private String ZQDA;
        private String TM;
        private String SCORE;
        private String DAA;
        private String DAB;
        private String DAC;
        private String DAD;
        /** 作答状态（本地）："0" 未答，"1" 答对，"2" 答错；默认未答 */
        private String chooseType = "0";

        public String getXH() {
            return XH;
        }

        public String getTMLX() {
            return TMLX;
        }

        public String getTPLJ() {
            return TPLJ;
        }

        public String getZQDA() {
            return ZQDA;
        }

        public String getTM() {
            return TM;
        }

        public String getSCORE() {
            return SCORE;
        }

        public String getDAA() {
            return DAA;
        }

        public String getDAB() {
            return DAB;
        }

        public String getDAC() {
            return DAC;
        }

        public String getDAD() {
            return DAD;
        }

        public String getChooseType() {
            return chooseType;
        }

        /**
         * Stores the value without checking it; callers keep to the three codes in the field's
         * comment, and an entry never set keeps "0".
         */
        public void setChooseType(String chooseType) {
            this.chooseType = chooseType;
        }
    }
}
