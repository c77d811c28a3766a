/*
 * Reply listing doctors. score and isFollow are boxed types, so either one can be null and must be
 * checked before unboxing.
 */
package com.gw.bean;

import java.util.List;

/**
 * 按医生查询的医生列表
 */
public class ByDoctorBean extends ReplyBean<List<ByDoctorBean.DataBean>> {

    public static class DataBean extends DoctorInfo {

        // 评分
        private Double score;
        // 1 已关注
        private Integer isFollow;

        public Double getScore() {
            return score;
        }

        public Integer getIsFollow() {
            return isFollow;
        }
    }
}
