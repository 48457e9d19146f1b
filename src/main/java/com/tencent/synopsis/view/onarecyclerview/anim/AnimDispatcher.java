/*
 * Queues animation requests and replays them as notify calls on a RecyclerBaseAdapter. dispatch
 * takes a snapshot of the pending list. For each non-null item it asks the adapter for a
 * PositionRange, checks it with isValidRange, installs the item's ItemAnimator on the adapter and
 * issues the notify calls chosen by the item's type. Callers queue with addItem and then call
 * dispatch, because addItem alone never starts a pass.
 */
package com.tencent.synopsis.view.onarecyclerview.anim;

import android.support.v7.widget.RecyclerView;

import com.tencent.common.util.StringUtil;
import com.tencent.synopsis.view.onarecyclerview.adapter.RecyclerBaseAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AnimDispatcher {
    private ArrayList<AnimItem> pending = new ArrayList<>();
    /**
     * True only while a dispatch pass runs. compareAndSet makes a dispatch call made during a pass
     * return at once, and isIdle reports the inverse of this flag.
     */
    private AtomicBoolean running = new AtomicBoolean(false);
    private RecyclerBaseAdapter adapter;
    private WeakReference<AnimListener> listener;


    public AnimDispatcher(RecyclerBaseAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * One queued request: type picks the notify calls in applyAnimation, itemAnimator is installed
     * before them, and the whole item goes to the adapter to compute its range.
     */
    public static class AnimItem<T> {
        public int type;
        public int position;
        public String tag;
        public ArrayList<T> payload;
        public RecyclerView.ItemAnimator itemAnimator;
    }

    public static class PositionRange {
        public int start;
        public int count;
    }

    public interface AnimListener {
        void onInsertAnimation();

        void onChangeAnimation();
    }

    /**
     * Items queued while a pass runs are not in the snapshot, so removeAll keeps them and the
     * recursive call at the end handles them once running is false again.
     */
    public void dispatch() {
        if (hasPending() && running.compareAndSet(false, true)) {
            ArrayList<AnimItem> tempList = new ArrayList<>();
            tempList.addAll(pending);
            for (AnimItem item : tempList) {
                if (item != null) {
                    dispatchItem(item);
                }
            }
            //remove all those;
            pending.removeAll(tempList);
            tempList.clear();
            running.set(false);
            if (hasPending()) {
                dispatch();
            }
        }
    }

    public boolean isIdle() {
        return !running.get();
    }

    private void dispatchItem(AnimItem item) {
        PositionRange range = resolveRange(item);
        boolean isValid = isValidRange(item.type, range);
        if (isValid) {
            applyAnimation(item, range);
        }
    }

    private PositionRange resolveRange(AnimItem item) {
        if (adapter != null) {
            // The adapter's createLoadViewHolder result is used as the range; with no adapter the
            // range is null and isValidRange rejects the item.
            return adapter.createLoadViewHolder(item);
        }
        return null;
    }

    private void applyAnimation(AnimItem item, PositionRange range) {
        if (adapter != null) {
            adapter.setItemAnimator(item.itemAnimator);
            AnimListener callback = getListener();
            // Types 0, 1 and 5 insert the range and call onInsertAnimation. Type 2 removes the
            // item at start, then inserts the range and calls onChangeAnimation: start 3, count 2
            // removes position 3 and inserts 3 and 4. Type 6 changes start, 7 refreshes
            // everything, and 4 inserts without a callback. Other types only set the animator.
            switch (item.type) {
                case 0:
                case 1:
                case 5:
                    adapter.notifyDataRangeInserted(range.start, range.count);
                    if (callback != null) {
                        callback.onInsertAnimation();
                    }
                    break;
                case 2:
                    adapter.notifyDataItemRemoved(range.start);
                    adapter.notifyDataRangeInserted(range.start, range.count);
                    if (callback != null) {
                        callback.onChangeAnimation();
                    }
                    break;
                case 6:
                    adapter.notifyDataItemChanged(range.start);
                    break;
                case 7:
                    adapter.notifyDataChanged();
                    break;
                case 4:
                    adapter.notifyDataRangeInserted(range.start, range.count);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A null range fails for every type, type 7 included; otherwise start and count must both be
     * non-negative, so start 0, count 0 passes.
     */
    private boolean isValidRange(int type, PositionRange range) {
        boolean flag = true;
        if (range != null) {
            // type 7 refreshes the whole list and needs no valid range
            if (type == 7) {
                return true;
            }
            if (range.start >= 0 && range.count >= 0) {
                return true;
            }
            flag = false;
        } else {
            flag = false;
        }
        return flag;
    }

    public boolean hasPending() {
        return !StringUtil.isEmptyCollection(pending);
    }

    public void addItem(AnimItem item) {
        if (null != item) {
            pending.add(item);
        }
    }

    private AnimListener getListener() {
        if (listener != null) {
            return listener.get();
        }
        return null;
    }

}
