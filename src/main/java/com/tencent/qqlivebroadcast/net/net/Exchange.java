/*
 * Holds an outgoing network task together with the callback meant to receive its result.
 */
package com.tencent.qqlivebroadcast.net.net;

public class Exchange {
	public NetWorkTask request;
	public ResultCallback response;
}
