package com.gw.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 按医生预约（400024）：医生及其按周的排班
 */
public class ByDoctorBean2 {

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

    public static class DataBean implements Serializable {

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
        private int isFollow;
        // 按周的排班，随 Intent 传给选择时间的页面
        private List<DoctorInfoByWeeksBean> doctorInfoByWeeks;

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

        public int getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        public List<DoctorInfoByWeeksBean> getDoctorInfoByWeeks() {
            return doctorInfoByWeeks;
        }

        public void setDoctorInfoByWeeks(List<DoctorInfoByWeeksBean> doctorInfoByWeeks) {
            this.doctorInfoByWeeks = doctorInfoByWeeks;
        }

        public static class DoctorInfoByWeeksBean implements Serializable {

            // 周几
            private String weekTime;
            private List<AppointmentListBean> appointmentList;

            public String getWeekTime() {
                return weekTime;
            }

            public void setWeekTime(String weekTime) {
                this.weekTime = weekTime;
            }

            public List<AppointmentListBean> getAppointmentList() {
                return appointmentList;
            }

            public void setAppointmentList(List<AppointmentListBean> appointmentList) {
                this.appointmentList = appointmentList;
            }

            /**
             * 一个可预约的时间段；type 100 是本地加入的周标题行
             */
            public static class AppointmentListBean implements Serializable {

                // 开始时间 HH:mm
                private String stime;
                // 结束时间 HH:mm
                private String etime;
                // 日期 yyyy-MM-dd
                private String appointmentDate;
                // 0、-2 可预约，其它已被预约
                private int isBespeakState;
                private int type;
                // 标题行显示的周几
                private String time;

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

                public String getAppointmentDate() {
                    return appointmentDate;
                }

                public void setAppointmentDate(String appointmentDate) {
                    this.appointmentDate = appointmentDate;
                }

                public int getIsBespeakState() {
                    return isBespeakState;
                }

                public void setIsBespeakState(int isBespeakState) {
                    this.isBespeakState = isBespeakState;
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
            }
        }
    }
}
