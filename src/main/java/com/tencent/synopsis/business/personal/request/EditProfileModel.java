/*
 * Sends an edited profile to the server. On success it keeps the ErrorInfo returned in the
 * response, then notifies listeners with the error code.
 */
package com.tencent.synopsis.business.personal.request;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.net.net.ResultCallback;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.EditProfileRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.EditProfileResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.ErrorInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.SimpleProfile;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;


public class EditProfileModel extends ProtocolRequest implements ResultCallback {


    /**
     * Null until the first successful result. A failed result does not reset it, so it can still
     * hold the ErrorInfo of an earlier edit.
     */
    public ErrorInfo error;


    public void editProfile(SimpleProfile simpleProfile) {

        EditProfileRequest request = new EditProfileRequest();
        int requestID = SequenceGenerator.next();
        request.profile = simpleProfile;
        ProtocolManager.getInstance().sendRequest(requestID, request, this);
    }

    @Override
    public void onResult(int requestId, int errCode, JceStruct jceRequest, JceStruct jceResponse) {
        // Assumes any response with errCode 0 is an EditProfileResponse.
        if (errCode == 0)
            error = ((EditProfileResponse) jceResponse).error;
        // Listeners are notified on success and failure alike.
        notifyLoadFinish(this, errCode, true, false);
    }

}
