/*
 * Names the events the shell sends to the game, and each constant carries the string identifier
 * that getValue returns. Unlike ToCallShell, it has no lookup from a string back to a constant and
 * binds no listener class.
 */
package com.ixbetro.shell.listener;

/**
 * Constant names and their strings do not always match; UpdateProgress maps to a lower-case
 * "ToGame_updateProgress". Code that matches on strings must use getValue, not name().
 */
public enum ToCallGame {
    // ~~~~~~~~~~~~~~~~~~~~
    // 引擎事件
    // ~~~~~~~~~~~~~~~~~~~~
    /**
     * 启动事件
     */
    StartUp("ToGame_StartUp")
    /**
     * SDK登录成功后触发，不区分SDK角色
     */
    , LoginSuccess("ToGame_LoginSuccess")
    /**
     * 获得UserId之后触发，区分SDK角色
     */
    , IdentityResult("ToGame_IdentityResult")
    /**
     * 显示服务器公告触发
     */
    , GroupNotices("ToGame_GroupNotices")
	/**
     * 引擎通知应该显示更新版本确认框
     */
	, ShowVersionUpdateDlg("ToGame_ShowVersionUpdateDlg")
	/**
     * 引擎通知应该显示更新进度对话框
     */
	, ShowDownloadDlg("ToGame_ShowDownloadDlg")
	/**
     * 下载资源更新进度通知
     */
	, UpdateProgress("ToGame_updateProgress")
	/**
     * 下载更新资源时出现错误，需要引擎去处理的时候
     */
	, DownloadError("ToGame_DownloadError")
	/**
     * 引擎通知检查更新结束
     */
	, EndCheckUpdate("ToGame_EndCheckUpdate")
	
    /**
     * 显示Logo之后触发
     */
    , LogoClosed("ToGame_LogoClosed")
	/**
	 * 切换账号事件
	 */
    , ChangeAccount("ToGame_ChangeAccount")
    /**
	 * 获取待推送消息
	 */
    , GetLocalNotificationData("ToGame_GetLocalNotificationData")
    ;
	
	
    // ~~~~~~~~~~~~~~~~~~~~
    // 构造函数
    // ~~~~~~~~~~~~~~~~~~~~
    ToCallGame(String val) { value = val; }
	
    // ~~~~~~~~~~~~~~~~~~~~
    // 字段
    // ~~~~~~~~~~~~~~~~~~~~
    String value;
    
    // ~~~~~~~~~~~~~~~~~~~~
    // 方法
    // ~~~~~~~~~~~~~~~~~~~~
    public String getValue() { return value; }
}
