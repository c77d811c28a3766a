package com.gw.bean;

/**
 * 我的预约（400003）：当前的一次预约
 */
public class MyOrderBean {

    private String errCode;
    private String msg;
    private DataDataBean data;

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

    public DataDataBean getData() {
        return data;
    }

    public void setData(DataDataBean data) {
        this.data = data;
    }

    public static class DataDataBean {

        private String headPic;
        private String DoctorName;
        private int DoctorId;
        private String job;
        private String hospitalName;
        // 评分
        private int score;
        // 关注人数
        private int attention;
        private String resume;
        private String regionInfo;
        private int appointmentId;
        // 预约时间
        private String time;
        // 预约人
        private String userName;
        // 预约说明
        private String bespeakMsg;
        // -2 已取消
        private int isBespeak;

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

        public int getAppointmentId() {
            return appointmentId;
        }

        public void setAppointmentId(int appointmentId) {
            this.appointmentId = appointmentId;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getBespeakMsg() {
            return bespeakMsg;
        }

        public void setBespeakMsg(String bespeakMsg) {
            this.bespeakMsg = bespeakMsg;
        }

        public int getIsBespeak() {
            return isBespeak;
        }

        public void setIsBespeak(int isBespeak) {
            this.isBespeak = isBespeak;
        }
    }
}
