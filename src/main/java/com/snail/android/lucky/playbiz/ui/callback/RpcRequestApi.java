/*
 * Declares info and result requests whose outcomes arrive through an RpcServiceBiz.RpcCallBack.
 * The overloads differ only in the string arguments passed before the callback.
 */
package com.snail.android.lucky.playbiz.ui.callback;

import com.snail.android.lucky.base.api.rpc.RpcServiceBiz;

public interface RpcRequestApi {

	void fetchInfo(RpcServiceBiz.RpcCallBack callBackListener);

	void fetchInfo(String disableModel, RpcServiceBiz.RpcCallBack callBackListener);

	void fetchInfo(String currentAddress, String union, RpcServiceBiz.RpcCallBack callBackListener);

	void fetchResult(RpcServiceBiz.RpcCallBack callBackListener);

	void fetchResult(String mobileNumber, RpcServiceBiz.RpcCallBack callBackListener);
}
