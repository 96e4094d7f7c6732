/*
 * Stand-in for Vivo's payment screen (sign-in and billing are not rebuilt): an empty activity
 * the channel starts for its result.
 */
package com.bbk.payment;

import android.app.Activity;

public class PaymentActivity extends Activity {
}
