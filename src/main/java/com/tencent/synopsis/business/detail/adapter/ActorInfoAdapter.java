/*
 * RecyclerView adapter that shows a list of actors, each row with an avatar, name and subtitle
 * from one item layout. setActors replaces the whole list and refreshes every row. Each bound row
 * gets an ActorClickListener holding its position, and that listener posts to the "PlayDetail" bus
 * kept in eventBus. The actors and eventBus fields are package-visible so the listener can read
 * them.
 */
package com.tencent.synopsis.business.detail.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.events.EventBusRegistry;
import com.tencent.synopsis.component.protocol.bean.synopsis.ActorInfo;
import com.tencent.synopsis.view.TXImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedList;
import java.util.List;

public class ActorInfoAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * setActors can make this null, and every reader here checks for null.
     */
    List<ActorInfo> actors = new LinkedList<>();
    EventBus eventBus = EventBusRegistry.get("PlayDetail");
    private Context context;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever creates ActorViewHolder instances.
        bindItem((ActorViewHolder) viewHolder, i);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return buildViewHolder(viewGroup, i);
    }

    public ActorInfoAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    public ActorViewHolder buildViewHolder(@NonNull ViewGroup viewGroup, int i) {
        ActorViewHolder holder = new ActorViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_rp_actor_info_item, viewGroup, false));
        // Caps actor names at two lines in code, whatever the layout sets.
        holder.nameText.setMaxLines(2);
        return holder;
    }

    public void bindItem(@NonNull ActorViewHolder holder, int i) {
        // A null list or an index out of range binds nothing, so the holder keeps its previous
        // content.
        if (actors == null || i < 0 || i >= actors.size()) {
            return;
        }
        // The tag stores the position, but the click path uses the position captured by the
        // listener.
        holder.itemView.setTag(i);
        holder.itemView.setOnClickListener(ActorClickListener.create(this, i));
        // An empty URL is only logged; loadImage still runs with vertical_bg as the default
        // drawable.
        if (TextUtils.isEmpty(actors.get(i).faceImageURL)) {
            Logger.debug("EPActorInfoListAdapter", "imageUrl -- null");
        }

        holder.avatar.loadImage(actors.get(i).faceImageURL, R.drawable.vertical_bg);
        holder.avatar.setCornerRadius(DisplayUtils.dpToPxDefault(1.0f));
        holder.nameText.setText(actors.get(i).name);
        holder.actText.setText(actors.get(i).subtitle);
    }

    @Override
    public int getItemCount() {
        return actors != null ? actors.size() : 0;
    }

    public void setActors(List<ActorInfo> actors) {
        // Stores the caller's list reference, so later changes the caller makes show up on the
        // next bind.
        this.actors = actors;
        notifyDataSetChanged();
    }

    /**
     * Empty, because rows use ActorClickListener as their listener instead of this adapter.
     */
    @Override
    public void onClick(View v) {
    }

    public static class ActorViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public TXImageView avatar;
        public TextView nameText;
        public TextView actText;

        public ActorViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            avatar = itemView.findViewById(R.id.iv_actor_avatar);
            nameText = itemView.findViewById(R.id.tv_actor_name);
            actText = itemView.findViewById(R.id.tv_actor_name_act);
        }
    }
}
