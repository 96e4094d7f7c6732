/*
 * Payment-side data and actions: pay channels, their URL and customer-service contact.
 */
package com.mofang.api;

public interface IPayDelegate {

	void contactCustomerService(EventArgs args);

	/** 充值通道：channelKey 到名称 */
	EventArgs getPayChannel();

	void setPayChannelUrl(String payChannelUrl);
}
