/*
 * Stand-in for AnJuBao's sign-in screen (sign-in and billing are not rebuilt): an empty activity
 * the channel starts for its result.
 */
package com.ajb.game.sdk;

import android.app.Activity;

public class AuthorizationActivity extends Activity {
}
