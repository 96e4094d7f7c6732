/*
 * Stand-in for AnJuBao's payment screen (sign-in and billing are not rebuilt): an empty activity
 * the channel starts for its result.
 */
package com.ajb.game.sdk.pay;

import android.app.Activity;

public class PayMentActivity extends Activity {
}
