/*
 * Carries two independent lists: data holds entries with lat, lon, a problem text and three image
 * slots, and data1 holds entries with position, area, location, purpose and a start and end time.
 * Either list can be null on its own, so callers check each one separately.
 */
package com.example.baselibrary.bean;

import java.util.List;

/**
 * 路况标记：一键报堵点（data）与施工占道点（data1）
 */
public class RoteMarkerBean {
    private List<RoteMarkerEntity> data;
    private List<RoteSGMarkerEntity> data1;

    public List<RoteMarkerEntity> getData() {
        return data;
    }

    public List<RoteSGMarkerEntity> getData1() {
        return data1;
    }

    public static class RoteMarkerEntity {
        /**
         * lat and lon are strings, so they must be parsed before use as coordinates, and parsing
         * throws on null or empty values.
         */
        private String lat;
        private String lon;
        private String problem;
        /**
         * The three image slots are separate fields, not a list; an unused slot reads null.
         */
        private String img1;
        private String img2;
        private String img3;

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }

        public String getProblem() {
            return problem;
        }

        public String getImg1() {
            return img1;
        }

        public String getImg2() {
            return img2;
        }

        public String getImg3() {
            return img3;
        }
    }

    public static class RoteSGMarkerEntity {
        private String position;
        private String area;
        private String location;
        private String purpose;
        /**
         * stime and etime are raw strings; no date format is parsed here.
         */
        private String stime;
        private String etime;

        public String getPosition() {
            return position;
        }

        public String getArea() {
            return area;
        }

        public String getLocation() {
            return location;
        }

        public String getPurpose() {
            return purpose;
        }

        public String getStime() {
            return stime;
        }

        public String getEtime() {
            return etime;
        }
    }
}
