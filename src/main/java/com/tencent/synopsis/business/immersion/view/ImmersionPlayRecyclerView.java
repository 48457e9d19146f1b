/*
 * Vertical feed list that moves one page at a time: init installs a custom layout manager, a snap
 * helper that pages by whole items, a scroll-state listener and a child attach listener. Page
 * changes go to listeners held by weak reference, and bindAdapter adds the bound adapter to them.
 * A page is reported as selected when a fling picks its snap target, when scrolling settles on a
 * snapped item, and when scrollToPage jumps to it, so one gesture can report the same page more
 * than once. The start of a drag reports the current page as dragging. playImmersionFeed hands a
 * feed URL to the adapter only when its route is immersion.
 */
package com.tencent.synopsis.business.immersion.view;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.immersion.adapter.ImmersionPlayerRecyclerAdapter;
import com.tencent.synopsis.business.immersion.manager.ImmersionPlayRecyclerLayoutManager;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.FeedsItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ImmersionFeedItem;
import com.tencent.synopsis.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class ImmersionPlayRecyclerView extends RecyclerView {

    /**
     * Pages by whole items; it is also queried on idle and on drag to find the item that is
     * currently snapped.
     */
    private PagerSnapHelper snapHelper;

    ImmersionPlayRecyclerLayoutManager layoutManager;

    ImmersionPlayerRecyclerAdapter adapter;

    /**
     * Weak references let registered listeners be garbage collected; cleared entries stay in the
     * list, and every loop skips them.
     */
    List<WeakReference<OnPlayPageListener>> pageListeners;

    public ImmersionPlayRecyclerView(Context context) {
        super(context);
        init(context, null);
    }

    public ImmersionPlayRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // In landscape no touch is ever intercepted from a child, so a drag that a child handles
        // does not page the list.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    private void init(Context context, AttributeSet attrs) {
        // Created before the snap helper is attached; the scroll listener reads this field on
        // every state change.
        layoutManager = new ImmersionPlayRecyclerLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(layoutManager);
        snapHelper = new PagerSnapper();
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new ScrollStateListener());
        addOnChildAttachStateChangeListener(attachStateListener);
        pageListeners = new LinkedList<>();
    }

    /**
     * The adapter field is read by every page notification, so bind before the list can scroll.
     * Unlike addPageListener, this path adds the adapter without looking for an existing entry, so
     * each call appends another reference.
     */
    public void bindAdapter(ImmersionPlayerRecyclerAdapter adapter) {
        this.adapter = adapter;
        pageListeners.add(new WeakReference<OnPlayPageListener>(adapter));
        super.setAdapter(adapter);
    }

    public void addPageListener(OnPlayPageListener listener) {
        // A null listener is ignored, and a listener already present by identity is not added
        // again; the check skips cleared references but never removes them.
        if (listener != null) {
            for (WeakReference<OnPlayPageListener> reference : pageListeners) {
                if (reference.get() != null) {
                    if (reference.get() == listener) {
                        return;
                    }
                }
            }
            pageListeners.add(new WeakReference<>(listener));
        }
    }

    public void playImmersionFeed(String feedActionUrl, FeedsItem feedsItem, boolean isPlay, PlayerInfo playerInfo) {
        // A null or empty URL does nothing; any route other than immersion shows an error toast
        // instead of loading.
        if (!TextUtils.isEmpty(feedActionUrl)) {
            String route = ActionManager.extractRoute(feedActionUrl);
            if (route != null && route.equals("immersion")) {
               adapter.loadFeed(feedActionUrl, feedsItem, isPlay, playerInfo);
            } else {
                ToastUtil.showToast(SYNApplication.getAppContext(), "传入参数错误");
            }
        }
    }

    /**
     * Field initializers run right after the super constructor, before the constructor body calls
     * init, so this listener is already set when init registers it.
     */
    private RecyclerView.OnChildAttachStateChangeListener attachStateListener = new ImmersionPlayAttachListener(this);

    /**
     * Reports the fling's target to every live listener as selected before returning it, so
     * listeners learn of the new page while the snap scroll is still running.
     */
    public class PagerSnapper extends PagerSnapHelper {
        @Override
        public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
            int targetPos = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
            Logger.verbose("ImmersionPlayRecyclerView", "targetPos: " + targetPos);
            for (WeakReference<OnPlayPageListener> reference : pageListeners) {
                if (reference.get() != null) {
                    reference.get().onPageSelected(targetPos, adapter.getFeedItem(targetPos));
                }
            }
            return targetPos;
        }
    }

    private class ScrollStateListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
                // Once scrolling stops, the item the snap helper picks is reported as selected,
                // even if the fling already reported it.
                case RecyclerView.SCROLL_STATE_IDLE:
                    // findSnapView returns null when there is no child to snap to, such as in an
                    // empty list, and then nothing is reported.
                    View snapView = snapHelper.findSnapView(layoutManager);
                    if (snapView != null) {
                        int pos = layoutManager.getPosition(snapView);
                        Logger.verbose("ImmersionPlayRecyclerView", "view idle :" + snapView + ",pos:" + pos);
                        for (WeakReference<OnPlayPageListener> reference : pageListeners) {
                            if (reference.get() != null) {
                                reference.get().onPageSelected(pos, adapter.getFeedItem(pos));
                            }
                        }
                    }
                    break;
                // Fires as a touch drag begins, so the position reported is the page being left.
                // Other states, such as settling, are ignored.
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    View va = snapHelper.findSnapView(layoutManager);
                    if (va != null) {
                        int pos = layoutManager.getPosition(va);
                        Logger.verbose("ImmersionPlayRecyclerView", "view idle :" + va + ",pos:" + pos);
                        for (WeakReference<OnPlayPageListener> reference : pageListeners) {
                            if (reference.get() != null) {
                                reference.get().onPageDragging(pos);
                            }
                        }
                    }
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        }
    }

    /**
     * Jumps without smooth scrolling and reports the page as selected directly; for example,
     * scrollToPage(3) calls onPageSelected(3, adapter.getFeedItem(3)) on each live listener.
     */
    public void scrollToPage(int pos) {
        Logger.info("ImmersionPlayRecyclerView", "ScrollToPos,pos:" + pos);
        scrollToPosition(pos);
        for (WeakReference<OnPlayPageListener> listener : pageListeners) {
            if (listener.get() != null) {
                listener.get().onPageSelected(pos, adapter.getFeedItem(pos));
            }
        }
    }

    /**
     * Callbacks broadcast by this list; a listener may hear onPageSelected for the same position
     * twice in one gesture, once from the fling and again on idle.
     */
    public interface OnPlayPageListener {
        void onPageSelected(int pos, ImmersionFeedItem itemInfo);
        void onPageReleased(int pos);
        void onPageDragging(int pos);
    }



}
