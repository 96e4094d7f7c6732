/*
 * Submits a prepaid-card recharge to the HTTP endpoint in YeeConfig and reports the outcome
 * through one of two listeners. The constructor keeps only the config and the two listeners; the
 * Activity and Context arguments are not stored. pay turns the config and its arguments into form
 * pairs and hands them to HttpConnection with a callback. It then starts the request. The callback
 * parses the JSON reply and routes it to the success or fail listener.
 */
package com.ixbetro.components.yeePay;

import android.app.Activity;
import android.content.Context;

import com.ixbetro.util.HttpConnection;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class YeePay {

    public static interface OnSuccessListener {
        public void callBack(String orderId);
    }

    public static interface OnFailListener {
        public void callBack(String tip);
    }

    // 支付通道
    public static final String FRP_TELECOM = "TELECOM";//电信
    public static final String FRP_UNICOM = "UNICOM";//联通

    private OnSuccessListener successHandler;
    private OnFailListener failHandler;
    private YeeConfig config;

    public YeePay(Activity activity, Context context, YeeConfig config, OnSuccessListener successHandler,
    		OnFailListener failHandler) {
        this.config = config;
        this.successHandler = successHandler;
        this.failHandler = failHandler;
    }


    /**
     * 卡充值
     *
     * @param cardNo
     * @param cardPwd
     * @param cardMoney
     * @param serverId
     * @param yeePayway
     * @param identityName
     */
    public void pay(String cardNo , String cardPwd , int cardMoney ,
                    String serverId , String yeePayway , String identityName ,
                    String playerId , String playerName , String playerOther,
                    String channelId , String channelName
    ) {
        // Field names are the wire contract. gameName and exchangeUrl come from config, so
        // config.gameKey and config.exchangeUrl must be filled before pay is called.
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("gameName", config.gameKey));
        pairs.add(new BasicNameValuePair("yeePayWay", yeePayway));
        pairs.add(new BasicNameValuePair("cardMoney", String.valueOf(cardMoney)));
        pairs.add(new BasicNameValuePair("cardNo", cardNo));
        pairs.add(new BasicNameValuePair("cardPwd", cardPwd));
        pairs.add(new BasicNameValuePair("exchangeUrl", config.exchangeUrl));
        pairs.add(new BasicNameValuePair("serverId", serverId));
        pairs.add(new BasicNameValuePair("playerId", playerId));
        // Only playerName, playerOther and channelName are URL-encoded here, with the platform
        // default charset. A null in any of these three throws NullPointerException before any
        // request is built.
        pairs.add(new BasicNameValuePair("playerName", URLEncoder.encode(playerName)));
        pairs.add(new BasicNameValuePair("playerOther", URLEncoder.encode(playerOther)));
        pairs.add(new BasicNameValuePair("identityName", identityName));
        pairs.add(new BasicNameValuePair("channelId", channelId));
        pairs.add(new BasicNameValuePair("channelName", URLEncoder.encode(channelName)));



        HttpConnection conn = HttpConnection.create(this.config.yeePayUrl, pairs, new HttpConnection.CallbackListener() {
			
			@Override
			public void callBack(int code, String data) {
				// Only an HTTP 200 body is parsed. Any other code passes the raw body to
				// failHandler as the tip.
				if (200 == code) {
	                try {
	                    // orderId, code and description must all be present, because getString and
	                    // getInt throw JSONException when a key is missing. For example,
	                    // {"orderId":"A1","code":1,"description":"ok"} calls successHandler with
	                    // "A1", and code 0 sends "ok" to failHandler.
	                    JSONObject json = new JSONObject(data);
	                    String orderId = json.getString("orderId");
	                    int resultCode = json.getInt("code");
	                    String tip = json.getString("description");
	                    if (resultCode == 1) {
	                        successHandler.callBack(orderId);
	                    } else {
	                        failHandler.callBack(tip);
	                    }
	                } catch (JSONException e) {
	                    e.printStackTrace();
	                    // A malformed reply reaches failHandler with the parser's message in place
	                    // of a server tip.
	                    failHandler.callBack(e.getMessage());
	                }
	            } else {
	            	failHandler.callBack(data);
	            }
			}
		});
        // Nothing is sent until exec is called; creating the connection alone does not start the
        // request.
        conn.exec(true);
    }
}
