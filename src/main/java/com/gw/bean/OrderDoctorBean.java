/*
 * Reply whose data lists TimeSlot entries through an empty subclass.
 */
package com.gw.bean;

import java.util.List;

/**
 * 医生某天的可预约时间段（400002）
 */
public class OrderDoctorBean extends ReplyBean<List<OrderDoctorBean.DataDataBean>> {

    public static class DataDataBean extends TimeSlot {
    }
}
