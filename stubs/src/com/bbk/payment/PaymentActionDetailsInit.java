/*
 * Stand-in for Vivo's payment initialisation (billing is not rebuilt).
 */
package com.bbk.payment;

import android.content.Context;

public class PaymentActionDetailsInit {

	public PaymentActionDetailsInit(Context context, String appId) {
	}
}
