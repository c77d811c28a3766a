package com.gw.bean;

import java.util.List;

/**
 * 预约详情（400016）：时间轴与医生信息
 */
public class MyOrderListBean {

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

        private List<TimeAxisListDataBean> timeAxisList;
        private DoctorInfoDataBean doctorInfo;

        public List<TimeAxisListDataBean> getTimeAxisList() {
            return timeAxisList;
        }

        public void setTimeAxisList(List<TimeAxisListDataBean> timeAxisList) {
            this.timeAxisList = timeAxisList;
        }

        public DoctorInfoDataBean getDoctorInfo() {
            return doctorInfo;
        }

        public void setDoctorInfo(DoctorInfoDataBean doctorInfo) {
            this.doctorInfo = doctorInfo;
        }

        public static class TimeAxisListDataBean {

            private String title;
            private String content;
            private String createTime;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }

        public static class DoctorInfoDataBean {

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
        }
    }
}
