package com.gw.interfaces;

/**
 * 注册、登录页面的相关调用
 */

public interface RegisterLoginView {
    //生成返回后执行的方法经成功
    void responseViewSuccessful(String state);
    //发送短信成功
    void sendMessage(String vcId);
    //显示发送短信失败
    void sendMessageFail(String mess);
    // 显示验证码错误
    void showVerifyFailed(String mess);
    //未捕获的网络请求报错
    void showNetworkError();

}
