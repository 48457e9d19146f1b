/*
 * Recycler adapter base that keeps a local copy of one message model's list and redraws when that
 * model finishes a load. The constructor registers the adapter as the model's load listener.
 * refresh and loadNextPage only forward to the model. Results come back through onLoadFinish,
 * which copies the model's list, calls the onItemsUpdated hook for subclasses and then reports to
 * the optional LoadFinishCallback.
 */
package com.tencent.synopsis.business.msgcenter.adapter;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.business.msgcenter.model.BaseMessageDataModel;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.view.SynopsisCallbacks;
import com.tencent.synopsis.view.onarecyclerview.adapter.HeaderFooterAdapter;
import com.tencent.synopsis.view.onarecyclerview.anim.AnimDispatcher;
import com.tencent.synopsis.view.onarecyclerview.base.ONARecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表的数据适配器
 *
 * @param <T> 消息数据类型
 */
public abstract class MessageListAdapter<T extends JceStruct>
        extends HeaderFooterAdapter
        implements ProtocolRequest.LoadListener {

    /**
     * ListItems
     */
    private List<T> items = new ArrayList<>();

    /**
     * 消息列表的数据模型
     */
    private BaseMessageDataModel<T> dataModel;

    /**
     * LoadFinishCallback
     */
    private SynopsisCallbacks.LoadFinishCallback listener;

    /**
     * 消息列表的数据适配器
     *
     * @param dataModel 数据模型
     * @param view      View
     */
    MessageListAdapter(BaseMessageDataModel<T> dataModel, ONARecyclerView view) {
        super(view);
        this.dataModel = dataModel;
        this.dataModel.register(this);
    }

    /**
     * 刷新数据
     */
    public void refresh() {
        dataModel.refresh();
    }

    /**
     * 获取下一页数据
     */
    public void loadNextPage() {
        dataModel.loadNextPage();
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, so an item gets a new id whenever the items before it change.
        return position;
    }

    /**
     * 设置LoadFinishCallback
     *
     * @param listener LoadFinishCallback
     */
    public void setListener(SynopsisCallbacks.LoadFinishCallback listener) {
        this.listener = listener;
    }

    @Override
    public AnimDispatcher.PositionRange createLoadViewHolder(AnimDispatcher.AnimItem data) {
        return null;
    }

    @Override
    public void onLoadFinish(ProtocolRequest request, int errCode, boolean hasNext, boolean refresh) {
        if (errCode == 0 && request instanceof BaseMessageDataModel<?>) {
            ArrayList<T> datasWrapper = dataModel.getDataList();
            // An empty or null model list leaves items as they were: after 5 items were shown, an
            // empty result keeps those 5 and the callback gets isEmpty false.
            if (!ListUtil.isEmpty(datasWrapper)) {
                items.clear();
                items.addAll(datasWrapper);
            } else {
                Logger.error("zmsg.LoadableRecyclerAdapter", "onLoadFinish "
                        + " 0 " + "push messages datum was returned.");
            }
            // Subclasses see the new list before the view is told to redraw.
            onItemsUpdated(items);
            notifyDataSetChanged();
            if (null != listener) {
                listener.onLoadFinish(errCode, hasNext, refresh, ListUtil.isEmpty(items));
            }
        } else {
            // On an error, or when the request is not a BaseMessageDataModel, items stay untouched
            // and the callback still fires with their current emptiness.
            if (null != listener) {
                listener.onLoadFinish(errCode, hasNext, refresh, ListUtil.isEmpty(items));
            }
            Logger.error("zmsg.LoadableRecyclerAdapter", "onLoadFinish errCode=" + errCode);
        }
    }

    /**
     * 数据源发生更新
     *
     * @param items 列表数据集
     */
    protected void onItemsUpdated(List<T> items) {
        // 此处为空实现
    }
}
