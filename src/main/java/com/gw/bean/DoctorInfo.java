/*
 * Doctor profile used as the base class of several reply beans, so any field added here appears in
 * every one of them. It is Serializable, and so are its subclasses, which lets them be put into an
 * Intent.
 */
package com.gw.bean;

import java.io.Serializable;

/**
 * 医生列表、预约等返回里共有的医生信息
 */
public class DoctorInfo implements Serializable {

    private String headPic;
    /**
     * Note the capitalised field names DoctorName and DoctorId, unlike the camel-case getters.
     */
    private String DoctorName;
    private int DoctorId;
    private String job;
    private String hospitalName;
    // 关注人数
    private int attention;
    private String resume;
    private String regionInfo;
    // 0 可预约 1 已预约 -2 已取消
    private int isBespeak;

    public String getHeadPic() {
        return headPic;
    }

    public String getDoctorName() {
        return DoctorName;
    }

    public int getDoctorId() {
        return DoctorId;
    }

    public String getJob() {
        return job;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public int getAttention() {
        return attention;
    }

    public String getResume() {
        return resume;
    }

    public String getRegionInfo() {
        return regionInfo;
    }

    public int getIsBespeak() {
        return isBespeak;
    }

    /**
     * This is the only setter in the class, so isBespeak is the one field code can change after
     * the object is filled.
     */
    public void setIsBespeak(int isBespeak) {
        this.isBespeak = isBespeak;
    }
}
