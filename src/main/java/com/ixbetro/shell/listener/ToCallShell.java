/*
 * Maps the engine's string event names to constants, and some of those constants are bound to a
 * listener class. getCallType turns an incoming string into a constant.
 * ToCallShellListenerRegister.registerAll instantiates the bound classes. Constants built with the
 * one-argument constructor have a null clazz, so no listener is registered for them, and lookups
 * for them get the register's empty listener.
 */
package com.ixbetro.shell.listener;

import com.ixbetro.shell.listener.impl.AutoDownloadListener;
import com.ixbetro.shell.listener.impl.ChangeAccountListener;
import com.ixbetro.shell.listener.impl.CloseGroupNoticesListener;
import com.ixbetro.shell.listener.impl.CloseLogoListener;
import com.ixbetro.shell.listener.impl.DownloadResErrorListener;
import com.ixbetro.shell.listener.impl.DownloadResMd5ErrorListener;
import com.ixbetro.shell.listener.impl.ExitListener;
import com.ixbetro.shell.listener.impl.GetConfigListener;
import com.ixbetro.shell.listener.impl.GetIdentityListener;
import com.ixbetro.shell.listener.impl.GetLocalNotificationDataListener;
import com.ixbetro.shell.listener.impl.GetPreLoadDataListener;
import com.ixbetro.shell.listener.impl.GetServerListFailListener;
import com.ixbetro.shell.listener.impl.GetVersionListener;
import com.ixbetro.shell.listener.impl.LoggerListener;
import com.ixbetro.shell.listener.impl.LoginGameServerErrorListener;
import com.ixbetro.shell.listener.impl.ManualDownloadListener;
import com.ixbetro.shell.listener.impl.NetStatusListener;
import com.ixbetro.shell.listener.impl.PayListener;
import com.ixbetro.shell.listener.impl.PlayerInfoListener;
import com.ixbetro.shell.listener.impl.PlayerStepListener;
import com.ixbetro.shell.listener.impl.ResoureListFailListener;
import com.ixbetro.shell.listener.impl.SDKLoginListener;
import com.ixbetro.shell.listener.impl.ServerListResultListener;
import com.ixbetro.shell.listener.impl.VersionUpdateCheckerListener;

/**
 * Names and strings diverge in places: CloseLogo is "ToShell_ToCloseLogo", and
 * GetLocalNotificationData is "ToShell_SendLocalNotificationData". LocalServerId is handled by
 * VersionUpdateCheckerListener. Always match on value, not on the constant name.
 */
public enum ToCallShell
{
    // ~~~~~~~~~~~~~~~~~~~~
    // 引擎事件
    // ~~~~~~~~~~~~~~~~~~~~
    /**
     * 获取配置文件
     */
    GetConfig("ToShell_GetConfig", GetConfigListener.class)
    /**
     * 获取服务器列表
     */
    , ServerListResult("ToShell_ServerListResult", ServerListResultListener.class)
	/**
     * 通知加载游戏服务器组JSON文件失败
     */
	, GetServerListFail("ToShell_GetServerListFail", GetServerListFailListener.class)
	/**
     * 更新完成，自动匹配服务器列表
     */
	, LocalServerId("ToShell_LocalServerId", VersionUpdateCheckerListener.class)
	/**
     * 通知启动下载，手动更新
     */
	, ManualDownload("ToShell_ManualDownload", ManualDownloadListener.class)
	/**
     * 通知启动下载，自动更新
     */
	, AutoDownload("ToShell_AutoDownload", AutoDownloadListener.class)
	/**
     * 读取本地资源列表文件失败
     */
	, ResoureListFail("ToShell_ResoureListFail", ResoureListFailListener.class)
	/**
     * 下载更新资源时失败
     */
	, DownloadResError("ToShell_DownloadResError", DownloadResErrorListener.class)
	/**
     * 下载更新资源MD5不匹配
     */
	, DownloadResMd5Error("ToShell_DownloadResMd5Error", DownloadResMd5ErrorListener.class)
	
