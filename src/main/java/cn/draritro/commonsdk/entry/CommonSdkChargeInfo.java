/*
 * Carries a game's payment request through Intent extras to the channel payment screens as a
 * Serializable bean. CommonSdkManger.showChargeView overwrites orderId with callBackInfo and sets
 * uid before sending, so any values the game puts in those two fields are replaced. Several fields
 * have only setters here. vivoSign has no setter in this class, so it stays null on any instance
 * built through these methods.
 */
package cn.draritro.commonsdk.entry;

import java.io.Serializable;

/**
 * 充值信息，经 Intent 交给各渠道的充值界面
 */
public class CommonSdkChargeInfo implements Serializable {

	/**
	 * Kept fixed so that the sending and receiving sides agree on the serialized form of this
	 * class.
	 */
	private static final long serialVersionUID = 1L;

	private int amount;
	private int rate;
	private String productId;
	private String productName;
	private String serverId;
	private String serverName;
	private String roleId;
	private String roleName;
	private String roleLevel;
	private String callbackURL;
	private String callBackInfo;
	private String lastMoney;
	private String sociaty;
	private String vipLevel;
	/**
	 * Filled from callBackInfo by showChargeView just before the Intent is sent.
	 */
	private String orderId;
	/**
	 * Set by showChargeView from the 3k_uid preference, and empty when none is stored.
	 */
	private String uid;
	private String vivoSign;

	/** 金额，单位分 */
	public int getAmount() { return amount; }
	public void setAmount(int amount) { this.amount = amount; }

	public int getRate() { return rate; }
	public void setRate(int rate) { this.rate = rate; }

	public String getProductId() { return productId; }
	public void setProductId(String productId) { this.productId = productId; }

	public String getProductName() { return productName; }
	public void setProductName(String productName) { this.productName = productName; }

	public String getServerId() { return serverId; }
	public void setServerId(String serverId) { this.serverId = serverId; }

	public void setServerName(String serverName) { this.serverName = serverName; }

	public void setRoleId(String roleId) { this.roleId = roleId; }

	public void setRoleName(String roleName) { this.roleName = roleName; }

	public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }

	public void setCallbackURL(String callbackURL) { this.callbackURL = callbackURL; }

	/** 游戏的订单号 */
	public String getCallBackInfo() { return callBackInfo; }
	public void setCallBackInfo(String callBackInfo) { this.callBackInfo = callBackInfo; }

	public void setLastMoney(String lastMoney) { this.lastMoney = lastMoney; }

	public void setSociaty(String sociaty) { this.sociaty = sociaty; }

	public void setVipLevel(String vipLevel) { this.vipLevel = vipLevel; }

	public String getOrderId() { return orderId; }
	public void setOrderId(String orderId) { this.orderId = orderId; }

	public String getUid() { return uid; }
	public void setUid(String uid) { this.uid = uid; }

	public String getVivoSign() { return vivoSign; }
}
