/*
 * Stand-in for Tencent MSDK's platform kinds.
 */
package com.tencent.msdk.consts;

public enum EPlatform {
	ePlatform_None(0);

	private final int val;

	EPlatform(int val) {
		this.val = val;
	}

	public int val() {
		return val;
	}
}
