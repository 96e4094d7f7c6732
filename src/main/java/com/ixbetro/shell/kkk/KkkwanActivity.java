/*
 * Game activity whose only change from its base class is the pay channel key "kkk".
 */
package com.ixbetro.shell.kkk;

/**
 * 游戏主界面：3K 渠道的充值通道
 */
public class KkkwanActivity extends KkkwanBaseActivity {

	@Override
	protected String getPayChannelKey() {
		return "kkk";
	}
}
