package com.tencent.qqlivebroadcast.net.net;

/**
 * RequestIdGenerator under the name the comment panel uses.
 */
public class RequestIdFactory extends RequestIdGenerator {
}
