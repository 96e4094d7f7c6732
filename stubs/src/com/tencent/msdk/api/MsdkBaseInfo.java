/*
 * Stand-in for Tencent MSDK's app keys (QQ/WeChat sign-in is not rebuilt).
 */
package com.tencent.msdk.api;

public class MsdkBaseInfo {
	public String qqAppId;
	public String qqAppKey;
	public String wxAppId;
	public String wxAppKey;
	public String offerId;
}
