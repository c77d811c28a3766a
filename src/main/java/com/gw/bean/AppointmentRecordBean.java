package com.gw.bean;

import java.util.List;

/**
 * 预约记录：每条是一次预约及其医生
 */
public class AppointmentRecordBean {

    private String errCode;
    private String msg;
    private List<DataDataBean> data;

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

    public List<DataDataBean> getData() {
        return data;
    }

    public void setData(List<DataDataBean> data) {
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
        // 预约 id，打开预约详情用
        private int appointmentId;
        // 预约时间
        private String time;
        // -2 已取消 -1 失败 0 待确认 1 已预约
        private int state;
        // 状态说明
        private String stateMsg;
        // 1 已关注
        private int isFollow;
        // 0 可预约 1 已预约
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

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getStateMsg() {
            return stateMsg;
        }

        public void setStateMsg(String stateMsg) {
            this.stateMsg = stateMsg;
        }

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
    }
}