    /**
     * 初始化SDK登录之前，需要调用
     */
    , ToShell_SdkLogin("ToShell_SdkLogin", SDKLoginListener.class)
    /**
     * 获得UserId，服务区分SDK
     */
    , GetIdentity("ToShell_GetIdentity", GetIdentityListener.class)
	/**
     * 充值通知事件
     */
	, Pay("ToShell_Pay", PayListener.class)
	/**
     * 网络环境触发
     */
	, NetStatus("ToShell_NetStatus", NetStatusListener.class)
	/**
     * 关闭服务器公告
     */
	, CloseGroupNotices("ToShell_CloseGroupNotices", CloseGroupNoticesListener.class)
	/**
     * 获取版本号
     */
	, GetVersion("ToShell_GetVersion", GetVersionListener.class)
	/**
     * 登陆角色到游戏服务器异常
     */
	, LoginGameServerError("ToShell_LoginGameServerError", LoginGameServerErrorListener.class)
	/**
     * 告知游戏服务器用户信息
     */
	, PlayerInfo("ToShell_PlayerInfo", PlayerInfoListener.class)
    /**
     * 创建角色
     */
    , CreateRole("ToShell_CreateRole")
    /**
     * 角色升级事件
     */
    , UpgradeLvl("ToShell_UpgradeLvl")
    /**
     * 角色消费
     */
    , ConsumeGold("ToShell_ConsumeGold")
    /**
     * 打开WebView
     */
    , OpenWebView("ToShell_OpenWebView")
    /**
     * 打开用户中心
     */
    , OpenUserCenter("ToShell_OpenUserCenter")
    /**
     * 游戏向游戏中心发送第三方分享
     */
    , ThirdShare("ToShell_ThirdShare")

    /**
     * 获取渠道名称
     */
    , GetChannelName("ToShell_GetChannelName")

	/**
     * 退出游戏
     */
	, Exit("ToShell_Exit", ExitListener.class)

    /**
     * 输出文本信息
     */
    , Logger("ToShell_Logger", LoggerListener.class)
    /**
     * 切换账号事件
     */
    , ChangeAccount("ToShell_ChangeAccount", ChangeAccountListener.class)
    /**
     * 关闭开机启动logo动画与广告事件
     */
    , CloseLogo("ToShell_ToCloseLogo", CloseLogoListener.class)
    /**
     * 统计打点方法
     */
    , PlayerStep("ToShell_PlayerStep", PlayerStepListener.class)
    /**
     * 获取预加载数据 
     */
    , GetPreLoadData("ToShell_GetPreLoadData", GetPreLoadDataListener.class)
    /**
     * 获取待推送消息
     */
    , GetLocalNotificationData("ToShell_SendLocalNotificationData", GetLocalNotificationDataListener.class)
    ;

    // ~~~~~~~~~~~~~~~~~~~~
    // 字段
    // ~~~~~~~~~~~~~~~~~~~~
    String value;
    /**
     * Each class here needs an accessible no-argument constructor because registerAll creates it
     * with newInstance; the field is null for constants that have no handler.
     */
    Class<? extends IToCallListener> clazz;

    // ~~~~~~~~~~~~~~~~~~~~
    // 方法
    // ~~~~~~~~~~~~~~~~~~~~
    public String getValue() { return value; }
	
    // ~~~~~~~~~~~~~~~~~~~~
    // 构造函数
    // ~~~~~~~~~~~~~~~~~~~~
    ToCallShell(String val) { value = val; }
    /**
     * Used by constants whose events are dispatched to a listener; the one-argument constructor
     * above leaves clazz null.
     */
    ToCallShell(String val, Class<? extends IToCallListener> clazz) {
        this.value = val;
        this.clazz = clazz;
    }

    // ~~~~~~~~~~~~~~~~~~~~
    // 静态方法
    // ~~~~~~~~~~~~~~~~~~~~
    /**
     * 传入引擎定义的规则, 返回相应的CallShell枚举
     * @param val 引擎定义的规则
     * @return 相应的CallShell枚举
     */
    public static ToCallShell getCallType(String val) {
    	// A linear scan over values(), with an exact, case-sensitive match on the event string.
    	ToCallShell callType = null;
        for(ToCallShell v : values()) {
            // The value is the receiver of equals, so a null argument simply matches nothing
            // rather than throwing.
            if(v.value.equals(val)) {
            	callType = v;
                break;
            }
        }
        // Null for an unknown or null string, and callers must handle that case.
        return callType;
    }
}
