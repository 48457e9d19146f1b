package com.tencent.qqlivebroadcast.net.net;

/**
 * Request ids for the app's protocol requests, from the one SequenceGenerator, so that no two
 * requests share an id.
 */
public class RequestIdGenerator {

    public static int nextId() {
        return SequenceGenerator.next();
    }

    public static int createRequestId() {
        return SequenceGenerator.next();
    }
}
