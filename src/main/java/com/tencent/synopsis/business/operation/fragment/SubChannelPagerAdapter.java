/*
 * Pager adapter that creates one OperationChannelFragment for each sub-channel of the parent
 * fragment, reading the parent's sub-channel list and cmdId directly. It tracks the fragments it
 * hands out: instantiateItem adds them and destroyItem removes them. getItemPosition then reports
 * tracked pages as unchanged and every other page as gone, so when the pager re-queries positions
 * it keeps live pages and drops stale ones.
 */
package com.tencent.synopsis.business.operation.fragment;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.tencent.synopsis.component.protocol.bean.synopsis.SubOperationChannelListItem;
import com.tencent.synopsis.util.ListUtil;

import java.util.ArrayList;

class SubChannelPagerAdapter extends FragmentPagerAdapter {
    /**
     * Fragments returned by instantiateItem, each tracked once, whether new or reattached.
     */
    private ArrayList<OperationChannelFragment> instantiatedFragments = new ArrayList<>();

    final OperationChannelFragment fragment;

    SubChannelPagerAdapter(OperationChannelFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null or empty sub-channel list gives zero pages.
        return ListUtil.isEmpty(fragment.mSubOperationChannelListItems) ? 0 : fragment.mSubOperationChannelListItems.size();
    }

    @Override
    @NonNull
    public Object instantiateItem(ViewGroup container, int position) {
        OperationChannelFragment instance = (OperationChannelFragment) super.instantiateItem(container, position);
        // Added only when not already tracked, since super may return a fragment that already exists.
        if (!instantiatedFragments.contains(instance)) {
            instantiatedFragments.add(instance);
        }
        return instance;
    }

    @Override
    public Fragment getItem(int position) {
        // The sub-channel's showReport becomes the child's expose event, which the child reports
        // on each resume.
        final SubOperationChannelListItem subItem = fragment.mSubOperationChannelListItems.get(position);
        // listStyle 为 1 时展示时间轴
        return OperationChannelFragment.newInstance(subItem, subItem.listStyle == 1,
                subItem.showReport, fragment.cmdId);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // The lookup compares fragment objects, not page positions.
        int index = instantiatedFragments.indexOf(object);
        if (index == -1) {
            return POSITION_NONE;
        } else {
            return POSITION_UNCHANGED;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Removal matches the destroyed fragment itself, not its pager position.
        if (!ListUtil.isEmpty(instantiatedFragments)) {
            // The tracked list is emptied as pages are destroyed, so a recreated page is added
            // again by instantiateItem.
            instantiatedFragments.remove(object);
        }
    }
}
