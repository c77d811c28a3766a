/*
 * Request with setters only; callers fill in the doctor id and the follow flag before sending it.
 */
package com.gw.bean;

/**
 * 关注、取消关注医生的请求：userId 为医生 id，isFollow 1 关注、0 取消
 */
public class Attention {
    private int userId;
    private int isFollow;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }
}
