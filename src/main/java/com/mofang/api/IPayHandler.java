/*
 * Callback through which a payment request reaches the SDK as EventArgs.
 */
package com.mofang.api;

public interface IPayHandler {

	void onPay(EventArgs e);
}
