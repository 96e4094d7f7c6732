/*
 * Stand-in for Tencent Unipay's payment callback (billing is not rebuilt), handed in by the QQ build.
 */
package com.tencent.unipay.plugsdk;

public interface IUnipayServiceCallBack {

	abstract class Stub implements IUnipayServiceCallBack {
	}
}
