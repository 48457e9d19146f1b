/*
 * Base view for player side panels. It keeps the panel's SideBarType and an EventPublisher
 * injected through setPublisher. A click on the panel and hide() both turn into the same event, id
 * 10031, carrying a null message. Subclasses implement onReceiveInfo to take incoming
 * SideBarMessage data and may call postEvent with a non-null message.
 */
package com.tencent.synopsis.business.player.sidebar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.listener.EventPublisher;
import com.tencent.synopsis.business.player.listener.EventPublisherAware;
import com.tencent.synopsis.business.player.model.SideBarMessage;
import com.tencent.synopsis.business.player.model.SideBarType;

/**
 * 播放器侧栏 抽象基类
 */
public abstract class AbstractPlayerSideBar extends RelativeLayout implements android.view.View.OnClickListener, EventPublisherAware {

    protected EventPublisher presenter;
    protected SideBarType sideBarType;

    public AbstractPlayerSideBar(@NonNull Context context, @NonNull SideBarType sideBarType) {
        super(context);
        this.sideBarType = sideBarType;
        // Registering itself as click listener here means every panel reacts to taps unless a
        // subclass overrides onClick.
        setOnClickListener(this);
    }

    public abstract void onReceiveInfo(SideBarMessage info);

    @Override
    public void setPublisher(EventPublisher presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        postEvent(null);
    }


    public void postEvent(SideBarMessage message) {
        // Until setPublisher has been called, events are dropped without notice.
        if (presenter != null) {
            presenter.publishEvent(Event.create("AbstractPlayerSideBar", 10031, message));
        }
    }


    /**
     * 统一的隐藏、事件分发
     */
    public void hide() {
        postEvent(null);
    }

}
