/*
 * A single request asking the SDK side to obtain the server list.
 */
package com.mofang.api;

public interface ISrvPartitionDelegate {

	void obtainServerList();
}
