/*
 * Loads the paged card list for one channel, along with the filter options the server returns with
 * it, and remembers the chosen filter between requests. applyFilter or switchFilter puts the
 * wanted filter in pendingFilterValue and calls refreshDataFromNetwork. sendRefreshRequest then
 * moves it into filterValue, and each later sendMoreRequest reuses that value with the saved page
 * context. On a first-page response, handleResponse copies the filter list, splits the first
 * filter's items into primary and secondary groups, and rebuilds the summary of selected options
 * before passing the response to the paging base class. applyFilter and switchFilter both lock on
 * the loader itself.
 */
package com.tencent.synopsis.business.find.filter;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.util.StringUtil;
import com.tencent.qqlivebroadcast.net.net.SequenceGenerator;
import com.tencent.synopsis.component.protocol.ProtocolManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.FilterCardPoster;
import com.tencent.synopsis.component.protocol.bean.synopsis.FilterOption;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoFilter;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoFilterItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoListRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoListResponse;
import com.tencent.synopsis.component.protocol.request.PagedLoader;
import com.tencent.synopsis.util.ListUtil;

import java.util.ArrayList;

/**
 * 类FilterListLoader是用来加载发现页的筛选信息
 */

public class FilterListLoader extends PagedLoader<FilterCardPoster> {

    private String channelId = null;  // 频道ID
    /**
     * Filter value of the current list: sendRefreshRequest overwrites it, and sendMoreRequest
     * sends it unchanged.
     */
    private String filterValue = ""; // 选中的筛选选项cookie
    private VideoFilter primaryFilter = new VideoFilter(); //筛选一级界面展示的筛选项
    /**
     * Full filter list from the latest first page that carried one; only its first entry is ever
     * read.
     */
    private ArrayList<VideoFilter> filterList = new ArrayList<>();
    private VideoFilter secondaryFilter = new VideoFilter(); //筛选二级界面展示的筛选项

    /**
     * Carries the filter from applyFilter or switchFilter to the next sendRefreshRequest; null
     * there means the refresh sends an empty filter.
     */
    private String pendingFilterValue = null;

    /**
     * Count string copied as-is from each first-page response.
     */
    private String totalCount = "";
    private StringBuilder selectedText;  //已经选择状态的字符串

    private boolean hasSecondarySelection = false;  //标识有无非一级界面专属的选中条件


    @Override
    protected void handleResponse(JceStruct data, boolean firstPage, int errCode) {
        // A null response returns without calling super.handleResponse, so the base class sees
        // nothing for it.
        if (data != null) {
            VideoListResponse rsp = ((VideoListResponse)data);
            if (firstPage) {
                // A first page with an empty filter list keeps the previous filters and groups,
                // but the count and summary are still rebuilt from them.
                if (!ListUtil.isEmpty(rsp.filterList)) {
                    filterList.clear();
                    filterList.addAll(rsp.filterList);
                    splitFilterItems();
                }
                totalCount = rsp.count;
                buildSelectedText();
            }
            super.handleResponse(rsp, firstPage, errCode);
        }
    }

    /**
     * Rebuilds both groups from scratch out of the first filter's items; clearing first stops
     * items from an earlier response piling up. Example: items with showType 1, 3 and 5 give
     * primary [1, 3, 5] and secondary [3].
     */
    private void splitFilterItems(){
        if(isFilterEmpty()){
            return;
        }
        primaryFilter.filterItemList.clear();
        secondaryFilter.filterItemList.clear();
        VideoFilter videoFilter = filterList.get(0);
        for(VideoFilterItem filterItem: videoFilter.filterItemList){
            //类型(1：只展示在主界面一级界面，2：只展示在二级界面，3：即展示在主界面，又展示在二级界面)
            if(filterItem.showType==1) {
                primaryFilter.filterItemList.add(filterItem);
            }else if(filterItem.showType==2){
                secondaryFilter.filterItemList.add(filterItem);
            }else if(filterItem.showType==3){
                primaryFilter.filterItemList.add(filterItem);
                secondaryFilter.filterItemList.add(filterItem);
            }else{//其他类型默认放在一级界面
                primaryFilter.filterItemList.add(filterItem);
            }
        }

    }

    /**
     * True when there is no filter or the first one has no items; this guards every
     * filterList.get(0) in the class.
     */
    private boolean isFilterEmpty() {
        return filterList.size() == 0 || StringUtil.isEmptyCollection(filterList.get(0).filterItemList);
    }

