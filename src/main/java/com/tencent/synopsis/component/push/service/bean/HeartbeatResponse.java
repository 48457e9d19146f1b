/*
 * Holds the decoded reply to a heartbeat, tagged with the heartbeat command. getStatus reports the
 * reply's status field, or -1 while no PushHeartResponse has been set.
 */
package com.tencent.synopsis.component.push.service.bean;

import com.tencent.synopsis.component.protocol.bean.synopsis.PushHeartResponse;

public class HeartbeatResponse extends BasePushMessage {
    private PushHeartResponse heartResponse;

    private static final long serialVersionUID = 1624609498321932503L;

    public HeartbeatResponse() {
        command = 1794;
    }

    public void setHeartResponse(PushHeartResponse heartResponse) {
        this.heartResponse = heartResponse;
    }

    public int getStatus() {
        return heartResponse != null ? heartResponse.status : -1;
    }

    @Override
    public String toString() {
        return "result:" + getStatus();
    }
}
