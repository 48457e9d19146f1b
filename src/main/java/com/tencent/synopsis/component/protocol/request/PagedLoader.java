/*
 * Forward paging over JCE requests. refreshDataFromNetwork fetches the first page and loadNextPage
 * appends more. While more pages remain and autoLoad is on, each page shown starts a background
 * prefetch into bgNextData, which the next loadNextPage moves into dataList without a network
 * trip. onResult sorts replies by request id and by isBgRequest, which decides whether live or bg
 * fields are updated, and handleResponse stores the page. Subclasses send the requests and parse
 * the replies.
 */
package com.tencent.synopsis.component.protocol.request;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ResultCallback;
import com.tencent.synopsis.component.protocol.ProtocolManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class PagedLoader<DataType> extends ProtocolRequest implements ResultCallback {

  /**
   * Starts true so the first loadNextPage sends a request; after that, parseNextHasMore sets it,
   * or an empty page clears it.
   */
  public boolean hasMoreNext;

  protected boolean bgHasMoreNext;
  protected String nextContext;
  protected String bgNextContext;
  /**
   * -1 means no refresh is in flight. Otherwise it holds the id from sendRefreshRequest, which
   * onResult uses to tell a refresh reply from a page reply.
   */
  public int refreshRequestId;
  protected int loadRequestId;
  /**
   * True while the pending page request is a prefetch. Its reply goes to bgNextData and the bg
   * fields, and its failures are not reported.
   */
  protected boolean isBgRequest;
  public ArrayList<DataType> dataList;
  public ArrayList<DataType> bgNextData;
  protected Map<Integer, String> extraParams;
  protected boolean autoLoad;
  protected boolean dataLoaded;

  public PagedLoader() {
    this.hasMoreNext = true;
    this.bgHasMoreNext = false;
    this.nextContext = "";
    this.bgNextContext = "";
    this.refreshRequestId = -1;
    this.loadRequestId = -1;
    this.isBgRequest = false;
    this.dataList = new ArrayList<>();
    this.bgNextData = new ArrayList<>();
    this.extraParams = new HashMap<>();
    this.autoLoad = true;
    this.dataLoaded = true;
  }

  public void setAutoLoad(boolean autoLoad) {
    this.autoLoad = autoLoad;
  }

  public void refreshIfIdle() {
    synchronized (this) {
      if (this.refreshRequestId == -1) {
        this.refreshDataFromNetwork();
      }
    }
  }

  public void loadNextPage() {
    Logger.info("zjce.BasePreGetNextPageModel", "getNextPageData," + this);
    synchronized (this) {
      if (!this.bgNextData.isEmpty()) {
        this.dataList.addAll(this.bgNextData);
        this.bgNextData.clear();
        this.hasMoreNext = this.bgHasMoreNext;
        this.nextContext = this.bgNextContext;
        this.bgNextContext = "";
        this.notifyLoadFinish(this, 0, false, this.hasMoreNext);
        Logger.info("zjce.BasePreGetNextPageModel", "getNextPageData return mem data," + this);
        // requestMore runs before isBgRequest is set. At this point onResult has already cleared
        // loadRequestId, so requestMore sends a new request; with the flag already true, it would
        // only return the old id.
        if (this.bgHasMoreNext && this.autoLoad) {
          this.requestMore();
          this.isBgRequest = true;
          Logger.info("zjce.BasePreGetNextPageModel", "getNextPageData bg request," + this);
        }
      } else {
        // If a prefetch is still in flight, requestMore returns its id without sending. Because
        // isBgRequest is now false, that reply lands in dataList as the page the caller asked for.
        if (this.hasMoreNext) {
          this.isBgRequest = false;
          this.requestMore();
          Logger.info("zjce.BasePreGetNextPageModel", "getNextPageData request," + this);
        } else {
          // At the end, listeners still get errCode 0 with hasMore false, so a waiting caller gets
          // an answer.
          this.notifyLoadFinish(this, 0, false, this.hasMoreNext);
          Logger.info("zjce.BasePreGetNextPageModel", "getNextPageData end," + this);
        }
      }
    }
  }

  /**
   * Returns the live list, not a copy. The lock covers only reading the field, so later changes
   * from onResult show through.
   */
  public ArrayList<DataType> getDataList() {
    synchronized (this) {
      return this.dataList;
    }
  }

  protected abstract int parseErrCode(JceStruct response);

  protected abstract ArrayList<DataType> parseList(JceStruct response, boolean isRefresh);

  protected abstract boolean parseNextHasMore(JceStruct response);

  protected abstract String parseNextContext(JceStruct response);

  protected abstract int sendRefreshRequest();

  protected abstract int sendMoreRequest();

  /**
   * Requests in flight are not cancelled here. With hasMoreNext false, loadNextPage reports the
   * end until a refresh.
   */
  public void clearData() {
    synchronized (this) {
      this.dataList.clear();
      this.bgNextData.clear();
      this.hasMoreNext = false;
      this.bgHasMoreNext = false;
      this.nextContext = "";
      this.bgNextContext = "";
    }
  }

  /**
   * Cancels both pending requests and drops the prefetched page; dataList is kept until the
   * refresh reply replaces it.
   */
  public synchronized int refreshDataFromNetwork() {
    Logger.info("zjce.BasePreGetNextPageModel", "refreshDataFromNetWrok," + this);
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
    this.refreshRequestId = this.sendRefreshRequest();
    return this.refreshRequestId;
  }

  /**
   * Three cases: if the prefetch flag is set, it is cleared and the pending id returned; if an id
   * is pending, it is returned as is; only when nothing is pending is sendMoreRequest called and
   * its id stored.
   */
  protected synchronized int requestMore() {
    int request;
    if (this.isBgRequest) {
      this.isBgRequest = false;
      request = this.loadRequestId;
    } else if (this.loadRequestId != -1) {
      request = this.loadRequestId;
    } else {
      request = this.loadRequestId = this.sendMoreRequest();
    }
    return request;
  }

  @Override
  public void onResult(int requestId, int errCode, JceStruct stReq, JceStruct stRsp) {
    boolean isRefresh = false;
    synchronized (this) {
      // Any reply whose id is not refreshRequestId is treated as the page reply and clears
      // loadRequestId.
      if (requestId == this.refreshRequestId) {
        this.refreshRequestId = -1;
        isRefresh = true;
      } else {
        this.loadRequestId = -1;
      }

      if (errCode == 0 && stRsp != null) {
        if (this.isBgRequest) {
          // Context and has-more are parsed before the business code is checked, so they are
          // updated even when parseErrCode reports an error.
          this.bgNextContext = this.parseNextContext(stRsp);
          this.bgHasMoreNext = this.parseNextHasMore(stRsp);
        } else {
          this.nextContext = this.parseNextContext(stRsp);
          this.hasMoreNext = this.parseNextHasMore(stRsp);
        }

        int errCodeRsp = this.parseErrCode(stRsp);
        if (errCodeRsp == 0) {
          Logger.info("zjce.BasePreGetNextPageModel", "onProtocolRequestFinish,errCode:" + errCodeRsp + ",isFirst:" + isRefresh + ",isBg:" + this.isBgRequest + "," + this);
          this.handleResponse(stRsp, isRefresh, errCodeRsp);
        } else {
          if (isRefresh) {
            this.notifyLoadFinish(this, errCodeRsp, isRefresh, this.hasMoreNext);
            Logger.info("zjce.BasePreGetNextPageModel", "onProtocolRequestFinish refresh,errCode:" + errCodeRsp + "," + this);
          } else {
            Logger.info("zjce.BasePreGetNextPageModel", "onProtocolRequestFinish nextPage,errCode:" + errCodeRsp + ",isBg:" + this.isBgRequest + "," + this);
            if (!this.isBgRequest) {
              this.notifyLoadFinish(null, errCodeRsp, isRefresh, this.hasMoreNext);
            }

            this.isBgRequest = false;
          }
        }
      } else {
        // A transport error or an empty body reports hasMore true, so the caller can try again. A
        // failed prefetch stays silent and only clears the flag.
        if (isRefresh) {
          this.notifyLoadFinish(this, errCode, isRefresh, true);
          Logger.info("zjce.BasePreGetNextPageModel", "onProtocolRequestFinish refresh,errCode:" + errCode + "," + this);
        } else {
          Logger.info("zjce.BasePreGetNextPageModel", "onProtocolRequestFinish nextPage,errCode:" + errCode + ",isBg:" + this.isBgRequest + "," + this);
          if (!this.isBgRequest) {
            this.notifyLoadFinish(this, errCode, isRefresh, true);
          }

          this.isBgRequest = false;
        }
      }
    }
  }

  protected void handleResponse(JceStruct stRsp, boolean isRefresh, int errCodeRsp) {
    if (stRsp == null) {
      return;
    }

    this.dataLoaded = true;
    ArrayList<DataType> parseList = this.parseList(stRsp, isRefresh);
    if (parseList == null) {
      this.notifyLoadFinish(this, -865, isRefresh, this.hasMoreNext);
      return;
    }

    if (isRefresh) {
      // A refresh replaces the list; an empty first page leaves the list empty and stops paging.
      this.dataList.clear();
      if (!parseList.isEmpty()) {
        this.bgNextData.clear();
        this.dataList.addAll(parseList);
      } else {
        this.hasMoreNext = false;
      }

      this.notifyLoadFinish(this, errCodeRsp, isRefresh, this.hasMoreNext);
      if (this.hasMoreNext && this.autoLoad) {
        this.requestMore();
        this.isBgRequest = true;
      }
    } else {
      if (this.isBgRequest) {
        // The prefetched page waits in bgNextData; its context and has-more values already sit in
        // the bg fields, set by onResult.
        this.bgNextData.addAll(parseList);
        this.isBgRequest = false;
      } else {
        this.dataList.addAll(parseList);
        if (parseList.isEmpty()) {
          this.hasMoreNext = false;
        }

        this.notifyLoadFinish(this, errCodeRsp, isRefresh, this.hasMoreNext);
        if (this.hasMoreNext && this.autoLoad) {
          this.requestMore();
          this.isBgRequest = true;
        }
      }
    }
  }

  /**
   * Takes the loader's lock and clears isBgRequest when a load is cancelled.
   */
  public synchronized void cancelPendingRequests() {
    if (this.refreshRequestId != -1) {
      ProtocolManager.getInstance().cancelRequest(this.refreshRequestId);
      this.refreshRequestId = -1;
    }
    if (this.loadRequestId != -1) {
      ProtocolManager.getInstance().cancelRequest(this.loadRequestId);
      this.loadRequestId = -1;
      this.isBgRequest = false;
    }
  }
}