    /**
     * Joins the name of the first selected option of each item with " · " and flags whether any
     * counted item is not primary-only. Options whose name contains "全部" are passed over, and the
     * break keeps it to one option per item. Example: selections "2020" under a showType 1 item
     * and "Comedy" under a showType 2 item give "2020 · Comedy" with hasSecondarySelection true.
     */
    private void buildSelectedText() {
        if (isFilterEmpty() || selectedText==null) {
            return;
        }

        // Emptied first so each call rebuilds the summary from the current selection; it stays
        // empty when nothing is selected.
        selectedText.delete(0, selectedText.length());

        hasSecondarySelection = false;
        for (VideoFilterItem item : filterList.get(0).filterItemList) {
            for (FilterOption option : item.optionList) {
                if (option.isSelected && !option.optionName.contains("全部")) {
                    if (item.showType != 1) {//只在一级界面展示的筛选项不计入
                        hasSecondarySelection = true;
                    }
                    selectedText.append(option.optionName).append(" · ");
                    break;//跳出当前筛选项的遍历
                }
            }
        }

        // The loop leaves one trailing separator; lastIndexOf finds it and the delete drops it, so
        // "A · B · " becomes "A · B".
        if (selectedText.length() > 0) {
            int i = selectedText.lastIndexOf(" · ");
            selectedText.delete(i, selectedText.length());//末尾清除分隔符
        }
    }

    public String getSelectedText() {
        return selectedText.toString();
    }

    public boolean isSecondarySelected() {
        return hasSecondarySelection;
    }

    /**
     * Both group lists are created here because splitFilterItems only clears and fills them;
     * selectedText is created here so getSelectedText works before any response.
     */
    public FilterListLoader(String channelId) {
        this.channelId = channelId;
        primaryFilter.filterItemList = new ArrayList<>();
        secondaryFilter.filterItemList = new ArrayList<>();
        selectedText = new StringBuilder();
    }

    /**
     * If the value is unchanged and data is already loaded, the cached list is reported at once.
     * In that case, when no background next page is buffered but a next-page context exists, the
     * next page is fetched in the background. Otherwise the list and buffer are dropped and a
     * refresh is sent with the new value; a null value always takes this reload path.
     */
    public void applyFilter(String filterValue) {
        synchronized (this) {
            if (filterValue != null && filterValue.equals(this.filterValue) && dataList.size() > 0) {//新老值相同，且list不为空的情况
                notifyLoadFinish(this, 0, true, hasMoreNext);
                if (bgNextData.isEmpty() && !TextUtils.isEmpty(nextContext)) {
                    requestMore();
                    isBgRequest = true;
                }
            } else {
                dataList.clear();
                bgNextData.clear();
                this.filterValue = filterValue;
                pendingFilterValue = filterValue;
                refreshDataFromNetwork();
            }
        }
    }

    /**
     * Reloads from scratch only when the value differs or nothing is loaded yet. Otherwise the call
     * does nothing.
     */
    public void switchFilter(String filterValue) {
        synchronized (this) {
            if (this.filterValue == null || !this.filterValue.equals(filterValue) || dataList.isEmpty()) {
                // Unlike applyFilter, this leaves this.filterValue to be set later by
                // sendRefreshRequest from pendingFilterValue.
                clearData();
                pendingFilterValue = filterValue;
                refreshDataFromNetwork();
            }
        }
    }

    public String getTotalCount(){
        return totalCount;
    }

    public VideoFilter getPrimaryFilter() {
        return primaryFilter;
    }

    public VideoFilter getSecondaryFilter() {
        return secondaryFilter;
    }

    /**
     * Uses pendingFilterValue once and then clears it: after applyFilter("a") the request carries
     * "a", and a later refresh with nothing pending carries "". Returns the sequence number under
     * which ProtocolManager sends the request.
     */
    @Override
    protected int sendRefreshRequest() {
        if (pendingFilterValue == null) {
            filterValue = "";
        } else {
            filterValue = pendingFilterValue;
        }
        pendingFilterValue = null;

        VideoListRequest data = new VideoListRequest();
        data.channelId = channelId;
        data.filterValue = filterValue;

        int seq = SequenceGenerator.next();
        ProtocolManager.getInstance().sendRequest(seq, data, this);
        return seq;
    }

    /**
     * Keeps the channel and filter of the last refresh and adds the page context saved from the
     * previous response.
     */
    @Override
    protected int sendMoreRequest() {
        int seq = SequenceGenerator.next();

        VideoListRequest data = new VideoListRequest();
        data.channelId = channelId;
        data.filterValue = filterValue;
        data.pageContext = nextContext;

        ProtocolManager.getInstance().sendRequest(seq, data, this);
        return seq;
    }

    /**
     * A null response maps to -862; any other response maps to 0.
     */
    @Override
    protected int parseErrCode(JceStruct response) {
        int errCode = 0;
        if (response == null) {
            errCode = -862;
        } else {
            VideoListResponse videoList = (VideoListResponse)response;
            if (videoList.videoList != null) {

            }
        }

        return errCode;
    }

    /**
     * For a null response these three parsers give an empty context, no further pages and a null
     * list.
     */
    @Override
    protected String parseNextContext(JceStruct response) {
        return response == null ? "" : ((VideoListResponse)response).pageContext;
    }

    @Override
    protected boolean parseNextHasMore(JceStruct response) {
        return response == null ? false : ((VideoListResponse)response).hasNextPage;
    }

    @Override
    protected ArrayList<FilterCardPoster> parseList(JceStruct response, boolean firstPage) {
        return response == null ? null : ((VideoListResponse)response).cardList;
    }
}
