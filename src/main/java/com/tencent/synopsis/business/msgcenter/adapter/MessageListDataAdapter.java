package com.tencent.synopsis.business.msgcenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.qq.taf.jce.JceStruct;
import com.tencent.synopsis.business.msgcenter.model.BaseMessageDataModel;
import com.tencent.synopsis.business.msgcenter.view.MessageView;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.CommentMessage;
import com.tencent.synopsis.view.SynopsisCallbacks;
import com.tencent.synopsis.view.onarecyclerview.base.ONARecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of one message list (likes or comments): each message is shown by a MessageView; a tap
 * on a comment's reply button is handed on with the whole comment message.
 *
 * @param <T> 消息数据类型
 */
public class MessageListDataAdapter<T extends JceStruct> extends MessageListAdapter<T> {

    public interface OnCommentClickListener {
        void onCommentClick(CommentMessage message);
    }

    private final List<T> messages = new ArrayList<>();
    private OnViewActionClickListener actionListener;
    private OnCommentClickListener commentClickListener;

    public MessageListDataAdapter(ONARecyclerView view, BaseMessageDataModel<T> dataModel) {
        super(dataModel, view);
    }

    public void setOnViewActionClickListener(OnViewActionClickListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setOnReplyClickListener(OnCommentClickListener commentClickListener) {
        this.commentClickListener = commentClickListener;
    }

    public void setLoadFinishCallback(SynopsisCallbacks.LoadFinishCallback callback) {
        setListener(callback);
    }

    public void loadMore() {
        loadNextPage();
    }

    @Override
    protected void onItemsUpdated(List<T> items) {
        messages.clear();
        messages.addAll(items);
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        MessageView view = new MessageView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageView view = (MessageView) holder.itemView;
        T message = messages.get(position);
        view.onComponentEvent(actionListener);
        if (message instanceof CommentMessage && commentClickListener != null) {
            view.setListener(reply -> commentClickListener.onCommentClick((CommentMessage) message));
        } else {
            view.setListener(null);
        }
        view.onObjectEvent(message);
    }

    @Override
    public int getDataCount() {
        return messages.size();
    }

    @Override
    public int getDataItemType(int position) {
        return 0;
    }
}
