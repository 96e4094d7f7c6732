/*
 * Single callback that takes a string payload and returns a string reply.
 */
package com.ixbetro.shell.listener;

public interface IToCallListener
{
    String toCall(String data);
}
