package com.gw.bean;

import java.util.List;

/**
 * 电子券列表（400014）：errCode 为 "0" 表示成功，data 为电子券
 */
public class ElectronicBean {
    private String errCode;
    private String msg;
    private List<DataDataBean> data;

    public String getErrCode() {
        return errCode;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataDataBean> getData() {
        return data;
    }

    /**
     * 一张电子券：名称、券号、使用时间（未使用时为 null）、状态（0 已使用）
     */
    public static class DataDataBean {
        private String electronicTicketName;
        private String ticketNumber;
        private String useTime;
        private int state;

        public String getElectronicTicketName() {
            return electronicTicketName;
        }

        public String getTicketNumber() {
            return ticketNumber;
        }

        public String getUseTime() {
            return useTime;
        }

        public int getState() {
            return state;
        }
    }
}
