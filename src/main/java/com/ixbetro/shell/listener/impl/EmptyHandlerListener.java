/*
 * Answers any call with an empty string and no side effect.
 */
package com.ixbetro.shell.listener.impl;

import com.ixbetro.shell.listener.IToCallListener;

/**
 * 没有处理者的调用
 */
public class EmptyHandlerListener implements IToCallListener {

	@Override
	public String toCall(String data) {
		return "";
	}
}
