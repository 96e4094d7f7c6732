/*
 * Stand-in for Vivo's account sign-in screen (sign-in and billing are not rebuilt): an empty activity
 * the channel starts for its result.
 */
package com.vivo.account.base.activity;

import android.app.Activity;

public class LoginActivity extends Activity {
}
