/*
 * Reply listing doctors bookable on a date. Each entry is a DoctorInfo plus an int score.
 */
package com.gw.bean;

import java.util.List;

/**
 * 按日期查询可预约的医生（400017），分页
 */
public class AppointMentTimesBean extends ReplyBean<List<AppointMentTimesBean.DataDataBean>> {

    public static class DataDataBean extends DoctorInfo {

        // 评分
        private int score;

        public int getScore() {
            return score;
        }
    }
}
