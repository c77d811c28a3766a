/*
 * Holds a reservation-center reply as a status code, a message and a list of doctor records, each
 * with profile, hospital, score, time, and follow and booking values. The list and every record
 * are plain mutable holders whose getters and setters pass values through unchanged. Unlike the
 * Parcelable beans above, it implements neither Parcelable nor Serializable, so it cannot be put
 * into an Intent as an extra.
 */
package com.gw.bean;

import java.util.List;

public class ReservationCenterBean {

    private String errCode;
    /**
     * Object-typed like the message in DoctorDetailBean, so its runtime type depends on the reply,
     * and it may be null.
     */
    private Object msg;
    private List<DataDataBean> data;

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public Object getMsg() {
        return msg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored list itself. It is null until set, and edits made through it change this
     * bean's contents.
     */
    public List<DataDataBean> getData() {
        return data;
    }

    public void setData(List<DataDataBean> data) {
        this.data = data;
    }

    /**
     * Has the same name and nearly the same fields as DoctorDetailBean.DataDataBean, plus a time
     * string, but the two classes are unrelated types and cannot be assigned to each other.
     */
    public static class DataDataBean {

        private String headPic;
        private String job;
        private String resume;
        private String regionInfo;
        private int score;
        private String time;
        private String hospitalName;
        /**
         * DoctorName and DoctorId keep a leading capital, so their setters assign to them without
         * this.
         */
        private String DoctorName;
        private int hospitalCode;
        private int DoctorId;
        private int attention;
        private int isFollow;
        private int isBespeak;

        public int getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        public int getIsBespeak() {
            return isBespeak;
        }

        public void setIsBespeak(int isBespeak) {
            this.isBespeak = isBespeak;
        }

        /**
         * time is a plain String with no format check, so any parsing into a date is left to the
         * caller.
         */
        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getDoctorId() {
            return DoctorId;
        }

        public void setDoctorId(int doctorId) {
            DoctorId = doctorId;
        }

        public String getDoctorName() {
            return DoctorName;
        }

        public void setDoctorName(String doctorName) {
            DoctorName = doctorName;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        public int getHospitalCode() {
            return hospitalCode;
        }

        public void setHospitalCode(int hospitalCode) {
            this.hospitalCode = hospitalCode;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getAttention() {
            return attention;
        }

        public void setAttention(int attention) {
            this.attention = attention;
        }

        public String getRegionInfo() {
            return regionInfo;
        }

        public void setRegionInfo(String regionInfo) {
            this.regionInfo = regionInfo;
        }

        public String getResume() {
            return resume;
        }

        public void setResume(String resume) {
            this.resume = resume;
        }


        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

    }
}
