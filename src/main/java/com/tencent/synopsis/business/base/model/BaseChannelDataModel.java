/*
 * Pages channel data from the server through ProtocolManager and turns each response into
 * ONAViewTools.ItemHolder rows, on top of the paging logic of BaseDataModel. loadData clears what
 * was loaded and sends a first-page request. loadPage, loadNextPage, loadRefresh and loadMore
 * request more in a direction, sending back the page contexts of the last response. Replies arrive
 * in onResult, pass the error check in parseErrorCode and reach handleResponse, and parseList
 * keeps the page just parsed in responseItems for listeners. The loading calls that start requests
 * synchronize on the model itself.
 */
package com.tencent.synopsis.business.base.model;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.ChannelDataRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.ChannelDataResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.ErrorInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.NotifyBox;
import com.tencent.synopsis.component.protocol.request.BaseDataModel;
import com.tencent.synopsis.onaview.ONAViewTools;

import java.util.ArrayList;
import java.util.HashMap;


public class BaseChannelDataModel extends BaseDataModel<ONAViewTools.ItemHolder> {
    /**
     * Changed in this class only by takeNextPage, and only when appendMode is off; getItems
     * returns it.
     */
    protected ArrayList<ONAViewTools.ItemHolder> items = new ArrayList<>();
    /**
     * A single request object is reused for every send, and each send overwrites its contexts and
     * flags.
     */
    protected ChannelDataRequest request = new ChannelDataRequest();
    protected boolean hasMore = false;
    protected NotifyBox notifyBox = null;
    protected int cmdId = -1;
    /**
     * Copied into the request only when non-empty, so an empty key leaves whatever key the request
     * already holds.
     */
    protected String dataKey = "";

    protected ErrorInfo errorInfo;
    protected String placeholderText = "";

    /** The items of the page parsed last (or read from the disk cache), which listeners take. */
    protected ArrayList<ONAViewTools.ItemHolder> responseItems;
    /** Every item loaded so far, in list order. */
    protected ArrayList<ONAViewTools.ItemHolder> loadedItems = dataList;
    protected ArrayList<ONAViewTools.ItemHolder> firstPageCache;
    protected ArrayList<ONAViewTools.ItemHolder> otherPageCache;
    /**
     * Both contexts come from the last parsed response and go out with each page request; a
     * first-page request sends them empty.
     */
    protected String pageContext = "";
    protected String pageContext2 = "";
    protected boolean hasNextPage = true;
    /** Direction of the last page request: -1 pulls down, 1 loads the following page. */
    protected int flagPreReadNextPage;
    protected int nextPageRequestId = -1;
    /**
     * Set when a first-page request goes out and cleared on any result; page requests do not set
     * it.
     */
    protected boolean loading = false;
    /** With appendMode off, items holds only the page built last. */
    protected boolean appendMode = false;

