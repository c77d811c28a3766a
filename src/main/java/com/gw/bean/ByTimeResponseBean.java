package com.gw.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 按时间预约（400025）：每个时间一组医生
 */
public class ByTimeResponseBean {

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

        // 时间标题
        private String weekTime;
        private List<DoctorListBean> doctorList;

        public String getWeekTime() {
            return weekTime;
        }

        public void setWeekTime(String weekTime) {
            this.weekTime = weekTime;
        }

        public List<DoctorListBean> getDoctorList() {
            return doctorList;
        }

        public void setDoctorList(List<DoctorListBean> doctorList) {
            this.doctorList = doctorList;
        }

        /**
         * type 100 是本地加入的时间标题行
         */
        public static class DoctorListBean {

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
            // 0 可预约 1 已预约
            private int isBespeak;
            // 预约日期 yyyy-MM-dd
            private String appointmentDate;
            // 当天的时间段，随 Intent 传给选择时间的页面
            private List<AppointmentListBean> appointmentList;
            private int type;
            // 标题行文字
            private String time;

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

            public int getIsBespeak() {
                return isBespeak;
            }

            public void setIsBespeak(int isBespeak) {
                this.isBespeak = isBespeak;
            }

            public String getAppointmentDate() {
                return appointmentDate;
            }

            public void setAppointmentDate(String appointmentDate) {
                this.appointmentDate = appointmentDate;
            }

            public List<AppointmentListBean> getAppointmentList() {
                return appointmentList;
            }

            public void setAppointmentList(List<AppointmentListBean> appointmentList) {
                this.appointmentList = appointmentList;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            /**
             * 一个时间段
             */
            public static class AppointmentListBean implements Serializable {

                // 开始时间 HH:mm
                private String stime;
                // 结束时间 HH:mm
                private String etime;
                // 0、-2 可预约，其它已被预约
                private int isBespeakState;

                public String getStime() {
                    return stime;
                }

                public void setStime(String stime) {
                    this.stime = stime;
                }

                public String getEtime() {
                    return etime;
                }

                public void setEtime(String etime) {
                    this.etime = etime;
                }

                public int getIsBespeakState() {
                    return isBespeakState;
                }

                public void setIsBespeakState(int isBespeakState) {
                    this.isBespeakState = isBespeakState;
                }
            }
        }
    }
}
