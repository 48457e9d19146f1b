/*
 * Two-way paged loader. On top of PagedLoader's forward paging, loadPage(-1) fetches earlier pages
 * and puts them at the front of dataList, tracked through prevContext, hasMorePrev and their bg
 * copies. direction says which way the current foreground request goes, lastDirection lets
 * requestMore roll it back when no new request is sent, and bgDirection picks the buffer a
 * background page lands in. The class replaces PagedLoader's requestMore, onResult and
 * handleResponse, and it sends page requests through requestByDirection.
 */
package com.tencent.synopsis.component.protocol.request;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ResultCallback;
import com.tencent.synopsis.component.protocol.ProtocolManager;

import java.util.ArrayList;

public abstract class BaseDataModel<DataType> extends PagedLoader<DataType> implements ResultCallback {
    /**
     * 1 means forward and -1 means backward. loadPage sets it, and requestMore may restore
     * lastDirection when it sends no new request.
     */
    protected int direction;
    protected boolean hasMorePrev;
    protected String prevContext;
    protected boolean bgHasMorePrev;
    protected String bgPrevContext;
    /**
     * Prefetched earlier page. handleResponse fills it when a background page has bgDirection -1,
     * and loadPage(-1) moves it to the front of dataList.
     */
    protected ArrayList<DataType> bgPrevData;
    /**
     * Chooses where a background page is stored: 1 means bgNextData and -1 means bgPrevData.
     */
    protected int bgDirection;
    /**
     * Direction of the previous loadPage call. Each loadPage copies it first, so requestMore can
     * roll direction back.
     */
    private int lastDirection;

    public BaseDataModel() {
        this.direction = 1;
        this.lastDirection = -3;
        this.hasMorePrev = true;
        this.bgHasMorePrev = false;
        this.prevContext = "";
        this.bgPrevContext = "";
        this.bgPrevData = new ArrayList<>();
        this.bgDirection = 1;
    }

    public int getDirection() {
        return this.direction;
    }

    protected abstract String parsePrevContext(JceStruct response);

    protected abstract boolean parsePrevHasMore(JceStruct response);

    protected abstract int requestByDirection(int direction);

    /**
     * Serves the page in the requested direction from the matching background buffer when that
     * buffer holds data; otherwise it requests the page. Any value other than 1 or -1 only updates
     * direction and lastDirection.
     */
    public void loadPage(int direction) {
        lastDirection = this.direction;
        this.direction = direction;
        Logger.info("zjce.BaseGetNextAndPrePageModel", "getNextOrPrePageData," + this);
        if (direction == 1) {
            synchronized (this) {
                if (!this.bgNextData.isEmpty()) {
                    this.dataList.addAll(this.bgNextData);
                    this.bgNextData.clear();
                    this.hasMoreNext = this.bgHasMoreNext;
                    this.nextContext = this.bgNextContext;
                    this.notifyLoadFinish(this, 0, false, this.hasMoreNext);
                    Logger.info("zjce.BaseGetNextAndPrePageModel", "getNextPageData return mem data," + this);
                    if (this.bgHasMoreNext && this.autoLoad) {
                        // bgDirection is set and the request sent before isBgRequest becomes true.
                        // If the flag were already true, requestMore would return the old id and
                        // send nothing.
                        this.bgDirection = 1;
                        this.requestMore();
                        this.isBgRequest = true;
                        Logger.info("zjce.BaseGetNextAndPrePageModel", "getNextPageData bg request," + this);
                    }
                } else {
                    if (this.hasMoreNext) {
                        this.isBgRequest = false;
                        this.requestMore();
                        Logger.info("zjce.BaseGetNextAndPrePageModel", "getNextPageData request," + this);
                    } else {
                        this.notifyLoadFinish(this, 0, false, this.hasMoreNext);
                        Logger.info("zjce.BaseGetNextAndPrePageModel", "getNextPageData end," + this);
                    }
                }
            }
        } else if (direction == -1) {
            synchronized (this) {
                if (!this.bgPrevData.isEmpty()) {
                    // Inserting at index 0 keeps the prefetched rows in their own order ahead of
                    // the shown rows; e.g. [c, d] with bgPrevData [a, b] becomes [a, b, c, d]. No
                    // backward prefetch follows.
                    this.dataList.addAll(0, this.bgPrevData);
                    this.bgPrevData.clear();
                    this.hasMorePrev = this.bgHasMorePrev;
                    this.prevContext = this.bgPrevContext;
                    this.notifyLoadFinish(this, 0, false, this.hasMoreNext);
                    Logger.info("zjce.BaseGetNextAndPrePageModel", "getNextPageData return mem data," + this);
                } else {
                    if (this.hasMorePrev) {
                        this.isBgRequest = false;
                        this.requestMore();
                        Logger.info("zjce.BaseGetNextAndPrePageModel", "getNextPageData request," + this);
                    } else {
                        this.notifyLoadFinish(this, 0, false, this.hasMorePrev);
                        Logger.info("zjce.BaseGetNextAndPrePageModel", "getNextPageData end," + this);
                    }
                }
            }
        }
    }