    public NotifyBox getNotifyBox() {

        return notifyBox;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public ArrayList<ONAViewTools.ItemHolder> getItems() {
        return items;
    }

    public BaseChannelDataModel() {
        responseItems = new ArrayList<>();
    }

    @Override
    protected int parseErrCode(JceStruct response) {
        return parseErrorCode(response);
    }

    protected int parseErrorCode(JceStruct response) {
        // -862: no response; 180000001: response carries no usable data
        int errCode = 180000001;
        if (response == null) {
            errCode = -862;
        } else {
            ChannelDataResponse dataResponse = (ChannelDataResponse) response;
            // A server error code is checked before the data, so a response with error code 5 and
            // data still returns 5.
            if (dataResponse.error != null && dataResponse.error.code != 0) {
                Logger.error("BaseChannelDataModel", "dataResponse.error.code = " + dataResponse.error.code);
                errCode = dataResponse.error.code;
            } else if (dataResponse.data != null && dataResponse.data.size() == 0) {
                Logger.error("BaseChannelDataModel", "dataResponse.data.size() == 0");
            } else if (dataResponse.data == null) {
                Logger.error("BaseChannelDataModel", "dataResponse.data is null");
            } else {
                // Only a response with no error and a non-empty data list counts as success.
                errCode = 0;
            }
        }
        return errCode;
    }
    protected boolean isResponseValid(JceStruct request) {

        return true;
    }

    @Override
    protected String parseNextContext(JceStruct response) {
        // Both contexts are stored as a side effect, so the next page request sends them back.
        pageContext = getPageContext(response);
        pageContext2 = getPageContext2(response);
        return pageContext;
    }

    @Override
    protected String parsePrevContext(JceStruct response) {
        return getPageContext2(response);
    }

    @Override
    protected boolean parsePrevHasMore(JceStruct response) {
        // Any non-null response counts as having earlier pages.
        return response != null;
    }

    protected String getPageContext(JceStruct response) {
        String pageContext = "";
        if (response != null) {
            pageContext = ((ChannelDataResponse)response).pageContext;
        }
        return pageContext;
    }

    protected String getPageContext2(JceStruct response) {
        String pageContext = "";
        if (response != null) {
            pageContext = ((ChannelDataResponse)response).pageContext2;
        }
        return pageContext;
    }
    @Override
    protected boolean parseNextHasMore(JceStruct response) {
        // Kept in the field so that selectTab can report it later.
        hasNextPage = hasNextPage(response);
        return hasNextPage;
    }

    protected boolean hasNextPage(JceStruct response) {
        boolean hasNextPage = false;
        if (response != null) {
            Logger.info("BaseChannelDataModel", "getHasNextPageFromResponse =" + ((ChannelDataResponse)response).hasNextPage);
            hasNextPage = ((ChannelDataResponse)response).hasNextPage;
        }
        return hasNextPage;
    }
    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }
    public void loadRefresh(){
        // Requests the following page (direction 1): the footer's load-more calls this.
        loadPage(1);
    }
    public void loadData() {
        synchronized (this) {
            // loadedItems is the base model's dataList, so both lists are emptied under the
            // model's lock before the first-page request goes out.
            loadedItems.clear();
            responseItems.clear();
            refreshDataFromNetwork();
            Logger.info("BaseChannelDataModel", "loadData: dataKey=" + dataKey);
        }
    }
    /**
     * The parsed page is kept in responseItems (the same list object throughout), so getNewItems
     * returns it to the listeners. A page fetched in the background waits in bgNextData until
     * loadPage hands it on, so the listeners of the page before still read their own items.
     */
    @Override
    protected ArrayList<ONAViewTools.ItemHolder> parseList(JceStruct response, boolean isRefresh) {
        ArrayList<ONAViewTools.ItemHolder> parsed = parseItems(response, isRefresh);
        if (!isBgRequest) {
            responseItems.clear();
            if (parsed != null) {
                responseItems.addAll(parsed);
            }
        }
        return parsed;
    }

    @Override
    public void loadPage(int direction) {
        synchronized (this) {
            // Only a forward load takes over a page fetched in the background; a pull-down (-1)
            // leaves it waiting.
            if (direction == 1) {
                takeNextPage();
            }
            super.loadPage(direction);
        }
    }

    @Override
    public void loadNextPage() {
        synchronized (this) {
            // Unlike loadPage, this always takes over a waiting background page before asking for
            // the next one.
            takeNextPage();
            super.loadNextPage();
        }
    }

    /** The page fetched in the background, when there is one, becomes the page listeners read. */
    private void takeNextPage() {
        // Nothing changes when no background page is waiting. With appendMode on, items keeps the
        // earlier pages and only responseItems is replaced.
        if (!bgNextData.isEmpty()) {
            responseItems.clear();
            responseItems.addAll(bgNextData);
            if (!appendMode) {
                items.clear();
                items.addAll(bgNextData);
            }
        }
    }

    protected ArrayList<ONAViewTools.ItemHolder> parseItems(JceStruct response, boolean isRefresh) {
        ArrayList<ONAViewTools.ItemHolder> resultItems = null;
        if (response != null) {
            // Builds holders with a fresh, empty map and passes the refresh flag through
            // unchanged.
            resultItems = ONAViewTools.buildItemHolders(((ChannelDataResponse) response).data, new HashMap<String, String>(), isRefresh);
        }
        return resultItems;
    }


    protected int getRequestFlag() {
        return 0;
    }

