/*
 * Lets a subclass keep one view object across attachments. initView fills the shared field, and
 * onCreateView returns whatever that field holds. onDetach takes the view out of its old parent,
 * so a later onCreateView can hand the same object back without a parent conflict.
 */
package com.tencent.synopsis.onaview.cache.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class CacheableFragment extends Fragment {

    private boolean isReUsed;

    protected volatile View view;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(savedInstanceState);
        return view;
    }

    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null && parent.indexOfChild(view) != -1) {
                // A view can have only one parent, and the recycle hook runs only after a recheck
                // confirms the removal.
                parent.removeView(view);
                // 重新检查一下是否真正移除了Child View
                if (parent.indexOfChild(view) == -1) {
                    isReUsed = true;
                    onViewRecycled();
                }
            }
        }
    }

    protected void onViewRecycled() {
    }
}
