/*
 * Stand-in for the MoMo game SDK's login listener (sign-in is not rebuilt).
 */
package com.immomo.gamesdk.api;

import com.immomo.gamesdk.bean.MDKPersional;

public interface LoginListener {

	void onSuccess(MDKPersional user);

	void onError(int code, String msg);
}
