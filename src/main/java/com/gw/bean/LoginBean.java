/*
 * Write-only request shared by login, registration, verification codes and password reset. Each
 * flow sets only the fields it needs and leaves the rest null or 0. There are no getters, so the
 * values are read only by whatever serializes the object.
 */
package com.gw.bean;

/**
 * 登录、注册、验证码、重置密码的请求
 */
public class LoginBean {
    private String phone;
    private String password;
    private String againPassword;
    /**
     * Selects which kind of verification code is requested; stays 0 if never set.
     */
    private int codeType;
    private String clientId;
    private String pushPlatform;
    private String version;
    private String verificationCode;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setAgainPassword(String againPassword) {
        this.againPassword = againPassword;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setPushPlatform(String pushPlatform) {
        this.pushPlatform = pushPlatform;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }
}
