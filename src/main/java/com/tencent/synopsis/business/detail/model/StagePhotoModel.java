/*
 * Loads pages of still images for one data key through the PagedLoader base class. setDataKey
 * stores the key and starts a refresh. The refresh request carries only the key, while a more
 * request also adds the nextContext held by the base class. The parse hooks cast each reply to
 * StillsResponse and read its page context, its has-more flag and its list of stills.
 */
package com.tencent.synopsis.business.detail.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ResultCallback;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.StillInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.StillsRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.StillsResponse;
import com.tencent.synopsis.component.protocol.request.PagedLoader;

import java.util.ArrayList;

public class StagePhotoModel extends PagedLoader<StillInfo> implements ResultCallback {
    /**
     * Null until setDataKey is called; both send methods read it.
     */
    private String dataKey;

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
        refreshDataFromNetwork();
    }

    @Override
    protected int sendRefreshRequest() {
        StillsRequest request = new StillsRequest();
        request.datakey = dataKey;
        int requestId = SequenceGenerator.next();
        ProtocolManager.getInstance().sendRequest(requestId, request, this);
        Logger.verbose("StagePhotoModel", "sendRefreshDataRequest:" + request.toString());
        return requestId;
    }

    @Override
    protected int sendMoreRequest() {
        StillsRequest request = new StillsRequest();
        request.datakey = dataKey;
        // Continues from the page context that parseNextContext took from the previous reply.
        request.pageContext = nextContext;
        int requestId = SequenceGenerator.next();
        ProtocolManager.getInstance().sendRequest(requestId, request, this);
        Logger.verbose("StagePhotoModel", "sendRefreshDataRequest:" + request.toString());
        return requestId;
    }

    @Override
    protected int parseErrCode(JceStruct response) {
        // Only a missing reply counts as an error; any StillsResponse returns 0, whatever it
        // contains.
        if (response == null) {
            return -862;
        }
        Logger.verbose("StagePhotoModel", "checkResponseIsSuccess:" + ((StillsResponse) response).toString());
        return 0;
    }

    @Override
    protected String parseNextContext(JceStruct response) {
        // A missing reply yields an empty context rather than null.
        return response == null ? "" : ((StillsResponse) response).pageContext;
    }

    @Override
    protected boolean parseNextHasMore(JceStruct response) {
        return response == null ? false : ((StillsResponse) response).hasNextPage;
    }

    @Override
    protected ArrayList<StillInfo> parseList(JceStruct response, boolean isRefresh) {
        // Returns the reply's own stills list, so a reply without a list yields null, just as a
        // missing reply does.
        return response == null ? null : ((StillsResponse) response).stills;
    }
}
