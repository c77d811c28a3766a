/*
 * Reply for the e-ticket list: it reuses ReplyBean's errCode and msg and types data as a list of
 * read-only ticket entries.
 */
package com.gw.bean;

import java.util.List;

/**
 * 电子券列表（400014）：errCode 为 "0" 表示成功，data 为电子券
 */
public class ElectronicBean extends ReplyBean<List<ElectronicBean.DataDataBean>> {
    /**
     * 一张电子券：名称、券号、使用时间（未使用时为 null）、状态（0 已使用）
     */
    public static class DataDataBean {
        private String electronicTicketName;
        private String ticketNumber;
        private String useTime;
        /**
         * Only 0 has a stated meaning (used); useTime is null for an unused ticket, so check state
         * before showing the time.
         */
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
