/*
 * Loads app settings once from the "config" resource under "raw" through BasicConfig and exposes
 * them as final fields, along with a device id from DeviceUUID. A single shared instance is built
 * lazily.
 */
package com.ixbetro.shell;

import android.content.Context;

import com.ixbetro.util.BasicConfig;
import com.ixbetro.util.DeviceUUID;

public class Config extends BasicConfig {

	private static Config _config = null;

	/**
	 * Built on the first call with the context GameApplication stored, so it must not run before
	 * that context has been set.
	 */
	public static Config instance() {
		if (_config == null) {
			Context ctx = GameApplication.getContext();
			_config = new Config(ctx, "config", "raw");
		}
		return _config;
	}

	/**
	 * Field initializers run after the BasicConfig constructor returns, so getString already sees
	 * the loaded settings.
	 */
	public final String LoginSettingUrl = getString("LoginSettingUrl", "");
	public final String BackupLoginSettingUrl = getString(
			"BackupLoginSettingUrl", "");
	public final String testerLoginSettingUrl = getString(
			"testerLoginSettingUrl", "");
	public final String Service_Url = getString("Service_Url", "");
	public final String BridgeUrl = getString("AuthUrl", "");
	public final String TrackPayOrderUrl = getString("TrackPayOrderUrl", ""); // 检测订单提交是否成功地址
	public final String QD_Key = getString("QD_Key", "");
	public final String Game_Key = getString("Game_Key", "");
	/**
	 * A value that is not a whole number makes parseInt throw while the instance is being built;
	 * the default "0" parses to 0.
	 */
	public final int QD_Code1 = Integer.parseInt(getString("QD_Code1", "0"));
	public final int QD_Code2 = Integer.parseInt(getString("QD_Code2", "0"));
	public final String PayRefIds = getString("PayRefIds", "");
	public final String uuid;

	public Config(Context context, String config_xml_file, String path) {
		super(context, config_xml_file, path);
		uuid = DeviceUUID.obtain(context).getDeviceUUID();
	}
}
