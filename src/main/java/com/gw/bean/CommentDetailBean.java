/*
 * Reply with the details of one evaluation record: the doctor's id and name, the hospital name and
 * createTime, all read-only.
 */
package com.gw.bean;

/**
 * 评价记录详情：待评价的医生、医院与就诊时间
 */
public class CommentDetailBean extends ReplyBean<CommentDetailBean.DataDataBean> {
    public static class DataDataBean {
        /**
         * Numeric doctor id, the same kind of value CommentBean.userId takes.
         */
        private int doctorId;
        private String doctorName;
        private String hospitalName;
        private String createTime;

        public int getDoctorId() {
            return doctorId;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
