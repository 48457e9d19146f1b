/*
 * Base view that subscribes itself to the PlayDetail event bus while attached to a window. It
 * registers on attach and unregisters on detach, so each registration is paired with one removal.
 * It logs each BaseDetailEvent it receives.
 */
package com.tencent.synopsis.business.detail.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.business.detail.event.BaseDetailEvent;
import com.tencent.synopsis.component.events.EventBusRegistry;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DetailBaseView extends RelativeLayout {
    public EventBus eventBus;

    public DetailBaseView(Context context) {
        super(context);
    }

    public DetailBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty hook for subclasses to override.
     */
    protected void onPrepare() {
    }

    @Subscribe
    public void onBaseSubscribe(BaseDetailEvent event) {
        Logger.verbose("DetailBaseView", "reciving event: " + event.toString());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.eventBus = EventBusRegistry.get("PlayDetail");
        this.eventBus.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // eventBus stays null if the view was never attached, hence the check.
        if (this.eventBus != null) {
            this.eventBus.unregister(this);
        }
    }
}