    /**
     * Also resets the backward state, so loadPage(-1) reports the end until a refresh sets
     * hasMorePrev again.
     */
    @Override
    public void clearData() {
        synchronized (this) {
            this.dataList.clear();
            this.bgNextData.clear();
            this.bgPrevData.clear();
            this.hasMoreNext = false;
            this.bgHasMoreNext = false;
            this.nextContext = "";
            this.bgNextContext = "";
            this.hasMorePrev = false;
            this.bgHasMorePrev = false;
            this.prevContext = "";
            this.bgPrevContext = "";
        }
    }

    /**
     * In addition to PagedLoader's cancelling, this drops both prefetch buffers; dataList stays
     * until the refresh reply arrives.
     */
    @Override
    public synchronized int refreshDataFromNetwork() {
        Logger.info("zjce.BaseGetNextAndPrePageModel", "refreshDataFromNetWrok," + this);
        if (this.refreshRequestId != -1) {
            ProtocolManager.getInstance().cancelRequest(this.refreshRequestId);
            this.refreshRequestId = -1;
        }
        if (this.loadRequestId != -1) {
            ProtocolManager.getInstance().cancelRequest(this.loadRequestId);
            this.loadRequestId = -1;
            this.isBgRequest = false;
        }
        this.bgNextData.clear();
        this.bgPrevData.clear();
        this.refreshRequestId = this.sendRefreshRequest();
        return this.refreshRequestId;
    }

    /**
     * Worked case: a forward prefetch with id 7 is pending when loadPage(-1) runs. lastDirection
     * becomes 1, direction becomes -1 and isBgRequest false. Here loadRequestId is 7, so direction
     * goes back to 1 and 7 is returned. No backward request is sent, and the prefetch reply is
     * later appended as a forward foreground page.
     */
    @Override
    protected synchronized int requestMore() {
        int request;
        if (this.isBgRequest) {
            this.direction = this.lastDirection;
            this.isBgRequest = false;
            request = this.loadRequestId;
        } else if (this.loadRequestId != -1) {
            this.direction = this.lastDirection;
            request = this.loadRequestId;
        } else {
            // A request is sent only when nothing is pending; it goes in the current direction,
            // and its id is kept in loadRequestId.
            request = this.loadRequestId = this.requestByDirection(this.direction);
        }
        return request;
    }

    @Override
    public void onResult(int requestId, int errCode, JceStruct stReq, JceStruct stRsp) {
        boolean isRefresh = false;
        synchronized (this) {
            if (requestId == this.refreshRequestId) {
                this.refreshRequestId = -1;
                isRefresh = true;
            } else {
                this.loadRequestId = -1;
            }
            if (errCode == 0 && stRsp != null) {
                // A prefetch reply fills all four background fields. loadPage copies the pair for
                // its direction into the live fields when it consumes that buffer.
                if (this.isBgRequest) {
                    this.bgNextContext = this.parseNextContext(stRsp);
                    this.bgHasMoreNext = this.parseNextHasMore(stRsp);
                    this.bgPrevContext = this.parsePrevContext(stRsp);
                    this.bgHasMorePrev = this.parsePrevHasMore(stRsp);
                } else {
                    this.nextContext = this.parseNextContext(stRsp);
                    this.hasMoreNext = this.parseNextHasMore(stRsp);
                    this.prevContext = this.parsePrevContext(stRsp);
                    this.hasMorePrev = this.parsePrevHasMore(stRsp);
                }
                int errCodeRsp = this.parseErrCode(stRsp);
                if (errCodeRsp == 0) {
                    Logger.info("zjce.BaseGetNextAndPrePageModel", "onProtocolRequestFinish,errCode:" + errCodeRsp + ",isFirst:" + isRefresh + ",isBg:" + this.isBgRequest + "," + this);
                    this.handleResponse(stRsp, isRefresh, errCodeRsp);
                } else {
                    if (isRefresh) {
                        this.notifyLoadFinish(this, errCodeRsp, isRefresh, this.hasMoreNext);
                        Logger.info("zjce.BaseGetNextAndPrePageModel", "onProtocolRequestFinish refresh,errCode:" + errCodeRsp + "," + this);
                    } else {
                        Logger.info("zjce.BaseGetNextAndPrePageModel", "onProtocolRequestFinish nextPage,errCode:" + errCodeRsp + ",isBg:" + this.isBgRequest + "," + this);
                        if (!this.isBgRequest) {
                            // Here listeners receive a null request, and the hasMore value they
                            // get follows the current direction.
                            if (this.direction == 1) {
                                this.notifyLoadFinish(null, errCodeRsp, isRefresh, this.hasMoreNext);
                            } else if (this.direction == -1) {
                                this.notifyLoadFinish(null, errCodeRsp, isRefresh, this.hasMorePrev);
                            }
                        }
                        this.isBgRequest = false;
                    }
                }
            } else {
                if (isRefresh) {
                    this.notifyLoadFinish(this, errCode, isRefresh, true);
                    Logger.info("zjce.BaseGetNextAndPrePageModel", "onProtocolRequestFinish refresh,errCode:" + errCode + "," + this);
                } else {
                    Logger.info("zjce.BaseGetNextAndPrePageModel", "onProtocolRequestFinish nextPage,errCode:" + errCode + ",isBg:" + this.isBgRequest + "," + this);
                    // A failed prefetch is not reported; clearing the flag makes the next page
                    // request count as foreground.
                    if (!this.isBgRequest) {
                        this.notifyLoadFinish(this, errCode, isRefresh, true);
                    }
                    this.isBgRequest = false;
                }
            }
        }
    }

