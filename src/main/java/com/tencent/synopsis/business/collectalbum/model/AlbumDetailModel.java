/*
 * Loads an album's detail page in pages for the paged loader base class, turning each response's
 * info list into item holders. refresh records the album key, empties the loaded and pending lists
 * under the object's lock, and starts a network refresh. Later pages send the loader's next-page
 * context with the same key. Each response's share item and error info are stored before the base
 * class handles the result.
 */
package com.tencent.synopsis.business.collectalbum.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.request.PagedLoader;
import com.tencent.synopsis.component.protocol.bean.synopsis.ErrorInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.GetAlbumDetailRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.GetAlbumDetailResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.ShareItem;
import com.tencent.synopsis.onaview.ONAViewTools;

import java.util.ArrayList;
import java.util.HashMap;

public class AlbumDetailModel extends PagedLoader<ONAViewTools.ItemHolder> {
    private ErrorInfo errorInfo;
    private ShareItem shareItem;
    /**
     * Starts empty until refresh supplies a key; both kinds of request read it.
     */
    private String albumKey = "";

    public void refresh(String albumKey) {
        this.albumKey = albumKey;
        // Both lists are cleared inside the lock, so they are emptied together before the new
        // request goes out.
        synchronized (this) {
            this.dataList.clear();
            this.bgNextData.clear();
            Logger.info("GetAlbumDetailModel", "sendRefreshDataRequest");
            refreshDataFromNetwork();
        }

    }

    @Override
    protected int sendRefreshRequest() {
        GetAlbumDetailRequest request = new GetAlbumDetailRequest();
        request.albumKey = albumKey;

        // The same id is sent with the request and returned to the caller.
        int requestId = SequenceGenerator.next();
        Logger.info("GetAlbumDetailModel", "requestId" + requestId);
        ProtocolManager.getInstance().sendRequest(requestId, request, this);
        return requestId;
    }

    @Override
    protected int sendMoreRequest() {
        GetAlbumDetailRequest request = new GetAlbumDetailRequest(nextContext);
        request.albumKey = albumKey;

        int requestId = SequenceGenerator.next();
        Logger.info("GetAlbumDetailModel", "requestId" + requestId);
        ProtocolManager.getInstance().sendRequest(requestId, request, this);
        return requestId;
    }

    @Override
    protected int parseErrCode(JceStruct rsp) {
        // A missing response maps to -862 and any response to 0, so a non-null rsp counts as
        // success whatever its contents.
        return rsp == null?-862:0;
    }

    @Override
    protected String parseNextContext(JceStruct rsp) {
        return rsp == null?"":((GetAlbumDetailResponse)rsp).pageContext;
    }

    @Override
    protected boolean parseNextHasMore(JceStruct rsp) {
        return rsp == null?false:((GetAlbumDetailResponse)rsp).hasNextPage;
    }

    @Override
    protected ArrayList<ONAViewTools.ItemHolder> parseList(JceStruct rsp, boolean isCache) {
        // A null response yields null rather than an empty list. A non-null one must be a
        // GetAlbumDetailResponse, or the cast throws.
        return rsp == null?null: ONAViewTools.buildItemHolders(((GetAlbumDetailResponse) rsp).infoList, new HashMap<String, String>(), false);
    }

    @Override
    public void onResult(int reqId, int errType, JceStruct req, JceStruct rsp) {
        if (rsp != null) {
            shareItem = ((GetAlbumDetailResponse)rsp).shareItem;
            errorInfo = ((GetAlbumDetailResponse)rsp).errorInfo;
        }
        super.onResult(reqId, errType, req, rsp);
    }
}
