/*
 * Callback fired when the user confirms their under-18 details.
 */
package com.meltavio.sdk.v3.realname.view;

//实名回调

public interface RealNameReconfirmListner {
	public abstract void onSuccess();
}