    @Override
    protected void handleResponse(JceStruct stRsp, boolean isRefresh, int errCodeRsp) {
        if (stRsp == null) {
            return;
        }
        this.dataLoaded = true;
        ArrayList<DataType> parseList = this.parseList(stRsp, isRefresh);
        if (parseList == null) {
            // A null parse reports -865 with the hasMore value of the current direction and leaves
            // every list as it was.
            if (this.direction == 1) {
                this.notifyLoadFinish(this, -865, isRefresh, this.hasMoreNext);
            } else if (this.direction == -1) {
                this.notifyLoadFinish(this, -865, isRefresh, this.hasMorePrev);
            }
            return;
        }
        if (isRefresh) {
            // Unlike in PagedLoader, an empty refresh page keeps the old dataList and only stops
            // paging in both directions.
            if (!parseList.isEmpty()) {
                this.dataList.clear();
                this.bgNextData.clear();
                this.bgPrevData.clear();
                this.dataList.addAll(parseList);
            } else {
                this.hasMoreNext = false;
                this.hasMorePrev = false;
            }
            this.notifyLoadFinish(this, errCodeRsp, isRefresh, this.hasMoreNext);
            if (this.hasMoreNext && this.autoLoad) {
                // Both direction fields are forced to 1, so the prefetch after a refresh asks for
                // the next page whatever direction the last loadPage used.
                this.bgDirection = 1;
                this.direction = 1;
                this.requestMore();
                this.isBgRequest = true;
            }
        } else {
            if (this.isBgRequest) {
                // A bgDirection other than 1 or -1 drops the page.
                if (this.bgDirection == 1) {
                    this.bgNextData.addAll(parseList);
                } else if (this.bgDirection == -1) {
                    this.bgPrevData.addAll(parseList);
                }
                this.isBgRequest = false;
            } else {
                if (this.direction == 1) {
                    this.dataList.addAll(parseList);
                } else if (this.direction == -1) {
                    // Earlier pages go in front of the rows already shown.
                    this.dataList.addAll(0, parseList);
                }

                if (parseList.isEmpty()) {
                    // An empty page clears hasMoreNext whichever direction was loaded.
                    this.hasMoreNext = false;
                }
                if (this.direction == 1) {
                    this.notifyLoadFinish(this, errCodeRsp, isRefresh, this.hasMoreNext);
                } else if (this.direction == -1) {
                    this.notifyLoadFinish(this, errCodeRsp, isRefresh, this.hasMorePrev);
                }
                // Background prefetch only goes forward. direction is left as it is, since the
                // posted notification reads it to place this page.
                if (this.hasMoreNext && this.autoLoad) {
                    this.bgDirection = 1;
                    // Calling requestByDirection with bgDirection sends a forward request
                    // directly; requestMore would use direction, which may be -1 here.
                    this.loadRequestId = this.requestByDirection(this.bgDirection);
                    this.isBgRequest = true;
                }
            }
        }
    }
}
