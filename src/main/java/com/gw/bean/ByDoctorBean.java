package com.gw.bean;

import java.util.List;

/**
 * 按医生查询的医生列表
 */
public class ByDoctorBean {

    private String errCode;
    private String msg;
    private List<DataBean> data;

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String headPic;
        private String DoctorName;
        private int DoctorId;
        private String job;
        private String hospitalName;
        // 评分
        private Double score;
        // 关注人数
        private int attention;
        private String resume;
        private String regionInfo;
        // 0 可预约 1 已预约 -2 已取消
        private int isBespeak;
        // 1 已关注
        private Integer isFollow;

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getDoctorName() {
            return DoctorName;
        }

        public void setDoctorName(String doctorName) {
            DoctorName = doctorName;
        }

        public int getDoctorId() {
            return DoctorId;
        }

        public void setDoctorId(int doctorId) {
            DoctorId = doctorId;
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

        public Double getScore() {
            return score;
        }

        public void setScore(Double score) {
            this.score = score;
        }

        public int getAttention() {
            return attention;
        }

        public void setAttention(int attention) {
            this.attention = attention;
        }

        public String getResume() {
            return resume;
        }

        public void setResume(String resume) {
            this.resume = resume;
        }

        public String getRegionInfo() {
            return regionInfo;
        }

        public void setRegionInfo(String regionInfo) {
            this.regionInfo = regionInfo;
        }

        public int getIsBespeak() {
            return isBespeak;
        }

        public void setIsBespeak(int isBespeak) {
            this.isBespeak = isBespeak;
        }

        public Integer getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(Integer isFollow) {
            this.isFollow = isFollow;
        }
    }
}
