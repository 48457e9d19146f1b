package com.tencent.qqlivebroadcast.net.net;

import com.qq.taf.jce.JceStruct;

/**
 * Hears the answer to a protocol request, by the id the request was sent with.
 */
public interface IProtocolListener {

    void onProtocolRequestFinish(int requestId, int errCode, JceStruct request, JceStruct response);
}
