/*
 * Caches the pay channel list as channelKey-to-name pairs in argv. setPayChannelUrl stores the URL
 * and starts an asynchronous request whose callback fills argv. getPayChannel serves from argv
 * once it holds data. Otherwise it makes a blocking request to the stored URL, fills argv from the
 * result and returns argv itself.
 */
package com.ixbetro.shell.delegate;

import android.util.Log;

import com.ixbetro.util.HttpConnection;
import com.ixbetro.util.StringUtil;
import com.mofang.api.EventArgs;
import com.mofang.api.IPayDelegate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayDelegate implements IPayDelegate{
	/**
	 * Shared by the asynchronous callback and getPayChannel; both append through addEventData.
	 */
	private final EventArgs argv = new EventArgs();
	private String payChannelUrl = null;
    
	@Override
	public void contactCustomerService(EventArgs args) {		
	}
	@Override
	public EventArgs getPayChannel() {
		EventArgs e = null;
		if(!argv.isEmpty()){
			// Once the cache has entries, no request is made and a clone is returned instead of
			// the shared object.
			e = argv.clone();
		}else{
			HttpConnection conn = HttpConnection.create(payChannelUrl, new HttpConnection.CallbackListener() {
				
				@Override
				public void callBack(int responseCode, String result) {
					
				}
			});
			
			// 同步请求，结果通过getResult读取
			conn.exec(false);
			
			String str = conn.getResult();
			
			// An empty response leaves argv empty, so the next call requests the list again.
			if(!StringUtil.isEmpty(str)){
				JSONArray array = null;
				try {
					array = new JSONArray(str);
					
					for(int i=0;i<array.length();i++){
						JSONObject obj = array.getJSONObject(i);
						
						String key = obj.getString("channelKey");
						String name = obj.getString("name");

						// If a later element lacks channelKey or name, the pairs added before it
						// stay in argv.
						argv.addEventData(key, name);
					}
				} catch (JSONException ex) {
					ex.printStackTrace();
					Log.e("PayDelegate", "获取充值通道列表的json格式不正确：" + array, ex);
				}
			}
			
			// On this path the shared argv is returned, not a clone.
			e = argv;
		}
		
		return e;
	}
	@Override
	public void setPayChannelUrl(String payChannelUrl) {
		this.payChannelUrl = payChannelUrl;
		
		HttpConnection conn = HttpConnection.create(payChannelUrl, new HttpConnection.CallbackListener() {
			
			@Override
			public void callBack(int responseCode, String channelStr) {
				// Only a 200 response is parsed; any other code is just logged and argv stays as
				// it was.
				if(responseCode == 200){
					if(StringUtil.isEmpty(channelStr)){
						Log.e("PayDelegate", "获取充值通道列表的json为空");
						return;
					}else{
						JSONArray array = null;
						try {
							array = new JSONArray(channelStr);
							
							for(int i=0;i<array.length();i++){
								JSONObject obj = array.getJSONObject(i);
								
								String key = obj.getString("channelKey");
								String name = obj.getString("name");
								
								argv.addEventData(key, name);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							Log.e("PayDelegate", "获取充值通道列表的json格式不正确：" + array, e);
						}
					}
				}else{
					Log.e("PayDelegate", "获取充值通道列表返回的responseCode不是200，----" + responseCode);
				}
			}
		});
		
		// exec(true) runs the request asynchronously, so argv may still be empty when
		// getPayChannel is first called.
		conn.exec(true);
	}

}
