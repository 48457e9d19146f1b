/*
 * Fetches an actor's detail info through the protocol layer and keeps the last good result in the
 * public field. requestActorProductions sends a request keyed by dataKey with command id 63450,
 * with this object as the callback. onResult stores the response's actorDetailInfo only when both
 * the transport and the body report success, then notifies listeners in every case.
 */
package com.tencent.synopsis.business.detail.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ResultCallback;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.ActorDetailInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.ActorInfoRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.ActorInfoResponse;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;

public class ActorProductionsModel extends ProtocolRequest implements ResultCallback {

    private final String TAG = "ActorProductionsModel";
    public ActorDetailInfo actorDetailInfo;

    //拉取数据
    public void requestActorProductions(String dataKey) {
        // A fresh sequence id per call ties the reply to this request in the protocol layer.
        int requestId = SequenceGenerator.next();
        ActorInfoRequest actorInfoRequest = new ActorInfoRequest();
        actorInfoRequest.dataKey = dataKey;
        ProtocolManager.getInstance().sendRequestWithParam(requestId, 63450, actorInfoRequest, this);
    }
    /*
	 * 作品列表返回
	 */
    @Override
    public void onResult(int requestId, int errCode, JceStruct request, JceStruct response) {
        Logger.info(TAG , "onProtocolRequestFinish:requestId=" + requestId + ",errorCode=" + errCode + ",response=" + response);
        if(errCode == 0 && response instanceof ActorInfoResponse) {
            // The body's own error block must be present with code 0; a missing error block counts
            // as failure, and actorDetailInfo then keeps its previous value.
            boolean success = ((ActorInfoResponse)response).error !=null && ((ActorInfoResponse)response).error.code == 0;
            if(success) {
                actorDetailInfo = ((ActorInfoResponse) response).actorDetailInfo;
            }  else {
                // Logs the body error code and message, or an empty string when the error block is
                // absent.
                Logger.debug(TAG,"ActorInfoResponse error!errorInfo:"+(((ActorInfoResponse)response).error !=null?((ActorInfoResponse)response).error.code+","+((ActorInfoResponse)response).error.msg:"")) ;
            }
        }
        // Runs on every result, including failures and unexpected response types. Because a
        // body-level error still passes errCode 0 here, listeners must check actorDetailInfo as
        // well as errCode.
        notifyLoadFinish(this, errCode,  true,false );
    }
}
