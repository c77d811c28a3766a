package com.gw.bean;

/**
 * 查询个人资料（400012）的返回：data 为保存过的基本信息
 */
public class MyInforBean extends ReplyBean<BaseInformationBean> {
}
