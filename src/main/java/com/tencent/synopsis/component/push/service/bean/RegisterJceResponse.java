/*
 * Holds the decoded reply to a registration, tagged with the same command as RegisterJceRequest.
 * getStatus returns the reply's status, or -1 until setRegisterResponse has supplied a reply.
 */
package com.tencent.synopsis.component.push.service.bean;

import com.tencent.synopsis.component.protocol.bean.synopsis.PushRegisterResponse;

public class RegisterJceResponse extends BasePushMessage {
    private PushRegisterResponse registerResponse;

    public RegisterJceResponse() {
        command = 1793;
    }

    public void setRegisterResponse(PushRegisterResponse registerResponse) {
        this.registerResponse = registerResponse;
    }

    public int getStatus() {
        return registerResponse != null ? registerResponse.status : -1;
    }
}
