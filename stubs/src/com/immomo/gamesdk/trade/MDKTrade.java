/*
 * Stand-in for the MoMo game SDK's payment (billing is not rebuilt): the intent of MoMo's
 * pay page for one product and order.
 */
package com.immomo.gamesdk.trade;

import android.app.Activity;
import android.content.Intent;

public class MDKTrade {

	public static final String ACTION_PAY = "com.immomo.gamesdk.PAY";

	public Intent getH5Intent(String productId, String orderId, Activity activity) {
		Intent intent = new Intent(ACTION_PAY);
		intent.putExtra("product_id", productId);
		intent.putExtra("trade_extendnumber", orderId);
		return intent;
	}
}
