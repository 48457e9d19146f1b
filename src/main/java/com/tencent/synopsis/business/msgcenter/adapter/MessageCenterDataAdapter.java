package com.tencent.synopsis.business.msgcenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.business.msgcenter.model.MessageCenterDataModel;
import com.tencent.synopsis.business.msgcenter.model.MessageTip;
import com.tencent.synopsis.business.msgcenter.view.MessageTipView;
import com.tencent.synopsis.business.msgcenter.view.PushMessageView;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.PushMessage;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.view.SynopsisCallbacks;
import com.tencent.synopsis.view.onarecyclerview.adapter.HeaderFooterAdapter;
import com.tencent.synopsis.view.onarecyclerview.anim.AnimDispatcher;
import com.tencent.synopsis.view.onarecyclerview.base.ONARecyclerView;

import java.util.ArrayList;

/**
 * The message center list: a like tip row (type 0), a reply tip row (type 1), then the pushed
 * messages. The tips show who liked or replied last and a dot while there is something unread; a
 * tap on a tip goes to the OnMessageTipClickListener.
 */
public class MessageCenterDataAdapter extends HeaderFooterAdapter implements ProtocolRequest.LoadListener {

    public interface OnMessageTipClickListener {
        void onMessageTipClick(MessageTipView view, MessageTip tip);
    }

    private static final int TYPE_LIKE_TIP = 0;
    private static final int TYPE_REPLY_TIP = 1;
    private static final int TYPE_PUSH_MESSAGE = 2;

    private final MessageCenterDataModel dataModel = new MessageCenterDataModel();
    private final ArrayList<PushMessage> messages = new ArrayList<>();
    private MessageTip likeTip = new MessageTip();
    private MessageTip replyTip = new MessageTip();
    private SynopsisCallbacks.LoadFinishCallback loadFinishCallback;
    private OnViewActionClickListener actionListener;
    private OnMessageTipClickListener tipClickListener;

    public MessageCenterDataAdapter(ONARecyclerView recyclerView) {
        super(recyclerView);
        dataModel.register(this);
    }

    public void setLoadFinishCallback(SynopsisCallbacks.LoadFinishCallback loadFinishCallback) {
        this.loadFinishCallback = loadFinishCallback;
    }

    public void setOnViewActionClickListener(OnViewActionClickListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setOnMessageTipClickListener(OnMessageTipClickListener tipClickListener) {
        this.tipClickListener = tipClickListener;
    }

    public void refresh() {
        dataModel.refresh();
    }

    public void loadMore() {
        dataModel.loadNextPage();
    }

    public boolean hasUnreadLike() {
        return likeTip.newComing;
    }

    public boolean hasUnreadReply() {
        return replyTip.newComing;
    }

    /**
     * Results replace the messages only on success; the callback hears of every result.
     */
    @Override
    public void onLoadFinish(ProtocolRequest request, int errCode, boolean isRefresh, boolean hasMore) {
        if (errCode == 0) {
            if (!ListUtil.isEmpty(dataModel.getDataList())) {
                messages.clear();
                messages.addAll(dataModel.getDataList());
            }
            likeTip = dataModel.getLikeTip();
            replyTip = dataModel.getReplyTip();
            notifyDataSetChanged();
        } else {
            Logger.error("zmsg.MessageCenterDataAdapter", "onLoadFinish errCode=" + errCode);
        }
        if (loadFinishCallback != null) {
            loadFinishCallback.onLoadFinish(errCode, isRefresh, hasMore, ListUtil.isEmpty(messages));
        }
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        ViewGroup view;
        if (viewType == TYPE_PUSH_MESSAGE) {
            view = new PushMessageView(parent.getContext());
        } else {
            MessageTipView tipView = new MessageTipView(parent.getContext());
            tipView.setType(viewType == TYPE_LIKE_TIP ? 0 : 1);
            view = tipView;
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.itemView instanceof MessageTipView) {
            MessageTipView tipView = (MessageTipView) holder.itemView;
            MessageTip tip = tipView.getType() == 0 ? likeTip : replyTip;
            if (tip.newComing) {
                tipView.showContent(tip.who, tip.when);
            } else {
                tipView.resetContent();
            }
            tipView.setOnClickListener(v -> {
                if (tipClickListener != null) {
                    tipClickListener.onMessageTipClick(tipView, tip);
                }
            });
        } else {
            PushMessageView messageView = (PushMessageView) holder.itemView;
            messageView.onComponentEvent(actionListener);
            messageView.onObjectEvent(messages.get(position - 2));
        }
    }

    @Override
    public int getDataCount() {
        return 2 + messages.size();
    }

    @Override
    public int getDataItemType(int position) {
        return position == 0 ? TYPE_LIKE_TIP : position == 1 ? TYPE_REPLY_TIP : TYPE_PUSH_MESSAGE;
    }

    @Override
    public AnimDispatcher.PositionRange createLoadViewHolder(AnimDispatcher.AnimItem item) {
        return null;
    }
}
