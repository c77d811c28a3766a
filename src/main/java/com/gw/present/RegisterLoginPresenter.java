/*
 * Forwards register and verification-code requests to a RegisterLoginModule and hands each outcome
 * to the bound RegisterLoginView. bind must be called before any request, because both listeners
 * use view when the result arrives.
 */
package com.gw.present;

import com.gw.interfaces.RegisterLoginView;
import com.gw.moduel.RegisterLoginModule;

/**
 * 注册、登录页面的请求：经 RegisterLoginModule 发出，结果交给 RegisterLoginView
 */
public class RegisterLoginPresenter {
    private final RegisterLoginModule module = new RegisterLoginModule();
    private RegisterLoginView view;

    public void bind(RegisterLoginView view) {
        this.view = view;
    }

    /**
     * A failed registration only triggers the view's generic network-error display, and the
     * failure text is dropped.
     */
    public void register(String json, String uuid, int code, String token) {
        module.register(json, uuid, code, token, new RegisterLoginModule.OnRegisterResultListener() {
            @Override
            public void responseFailure(String result) {
                view.showNetworkError();
            }

            @Override
            public void responseSuccessufl(String result) {
                view.responseViewSuccessful(result);
            }
        });
    }

    /**
     * Unlike register, both the success and the failure text are passed on to the view here.
     */
    public void sendMessage(String json, String uuid, int code, String token) {
        module.sendMessage(json, uuid, code, token, new RegisterLoginModule.OnRegisterResultListener() {
            @Override
            public void responseFailure(String result) {
                view.sendMessageFail(result);
            }

            @Override
            public void responseSuccessufl(String result) {
                view.sendMessage(result);
            }
        });
    }
}