    @Override
    protected int sendRefreshRequest() {
        // Each first-page request gets a new sequence id and sets both contexts empty, with the
        // dropdown and blank flags on; the id is returned to the base model.
        refreshRequestId = SequenceGenerator.next();
        loading = true;
        request.pageContext = "";
        request.pageContext2 = "";
        request.isDropdown = true;
        request.isBlank = true;
        if (!TextUtils.isEmpty(dataKey)) {
            request.dataKey = dataKey;
        }
        Logger.info("BaseChannelDataModel", "cmdId =" + cmdId + " sendRefreshDataRequest: " + request.toString());
        ProtocolManager.getInstance().sendRequestWithParam(refreshRequestId, cmdId, request, this);
        return refreshRequestId;
    }

    @Override
    protected int requestByDirection(int direction) {
        return sendNextPageRequest(direction);
    }

    @Override
    protected int sendMoreRequest() {
        // Uses the direction the base model holds from the last page call.
        return sendNextPageRequest(direction);
    }

    protected int sendNextPageRequest(int direction) {
        // -1 pulls down, 1 loads the following page
        if (direction == -1) {
            request.pageContext = pageContext;
            request.pageContext2 = pageContext2;
            request.isDropdown = true;
            request.isBlank = false;
        } else if (direction == 1) {
            request.pageContext = pageContext;
            request.pageContext2 = pageContext2;
            request.isDropdown = false;
            request.isBlank = false;
        }
        flagPreReadNextPage = direction;
        if (!TextUtils.isEmpty(dataKey)) {
            request.dataKey = dataKey;
        }

        // Each page request gets a new sequence id, which is kept in the field and returned.
        nextPageRequestId  = SequenceGenerator.next();
        Logger.info("BaseChannelDataModel", "sendGetNetxPageRequest directionFlag= " + direction + " cmdId =" + cmdId + " requestId = " + nextPageRequestId  + "request = " + request);
        ProtocolManager.getInstance().sendRequestWithParam(nextPageRequestId , cmdId, request, this);
        return nextPageRequestId;
    }

    public void setPageContext(String context) {
        this.pageContext = context;
    }

    public void setPageContext2(String context2) {
        this.pageContext2 = context2;
    }

    public String getPageContext() {
        return pageContext;
    }

    public String getPageContext2() {
        return pageContext2;
    }

    public String getPlaceholderText() {
        return placeholderText;
    }

    @Override
    public void onResult(int requestId, int errCode, JceStruct request, JceStruct response) {
        // Cleared on every result, error or not, before the base model handles it.
        loading = false;
        if (response instanceof ChannelDataResponse) {
            // Only a ChannelDataResponse updates the placeholder; any other result keeps the text
            // from before.
            placeholderText = ((ChannelDataResponse) response).placeholderText;
        }
        super.onResult(requestId, errCode, request, response);
    }

    /** A response that passed the error check: hands it to the paging logic of the base model. */
    @Override
    protected void handleResponse(JceStruct response, boolean isFirstPageRequest, int errCode) {
        onLoadSuccess(response, isFirstPageRequest, errCode);
    }

    /**
     * A protected step that subclasses may override; here it only runs the base handling.
     */
    protected void onLoadSuccess(JceStruct response, boolean isFirstPageRequest, int errCode) {
        super.handleResponse(response, isFirstPageRequest, errCode);
    }

    /** First load of the channel. */
    public void reload() {
        loadData();
    }

    public void load() {
        reload();
    }

    /** The local data is in place: fetch page one from the server. */
    public void notifyDataChanged() {
        refreshDataFromNetwork();
    }

    public void sendRequest() {
        refreshDataFromNetwork();
    }

    public void clearPendingRequest() {
        cancelPendingRequests();
    }

    public void loadMore() {
        loadPage(1);
    }

    public int getLoadDirection() {
        return direction;
    }

    /**
     * Returns the live responseItems list, not a copy, so its contents change with the next parse
     * or background take-over.
     */
    public ArrayList<ONAViewTools.ItemHolder> getNewItems() {
        return responseItems;
    }

    public ArrayList<ONAViewTools.ItemHolder> getItemList() {
        return getNewItems();
    }

    public ArrayList<ONAViewTools.ItemHolder> getItemHolders() {
        // The base model's dataList, which holds every item loaded so far.
        return loadedItems;
    }

    /** The subclass has put the tab's items in place; listeners are told as for a first page. */
    public void selectTab(int position) {
        // Reports error code 0 and the hasNextPage value from the last parsed response.
        notifyLoadFinish(this, 0, true, hasNextPage);
    }

}
