/*
 * Stand-in for the MoMo game SDK's signed-in user.
 */
package com.immomo.gamesdk.bean;

public class MDKPersional {

	private final String userId;
	private final String name;

	public MDKPersional(String userId, String name) {
		this.userId = userId;
		this.name = name;
	}

	public String getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}
}
