/*
 * Static registry through which the shell reaches the SDK's common, login and pay delegates and
 * its login and pay handlers. Each slot is null until its setter runs, and callers such as the
 * game listeners dereference the getter directly, so the setters must run before any such call.
 */
package com.mofang.api;

/**
 * 壳对 SDK 的统一接口：各委托和处理器的注册处
 */
public class MofangAPI {

	/**
	 * One instance per slot for the whole process; setting again replaces the previous one.
	 */
	private static ICommonDelegate commonDelegate;
	private static ILoginDelegate loginDelegate;
	private static IPayDelegate payDelegate;
	private static ILoginHandler loginHandler;
	private static IPayHandler payHandler;

	public static ICommonDelegate getCommonDelegate() { return commonDelegate; }
	public static void setCommonDelegate(ICommonDelegate delegate) { commonDelegate = delegate; }

	public static ILoginDelegate getLoginDelegate() { return loginDelegate; }
	public static void setLoginDelegate(ILoginDelegate delegate) { loginDelegate = delegate; }

	public static IPayDelegate getPayDelegate() { return payDelegate; }
	public static void setPayDelegate(IPayDelegate delegate) { payDelegate = delegate; }

	public static ILoginHandler getLoginHandler() { return loginHandler; }
	public static void setLoginHandler(ILoginHandler handler) { loginHandler = handler; }

	public static IPayHandler getPayHandler() { return payHandler; }
	public static void setPayHandler(IPayHandler handler) { payHandler = handler; }
}
