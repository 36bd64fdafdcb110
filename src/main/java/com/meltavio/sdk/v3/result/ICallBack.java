/*
 * Two-outcome callback: success delivers a code and typed data, failure a code and message.
 */
package com.meltavio.sdk.v3.result;

public interface ICallBack<T> {
	public void onSuccess(int code, T data);
	public void onFail(int code, String msg);
}
