/*
 * Header/footer recycler adapter for a video detail page, fed by a VideoDetailModel. The
 * constructor registers with the model and the "PlayDetail" event bus, and installs a scroll
 * listener and a comment confirm listener. reload asks the model for details; onLoadFinish copies
 * the video info, video data map and item list, finds the comment row, merges report parameters
 * into report events and posts a VideoPlayEvent. Binding dispatches on view type and hands the
 * shared videoInfo and videoDataListMap to views. release unregisters from the model and bus and
 * cancels comment loading.
 */
package com.tencent.synopsis.business.detail.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.util.DisplayUtils;
import com.tencent.common.util.StringUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.comment.CommentTextUtils;
import com.tencent.synopsis.business.detail.event.VideoPlayEvent;
import com.tencent.synopsis.business.detail.model.VideoDetailModel;
import com.tencent.synopsis.business.detail.view.onaview.DetailVideoCommentView;
import com.tencent.synopsis.business.detail.view.onaview.ONADetailVideoInteractionView;
import com.tencent.synopsis.business.detail.view.onaview.ONADetailVideoTitleView;
import com.tencent.synopsis.business.detail.view.onaview.ONARecommendView;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.component.events.EventBusRegistry;
import com.tencent.synopsis.component.protocol.bean.synopsis.DetailListGroup;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONADetailVideoComment;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONARecommendList;
import com.tencent.synopsis.component.protocol.bean.synopsis.ReportEvent;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoDataList;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.onaview.ONASplitLineView;
import com.tencent.synopsis.onaview.ONAViewTools;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.view.SynopsisCallbacks;
import com.tencent.synopsis.view.onarecyclerview.adapter.HeaderFooterAdapter;
import com.tencent.synopsis.view.onarecyclerview.anim.AnimDispatcher;
import com.tencent.synopsis.view.onarecyclerview.base.ONARecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class PlayDetailAdapter extends HeaderFooterAdapter implements DetailVideoCommentView.LoadListener, ProtocolRequest.LoadListener {
    /**
     * Package-private so DetailScrollListener can read them; while commentView is null, scrolling
     * posts nothing.
     */
    ONADetailVideoComment comment;
    DetailVideoCommentView commentView;
    /**
     * Index of the first type 46 row in items, or -1 when there is none; CommentPositionCallback
     * scrolls to it.
     */
    int commentPosition = -1;
    public VideoInfo videoInfo = new VideoInfo();

    public String detailKey = "";

    public String pageName = "";
    protected Context context;
    protected SynopsisCallbacks.LoadFinishCallback listener = null;
    private VideoDetailModel model = null;
    private List<ONAViewTools.ItemHolder> items = new ArrayList<>();
    public Map<String, VideoDataList> videoDataListMap = new HashMap<>();
    public ArrayList<DetailListGroup> groupList = new ArrayList<>();
    public ArrayList<DetailListGroup> moreGroups = new ArrayList<>();
    public String dataKey = "";
    /**
     * Gates the comment events posted by DetailScrollListener.
     */
    Boolean reportEnabled = true;
    EventBus eventBus;
    /**
     * Extra report key/value pairs merged into report events of loaded data; null turns the
     * merging off.
     */
    private Map<String, String> reportParams = null;
    private CommentTextUtils.ConfirmListener commentCallback;

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public PlayDetailAdapter(Context context, ONARecyclerView recyclerView, String pageName, String event, Map<String, String> reportParams) {
        super(recyclerView);
        this.context = context;
        this.pageName = pageName;
        this.reportParams = reportParams;
        model = new VideoDetailModel(pageName, event);
        model.addLoadListener(this);
        videoDataListMap.clear();
        groupList.clear();
        moreGroups.clear();
        // Registering lets onChangeVideoInfo receive VideoPlayEvents; release unregisters.
        eventBus = EventBusRegistry.get("PlayDetail");
        eventBus.register(this);

        bindComments(recyclerView);

        // The map was just cleared, so this first pass changes nothing; the real merge runs after
        // each load.
        applyReportParams();
    }

    private void bindComments(ONARecyclerView recyclerView) {
        commentCallback = CommentPositionCallback.create(this, recyclerView);

        // E.g. a 1920 px screen with a 72 px status bar at 3x density gives 1920 - 72 - 343*3 =
        // 819 px as the line above which the comment view counts as shown.
        int showHeight = DisplayUtils.getScreenHeight(context) - DisplayUtils.getStatusBarHeight(context) - DisplayUtils.intDpToPx(context, 343);
        recyclerView.setOnScrollListener(new DetailScrollListener(this, showHeight));
    }

    public void reload() {
        model.requestVideoDetail();
    }

    /**
     * Asks the comment view, if there is one, to reload its comments.
     */
    public void pauseComments() {
        if (commentView != null) {
            commentView.reloadComments();
        }
    }

    /**
     * Each step is null-guarded, so this can be called even if setup did not complete.
     */
    public void release() {
        if (model != null) {
            model.removeLoadListener(this);
        }

        if (videoDataListMap != null) {
            videoDataListMap.clear();
        }

        if (eventBus != null) {
            eventBus.unregister(this);
        }

        if (commentView != null) {
            commentView.cancelComments();
        }
    }

    /**
     * Merges reportParams into the click report event of each video and of its poster. When an
     * event has no params, the map itself is assigned, so all such events share that one map;
     * otherwise entries are copied in and same keys are overwritten. Requires commonInfo, action,
     * poster and the poster's action to be non-null on every video.
     */
    private void applyReportParams() {
        if (reportParams != null) {
            for (VideoDataList list : videoDataListMap.values()) {
                for (VideoInfo info : list.videoInfoList) {
                    ReportEvent infoEvent = info.commonInfo.action.reportEvent;
                    ReportEvent posterEvent = info.commonInfo.poster.action.reportEvent;

                    if (infoEvent != null) {
                        if (infoEvent.param == null) {
                            infoEvent.param = reportParams;
                        } else {
                            infoEvent.param.putAll(reportParams);
                        }
                    }
                    if (posterEvent != null) {
                        if (posterEvent.param == null) {
                            posterEvent.param = reportParams;
                        } else {
                            posterEvent.param.putAll(reportParams);
                        }
                    }
                }
            }
        }
    }

    /**
     * The view type picks which ONA view ONAViewTools builds; the holder casts it to ViewCallback.
     */
    public PlayDetailViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = (View) ONAViewTools.createView(viewType, context);
        return new PlayDetailViewHolder(view);
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        ONAViewTools.ItemHolder it = items.get(position);
        if (holder.itemView != null) {
            // Type 1 split lines get a white background; 28 recommend lists, 39 titles and 40
            // interaction rows get their own binding; any other type receives its struct through
            // ViewCallback.
            switch (it.viewType) {
                // split line
                case 1:
                    ((ONASplitLineView) holder.itemView).setBackgroundRes(R.color.white);
                    break;
                // recommend list
                case 28:
                    ONARecommendView imageView = (ONARecommendView) holder.itemView;
                    // Report params are merged into the show-more report event, or assigned to it
                    // when its param map is empty or null.
                    if(reportParams != null && ((ONARecommendList) it.struct).showMoreReport != null){
                        if(!ListUtil.isEmpty(((ONARecommendList) it.struct).showMoreReport.param)){
                            ((ONARecommendList) it.struct).showMoreReport.param.putAll(reportParams);
                        }else {
                            ((ONARecommendList) it.struct).showMoreReport.param = reportParams;
                        }
                    }
                    // The adapter-wide dataKey is overwritten by each bound recommend list, then
                    // used to fetch that list's videos from the map filled in onLoadFinish; a key
                    // missing from the map gives null data.
                    dataKey =((ONARecommendList) it.struct).dataKey;
                    imageView.setData(it.struct, videoDataListMap.get(dataKey));
                    break;

                // video title
                case 39:
                    if (holder.itemView instanceof ONADetailVideoTitleView) {
                        ((ONADetailVideoTitleView) holder.itemView).bindData(it.struct, videoInfo);
                    }
                    break;

                // video interaction
                case 40:
                    if (holder.itemView instanceof ONADetailVideoInteractionView) {
                        ONADetailVideoInteractionView dv = (ONADetailVideoInteractionView) holder.itemView;
                        dv.bindData(it.struct, videoInfo);
                        // commentCallback is set in the constructor, so interaction rows can
                        // scroll the list to the comment row.
                        if (commentCallback != null) {
                            dv.setCommentListener(commentCallback);
                        }
                    }
                    break;
                default:
                    if (holder.itemView instanceof ViewCallback) {
                        ((ViewCallback) holder.itemView).onObjectEvent(it.struct);
                    }
            }
        }
    }

    @Override
    public int getDataCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int position) {
        // Returns null outside 0..size-1, which getDataItemType turns into -1.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getDataItemType(int position) {
        ONAViewTools.ItemHolder it = (ONAViewTools.ItemHolder) getItem(position);
        return it == null ? -1 : it.viewType;
    }

    @Override
    public AnimDispatcher.PositionRange createLoadViewHolder(AnimDispatcher.AnimItem animItem) {
        return null;
    }

    public void setListener(SynopsisCallbacks.LoadFinishCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onLoadFinish(ProtocolRequest protocolRequest, int errCode, boolean isFirstPage, boolean isHaveNextPage) {
        Logger.info("PlayDetailAdapter", "errCode" + errCode + " isFirstPage " + (isFirstPage) + "  isHaveNextPage " + isHaveNextPage);
        // On failure nothing here changes, but the listener below still hears the result.
        if (errCode == 0) {
            // videoInfo is replaced on any successful load, even when the item list comes back
            // empty.
            videoInfo = model.videoInfo;
            if (!ListUtil.isEmpty(model.getDataList())) {
                // putAll keeps entries from earlier loads and only replaces matching keys.
                videoDataListMap.putAll(model.videoDataMap);
                // Walks the whole map, so videos from earlier loads have params merged again.
                applyReportParams();
                items.clear();
                items.addAll(model.getDataList());
                // remember where the comment item is
                commentPosition = -1;
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).viewType == 46) {
                        commentPosition = i;
                        break;
                    }
                }
                notifyDataSetChanged();
            }
            detailKey = model.contentUrl;
            // A play event goes out only when the loaded video has a vid; since this adapter is
            // registered on the same bus, onChangeVideoInfo also receives it.
            if (!StringUtil.isEmptyString(videoInfo.vid)) {
                eventBus.post(new VideoPlayEvent("PlayDetailAdapter", model.videoInfo, PlayerInfo.PlayerScene.DETAIL));
            }
        }

        if (listener != null) {
            // The last argument says whether items is empty after this load.
            listener.onLoadFinish(errCode, isFirstPage, isHaveNextPage, ListUtil.isEmpty(items));
        }
    }

    @Override
    public void onLoadResult(int errCode, boolean isFinish, boolean isHaveNextPage) {
        // Comment load results go to the same callback with isFirstPage false.
        if (listener != null) {
            listener.onLoadFinish(errCode, false, isFinish, isHaveNextPage);
        }
    }

    @Subscribe
    public void onChangeVideoInfo(VideoPlayEvent event) {
        // Only the adapter whose context is the top activity reacts, so adapters of pages behind
        // it ignore the event; the refresh is posted to a Handler instead of running inline.
        if (event != null && event.getVideoInfo() != null && context == SYNApplication.getTopActivity()) {
            videoInfo = event.getVideoInfo();
            (new Handler()).post(NotifyDataSetChangedTask.create(this));
        }
    }

    /**
     * Its itemView field hides ViewHolder.itemView with a ViewCallback-typed field of the same
     * name; code that reads itemView through a RecyclerView.ViewHolder reference, as
     * bindDataViewHolder does, gets the View instead.
     */
    class PlayDetailViewHolder extends RecyclerView.ViewHolder {
        ViewCallback itemView;

        private PlayDetailViewHolder(View itemView) {
            super(itemView);
            this.itemView = (ViewCallback) itemView;
        }
    }
}
