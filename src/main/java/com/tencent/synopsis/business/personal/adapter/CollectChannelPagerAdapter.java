/*
 * Pager adapter that builds one CollectChannelDataFragment per channel in the inherited items
 * list, using the inherited cmdId and the channel's dataKey. instantiateItem records each fragment
 * in the inherited fragments list and tells it its page position.
 */
package com.tencent.synopsis.business.personal.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.tencent.synopsis.business.base.adapter.BaseChannelPagerAdapter;
import com.tencent.synopsis.business.personal.viewmodel.CollectChannelDataFragment;
import com.tencent.synopsis.component.protocol.bean.synopsis.ChannelListItem;

public class CollectChannelPagerAdapter extends BaseChannelPagerAdapter {

    public CollectChannelPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Whatever the base class returns is cast to CollectChannelDataFragment, so getItem has to
        // keep producing that type.
        CollectChannelDataFragment fragment = (CollectChannelDataFragment) super.instantiateItem(container, position);
        fragments.add(fragment);
        fragment.setFragmentPosition(position);
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        // position indexes items directly, so it must lie within that list.
        ChannelListItem channel = items.get(position);
        return CollectChannelDataFragment.newInstance(cmdId, channel.dataKey);
    }

}
