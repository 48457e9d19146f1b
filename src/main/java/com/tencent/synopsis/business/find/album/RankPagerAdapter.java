/*
 * Supplies one RankContentFragment per channel to a ViewPager, with the channel list loaded by a
 * ChannelListModel for which this adapter is the load listener. onLoadFinish replaces channels and
 * the selected index and notifies the caller's callback; it does not refresh the pager itself.
 * instantiateItem and destroyItem keep fragments aligned with pager positions, so getFragment can
 * reach live pages and getItemPosition can report fragments no longer held.
 */
package com.tencent.synopsis.business.find.album;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.tencent.common.util.StringUtil;
import com.tencent.synopsis.business.find.viewmodel.RankContentFragment;
import com.tencent.synopsis.component.protocol.bean.synopsis.ChannelListItem;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.main.channel.ChannelListModel;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.view.SynopsisCallbacks;

import java.util.ArrayList;

public class RankPagerAdapter extends FragmentStatePagerAdapter implements ProtocolRequest.LoadListener {

    /**
     * Replaced as a whole by the model's list on a successful load.
     */
    private ArrayList<ChannelListItem> channels = new ArrayList<>();
    /**
     * Indexed by pager position; slots for pages not instantiated hold null.
     */
    private ArrayList<RankContentFragment> fragments = new ArrayList<>();
    private ChannelListModel dataLoader = null;
    private SynopsisCallbacks.LoadFinishCallback loadListener = null;
    /**
     * Selected index from the last successful load; a failed load leaves the previous value.
     */
    private int currentPosition;
    private String dataKey;

    public RankPagerAdapter(FragmentManager fm, String key) {
        super(fm);
        this.dataKey = key;
        dataLoader = new ChannelListModel(dataKey);
        dataLoader.setLoadListener(this);
    }

    public void loadData() {
        dataLoader.load(62601);
    }

    public ArrayList<ChannelListItem> getChannels() {
        return channels;
    }

    public void setLoadListener(SynopsisCallbacks.LoadFinishCallback loadListener) {
        this.loadListener = loadListener;
    }

    public RankContentFragment getFragment(int pagaerPosition) {
        // Fragments are stored at their pager position; pages not currently instantiated give null.
        int position = pagaerPosition;
        return position >= 0 && position < fragments.size() ? fragments.get(position) : null;
    }

    @Override
    public int getCount() {
        return ListUtil.isEmpty(channels) ? 0 : channels.size();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super returns the existing fragment or builds one through getItem. Each instantiated
        // fragment is stored in fragments at its pager position.
        RankContentFragment fragment = (RankContentFragment) super.instantiateItem(container, position);
        ChannelListItem item = channels.get(position);
        if (null != item) {
            // Tags the fragment with its channel's dataKey on every instantiation, including when
            // super returned an existing fragment.
            fragment.setFragmentTag(item.dataKey);
        }
        // Pads with nulls so set() can reach this position, e.g. size 1 and position 3 adds three
        // nulls.
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        fragments.set(position, fragment);
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        // Called by super only when no fragment exists for this position; the channel's dataKey
        // reaches the fragment under the "datakey" argument.
        ChannelListItem channelItem = channels.get(position);

        Bundle bundle = new Bundle();
        bundle.putString("datakey", channelItem.dataKey);
        RankContentFragment contentFragment = new RankContentFragment();
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Override
    public int getItemPosition(Object object) {
        int position = fragments.indexOf(object);
        if (position == -1) {
            // POSITION_NONE makes the ViewPager drop a page whose fragment is no longer held here;
            // a held one reports its stored index.
            return POSITION_NONE;
        } else {
            return position;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Clears the slot at this pager position. The size check avoids an out-of-range access.
        if (!ListUtil.isEmpty(fragments) && fragments.size() > position) {
            fragments.set(position, null);
        }
    }

    @Override
    public void onLoadFinish(ProtocolRequest request, int errCode, boolean isFirstPage, boolean hasNextPage) {
        // Channels are emptied first, so a failed load leaves none and getCount returns 0.
        channels.clear();
        if (errCode == 0) {
            channels = dataLoader.getChannelItems();
            currentPosition = dataLoader.getSelectedIndex();
        }
        if (null != loadListener)
            loadListener.onLoadFinish(errCode, isFirstPage, hasNextPage, StringUtil.isEmptyCollection(channels));
    }

}
