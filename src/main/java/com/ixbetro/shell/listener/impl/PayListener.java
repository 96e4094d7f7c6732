/*
 * Starts a payment through the SDK pay handler from the game's JSON with money and gold, added to
 * a clone of the pay delegate's channel EventArgs.
 */
package com.ixbetro.shell.listener.impl;

import com.ixbetro.shell.listener.IToCallListener;
import com.ixbetro.shell.utils.Log;
import com.mofang.api.EventArgs;
import com.mofang.api.MofangAPI;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值：data 为 {"money":..,"gold":..}
 */
public class PayListener implements IToCallListener {

	@Override
	public String toCall(String data) {
		try {
			JSONObject json = new JSONObject(data);
			EventArgs e = MofangAPI.getPayDelegate().getPayChannel().clone();
			// getString throws if money or gold is missing; then onPay is never called and the
			// error is only logged with the raw data.
			e.addEventData("money", json.getString("money"));
			e.addEventData("gold", json.getString("gold"));
			MofangAPI.getPayHandler().onPay(e);
		} catch (JSONException e) {
			Log.e("PayListener", "data:" + data, e);
		}
		return "";
	}
}
