/*
 * Stand-in for Tencent Unipay (billing is not rebuilt): binds nothing.
 */
package com.tencent.unipay.plugsdk;

import android.content.Context;

public class UnipayPlugAPI {

	public UnipayPlugAPI(Context context) {
	}

	public void setNumVisible(boolean visible) {
	}

	/**
	 * This stub drops the callback, so no payment result ever reaches it; Unipay reports payment
	 * results through it.
	 */
	public void setCallBack(IUnipayServiceCallBack.Stub stub) {
	}

	public void bindUnipayService() {
	}

	public void setPropUnit(String unit) {
	}

	public void setOfferId(String id) {
	}

	public void setEnv(String environment) {
	}

	public void setLogEnable(boolean enable) {
	}
}
