/*
 * Thin wrapper over android.util.Log that prefixes each message with a fixed marker and a
 * process-wide, ever-increasing sequence number. It drops all output when logging is disabled.
 */
package com.ixbetro.shell.utils;

import com.ixbetro.shell.Config;

import java.util.concurrent.atomic.AtomicLong;

public class Log {
	
	/**
	 * Evaluated once at class load. If Config has no instance at that moment, logging stays off
	 * for the life of the process, even if an instance is created later.
	 */
	public static final boolean enable = Config.instance() != null;
	
	/**
	 * Atomic, so concurrent callers each get a distinct number; the first message written gets 1.
	 */
	private static AtomicLong logIndex = new AtomicLong(0L);
	
	public static void d(String tag, String msg) {
		if(enable) {
			// The counter advances only when a message is actually written.
			android.util.Log.d(tag, "TANK@ANDROID@" + logIndex.addAndGet(1L) + " " + msg);
		}
	}

	public static void e(String tag, String msg) {
		if(enable) {
			android.util.Log.e(tag, "TANK@ANDROID@" + logIndex.addAndGet(1L) + " " + msg);
		}
	}
	public static void e(String tag, String msg, Exception e) {
		if(enable) {
			android.util.Log.e(tag, "TANK@ANDROID@" + logIndex.addAndGet(1L) + " " + msg, e);
		}
	}

	public static void v(String tag, String msg) {
		if(enable) {
			android.util.Log.v(tag, "TANK@ANDROID@" + logIndex.addAndGet(1L) + " " + msg);
		}
	}

	public static void i(String tag, String msg) {
		if(enable) {
			android.util.Log.i(tag, "TANK@ANDROID@" + logIndex.addAndGet(1L) + " " + msg);
		}
	}

	public static void w(String tag, String msg) {
		if(enable) {
			android.util.Log.w(tag, "TANK@ANDROID@" + logIndex.addAndGet(1L) + " " + msg);
		}
	}
}
