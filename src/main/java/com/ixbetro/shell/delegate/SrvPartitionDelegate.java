/*
 * Satisfies the server-partition interface; obtainServerList does nothing.
 */
package com.ixbetro.shell.delegate;

import com.mofang.api.ISrvPartitionDelegate;

public class SrvPartitionDelegate implements ISrvPartitionDelegate {
	@Override
	public void obtainServerList() {
	}
}
