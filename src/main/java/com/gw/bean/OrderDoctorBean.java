package com.gw.bean;

import java.util.List;

/**
 * 医生某天的可预约时间段（400002）
 */
public class OrderDoctorBean {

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
