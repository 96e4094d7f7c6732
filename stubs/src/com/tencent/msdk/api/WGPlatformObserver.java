/*
 * Stand-in for Tencent MSDK's observer of sign-in results, handed in by the QQ build's activity.
 */
package com.tencent.msdk.api;

public interface WGPlatformObserver {
}
