/*
 * Holds the game's init options. CommonSdkManger stores this object but reads none of its fields,
 * and only productName and debug have getters.
 */
package cn.draritro.commonsdk.entry;

/**
 * SDK 初始化参数
 */
public class CommonSdkInitInfo {

	private boolean landScape;
	private int location;
	private String productName;
	private int rate;
	private boolean debug;

	public void setLandScape(boolean landScape) { this.landScape = landScape; }

	/** 浮标位置：1 左下角，2 右下角 */
	public void setLocation(int location) { this.location = location; }

	public String getProductName() { return productName; }
	public void setProductName(String productName) { this.productName = productName; }

	public void setRate(int rate) { this.rate = rate; }

	public boolean isDebug() { return debug; }
	public void setDebug(boolean debug) { this.debug = debug; }
}
