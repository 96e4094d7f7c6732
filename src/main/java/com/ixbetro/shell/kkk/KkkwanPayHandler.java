/*
 * Runs the pay flow for this channel. It first checks that the event carries the activity's
 * pay-channel key, then shows a loading dialog on the UI thread and posts order fields to the
 * order-creation URL. In the HTTP callback it dismisses the dialog and parses a JSON reply in
 * which code 0 means "desc" holds the order id. With that id it builds the SDK charge info and
 * opens the charge view, again on the UI thread. The loading dialog is kept in a field and reused
 * from one call to the next.
 */
package com.ixbetro.shell.kkk;

import android.app.ProgressDialog;
import android.widget.Toast;

import cn.draritro.commonsdk.CommonSdkManger;
import cn.draritro.commonsdk.entry.CommonSdkChargeInfo;

import com.ixbetro.shell.Config;
import com.ixbetro.util.HttpConnection;
import com.ixbetro.util.StringUtil;
import com.mofang.api.EventArgs;
import com.mofang.api.IPayHandler;
import com.mofang.api.MofangAPI;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class KkkwanPayHandler implements IPayHandler{
	
	private KkkwanBaseActivity activity;
	/**
	 * Read from Config with a built-in default and handed to the SDK as the charge callback URL;
	 * createOrderUrl below is the endpoint posted to first.
	 */
	private final String callBackUrl = Config.instance().getString("callBackUrl", "http://order-gateway.example/rh/xiaomi/notifyPay");
	private final String createOrderUrl = Config.instance().getString("createOrderUrl", "http://order-gateway.example/rh/xiaomi/createdOrder");
	/**
	 * Created lazily on the UI thread on first use and shown again later, so every pay attempt
	 * shares one dialog.
	 */
	private ProgressDialog loading = null;
	
	KkkwanPayHandler(KkkwanBaseActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPay(EventArgs eventArgs) {
		// Without the channel key in the event data, paying is treated as not open and only a
		// toast is shown.
		if(eventArgs.getEventData(activity.getPayChannelKey()) == null) {
			MofangAPI.getCommonDelegate().showToast("当前充值功能尚未开放，感谢您的关注！", Toast.LENGTH_SHORT);  
		} else {
			// If the dialog is still up from an earlier request, this call only dismisses it and
			// returns, so no second order request is sent.
			if (loading != null && loading.isShowing()) {
				loading.dismiss();
				return;
			}
			
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (loading == null) {
						loading = ProgressDialog.show(activity, "", "请求订单信息ing....");
						loading.setCancelable(true);
					} else {
						loading.show();
					}
				}
			});
			
			// Final because the UI-thread runnable reads it later; it must parse as an integer
			// when the charge info is built.
			final String money = eventArgs.getEventData("money");
			String gold = eventArgs.getEventData("gold");
			
			List<NameValuePair> data = new ArrayList<NameValuePair>();
			data.add(new BasicNameValuePair("qdCode1", String.valueOf(Config.instance().QD_Code1)));
			data.add(new BasicNameValuePair("qdCode2", String.valueOf(Config.instance().QD_Code2)));
			data.add(new BasicNameValuePair("serverId", String.valueOf(activity.getServerId())));
			data.add(new BasicNameValuePair("playerId", activity.getIdentityId()));
			data.add(new BasicNameValuePair("playerName", MofangAPI.getLoginDelegate().getPlayerInfoByKey("playerName")));
			data.add(new BasicNameValuePair("playerOther", ""));
			data.add(new BasicNameValuePair("identityName", activity.getUId()));
			data.add(new BasicNameValuePair("exchangeUrl", MofangAPI.getLoginDelegate().getServerByKey("servicesUrl")));
			data.add(new BasicNameValuePair("gameKey", Config.instance().Game_Key));
			data.add(new BasicNameValuePair("userId", activity.getUId()));
			data.add(new BasicNameValuePair("gold", gold));
			data.add(new BasicNameValuePair("money", money));
			HttpConnection.create(createOrderUrl, data, new HttpConnection.CallbackListener(){
				@Override
				public void callBack(int responseCode, String result) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(loading.isShowing()) {
								loading.dismiss();  
							}
						}
					});
					
					// An empty body is reported as a network problem, whatever the response code
					// is.
					if (StringUtil.isEmpty(result)) {
						MofangAPI.getCommonDelegate().showToast("请检查网络后再重试！", Toast.LENGTH_SHORT);
						return;
					}
					
					if (responseCode == 200) {
			        	String orderId = null;// 返回单号
						try {
							JSONObject resultJson = new JSONObject(result);
							int resultCode = resultJson.getInt("code");
							// The same "desc" field carries an error message when code is nonzero
							// and the order id when code is 0.
							if (resultCode != 0) {
								MofangAPI.getCommonDelegate().showToast(resultJson.getString("desc"), Toast.LENGTH_SHORT);
								return;
							} else {
								orderId = resultJson.getString("desc");
							}
						} catch (JSONException e) {
							e.printStackTrace();
							MofangAPI.getCommonDelegate().showToast("未知错误，请重试", Toast.LENGTH_SHORT);
							return;
						}
						
						// Copied into a final local so the anonymous Runnable can capture it.
						final String _orderId = orderId;
						
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								CommonSdkChargeInfo info = new CommonSdkChargeInfo();
								// Money is converted to hundredths, so money "6" gives an amount
								// of 600; a non-integer or null money throws NumberFormatException
								// here.
								info.setAmount(Integer.valueOf(money) * 100);
								info.setProductId("1");
								info.setProductName("金币");
								info.setServerId(String.valueOf(activity.getServerId()));
								info.setServerName(MofangAPI.getLoginDelegate().getServerByKey("name"));
								info.setRoleId(MofangAPI.getLoginDelegate().getPlayerInfoByKey("playerId"));
								info.setRoleName(MofangAPI.getLoginDelegate().getPlayerInfoByKey("playerName"));
								info.setRate(10);
								info.setCallbackURL(callBackUrl);
								// The server order id travels with the charge so the payment can
								// be tied back to the created order.
								info.setCallBackInfo(_orderId);
								info.setLastMoney("0");
								info.setRoleLevel(MofangAPI.getLoginDelegate().getPlayerInfoByKey("lvl")); 
								info.setSociaty("无帮派");
								info.setVipLevel("0");
								// Lets the activity adjust the charge info before it is shown, and
								// passes it the integer money value.
								activity.extendsChargeInfo(info, Integer.valueOf(money));
									
								CommonSdkManger.getInstance().showChargeView(activity, info);
							}
						});

			        } else {
						MofangAPI.getCommonDelegate().showToast("未知错误，请重试", Toast.LENGTH_SHORT);
			        }
				}
			}).exec(true);
		}
	}
}
