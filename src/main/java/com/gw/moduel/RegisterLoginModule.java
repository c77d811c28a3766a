package com.gw.moduel;

import com.gw.interfaces.BaseReponse1Interface;
import com.gw.util.Util;

/**
 * Thin adapter over Util.postLoginJson: both requests go through the same call, differing only in
 * the json and code the caller passes, so the server tells them apart by those values.
 */
public class RegisterLoginModule {
	
	/** 注册模块
	 * @param json
	 * @param uuid
	 * @param code 
	 */
	public void register(String json, String uuid, final int code, String token,final OnRegisterResultListener onRegisterResultListener) {
		// Results arrive through the callback, not a return value; the listener must be non-null
		// or the callback throws.
		Util.postLoginJson(json, uuid, code, token, new BaseReponse1Interface() {
			
			@Override
			public void responseType1(String result) {
				onRegisterResultListener.responseSuccessufl(result);
			}
			
			@Override
			public void responseFail(String result) {
				onRegisterResultListener.responseFailure(result);
			}
		});
	}
	/** 验证码,获取验证码
	 * @param json
	 * @param uuid
	 * @param code
	 * @param token
	 * @param myonRegisterResultListener
	 */
	public void sendMessage(String json, String uuid, final int code, String token,final OnRegisterResultListener myonRegisterResultListener) {
		Util.postLoginJson(json, uuid, code, token, new BaseReponse1Interface() {
			
			@Override
			public void responseType1(String result) {
				myonRegisterResultListener.responseSuccessufl(result);
			}
			
			@Override
			public void responseFail(String result) {
				myonRegisterResultListener.responseFailure(result);
			}
		});
	}	
	
	/**
	 * Shared by register and sendMessage; each result string is passed through unchanged.
	 */
	public interface OnRegisterResultListener {
		void responseFailure(String result);
		void responseSuccessufl(String result);
	}
}
