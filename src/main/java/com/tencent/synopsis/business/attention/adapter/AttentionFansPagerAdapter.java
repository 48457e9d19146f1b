/*
 * Pager adapter that builds one fans fragment per channel item, from the inherited cmdId and that
 * item's dataKey. Each fragment the pager instantiates is also stored in the inherited fragments
 * list and told its page index.
 */
package com.tencent.synopsis.business.attention.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.tencent.synopsis.business.attention.viewmodel.AttentionFansFragment;
import com.tencent.synopsis.business.base.adapter.BaseChannelPagerAdapter;
import com.tencent.synopsis.component.protocol.bean.synopsis.ChannelListItem;

public class AttentionFansPagerAdapter extends BaseChannelPagerAdapter {
    public AttentionFansPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        ChannelListItem channelInfo = items.get(position);
        return AttentionFansFragment.newInstance(cmdId, channelInfo.dataKey);
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The cast relies on every page fragment being an AttentionFansFragment, which is the only
        // type getItem produces.
        AttentionFansFragment fragment = (AttentionFansFragment) super.instantiateItem(container, position);
        fragments.add(fragment);
        // The position is set here because getItem does not pass it to newInstance.
        fragment.setFragmentPosition(position);
        return fragment;
    }
}
