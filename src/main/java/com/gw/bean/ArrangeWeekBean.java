package com.gw.bean;

import java.util.List;

/**
 * 按周排班（400019）：每天（key）一组医生（value）
 */
public class ArrangeWeekBean {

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

        // 日期
        private String key;
        private List<ValueDataBean> value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public List<ValueDataBean> getValue() {
            return value;
        }

        public void setValue(List<ValueDataBean> value) {
            this.value = value;
        }

        /**
         * type 100 是列表里的日期标题行，只在本地使用
         */
        public static class ValueDataBean {

            private String headPic;
            private String DoctorName;
            private int DoctorId;
            private String job;
            private String hospitalName;
            // 评分
            private int score;
            // 关注人数
            private int attention;
            // 日期（标题行）或排班时间
            private String time;
            // 0 可预约 1 已预约
            private int isBespeak;
            private int type;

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

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public int getIsBespeak() {
                return isBespeak;
            }

            public void setIsBespeak(int isBespeak) {
                this.isBespeak = isBespeak;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
