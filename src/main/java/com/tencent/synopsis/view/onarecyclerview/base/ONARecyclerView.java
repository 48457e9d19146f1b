/*
 * RecyclerView that keeps its own lists of header and footer views and shares them with a
 * HeaderFooterAdapter. The inherited setAdapter and setLayoutManager throw, so callers must use
 * setOnaAdapter and the typed layout setters, which reach the superclass methods directly. Each
 * add, and each remove the adapter accepts, refreshes the adapter with notifyDataChanged.
 */
package com.tencent.synopsis.view.onarecyclerview.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.synopsis.view.onarecyclerview.adapter.HeaderFooterAdapter;

import java.util.ArrayList;

public class ONARecyclerView extends ONABaseRecyclerView {

    public ONARecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ONARecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private HeaderFooterAdapter adapter;
    private ArrayList<View> headerViews = new ArrayList<>();
    private ArrayList<View> footerViews = new ArrayList<>();

    @Override
    public void setAdapter(Adapter adapter) {
        throw new UnsupportedOperationException("请继承使用RecyclerAdapter");
    }

    /**
     * The lists are handed over before super.setAdapter, so the adapter already holds the headers
     * and footers when it is attached; a null adapter only detaches.
     */
    public void setOnaAdapter(HeaderFooterAdapter adapter) {
        if (adapter != null) {
            adapter.setHeaderFooterViews(headerViews, footerViews);
        }
        this.adapter = adapter;
        super.setAdapter(this.adapter);
    }

    /**
     * Adding a view that is already present moves it to the end instead of duplicating it: headers
     * [A, B] plus A gives [B, A].
     */
    public void addHeaderView(View view) {
        if (view != null) {
            //去掉重复的header和footer
            if (headerViews.contains(view)) {
                headerViews.remove(view);
            }
            headerViews.add(view);
            if (adapter != null) {
                adapter.setHeaderFooterViews(headerViews, footerViews);
                adapter.notifyDataChanged();
            }
        }
    }

    /**
     * Returns true only when an adapter is set and its own removeHeaderView succeeds, yet the view
     * is dropped from the local list either way.
     */
    public boolean removeHeaderView(View view) {
        boolean result = false;
        if (view != null && headerViews.size() > 0) {
            if (adapter != null && adapter.removeHeaderView(view)) {
                adapter.notifyDataChanged();
                result = true;
            }
            headerViews.remove(view);
        }
        return result;
    }

    public void addFooterView(View view) {
        if (view != null) {
            //去掉重复的header和footer
            if (footerViews.contains(view)) {
                footerViews.remove(view);
            }
            footerViews.add(view);
            if (adapter != null) {
                adapter.setHeaderFooterViews(headerViews, footerViews);
                adapter.notifyDataChanged();
            }
        }
    }

    public boolean removeFooterView(View view) {
        boolean result = false;
        if (view != null && footerViews.size() > 0) {
            if (adapter != null && adapter.removeFooterView(view)) {
                adapter.notifyDataChanged();
                result = true;
            }
            footerViews.remove(view);
        }
        return result;
    }

    public int getItemCount() {
        return adapter != null ? adapter.getItemCount() : 0;
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    public int getFooterCount() {
        return footerViews.size();
    }

    /**
     * Matches by view id, not identity, so views with id 0 or below, such as View.NO_ID, never
     * match. After the header and footer lists it falls back to findViewById on this view's
     * hierarchy.
     */
    public boolean hasView(View view) {
        if (view == null || view.getId() <= 0) {
            return false;
        }
        for (View v : headerViews) {
            if (v.getId() == view.getId()) {
                return true;
            }
        }
        for (View v : footerViews) {
            if (v.getId() == view.getId()) {
                return true;
            }
        }
        return findViewById(view.getId()) != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean handle = false;
        // Any exception from the superclass touch handling is swallowed and the event is reported
        // as not handled.
        try {
            handle = super.onTouchEvent(e);
        } catch (Exception ex) {
        }
        return handle;
    }

    /**
     * ***** 重载为了防止外部调用，强制使用异常 *******
     */

    @Override
    public void setLayoutManager(LayoutManager layout) {
        throw new UnsupportedOperationException("请调用指明类型的setGridLayoutManager等");
    }

    /**
     * Calls the superclass setter directly, bypassing the override that throws.
     */
    public void setLinearLayout(LinearLayoutManager layout) {
        super.setLayoutManager(layout);
    }

    public void setStaggeredLayout(StaggeredGridLayoutManager layout) {
        super.setLayoutManager(layout);
    }
}
