/*
 * Supplies one FilterContentFragment page per channel to a ViewPager, with the channel list loaded
 * through a ChannelListModel built from the given data key. loadChannels starts the request.
 * onLoadFinish swaps in the new channel list and selected index, then tells the page listener
 * whether any channels are available. instantiateItem and destroyItem keep the fragments list in
 * step with the fragments the pager currently holds. getItemPosition, getFragment and
 * dispatchVisibility all read that list.
 */
package com.tencent.synopsis.business.find.album;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.tencent.common.util.StringUtil;
import com.tencent.synopsis.business.find.viewmodel.FilterContentFragment;
import com.tencent.synopsis.component.protocol.bean.synopsis.ChannelListItem;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.main.channel.ChannelListModel;
import com.tencent.synopsis.main.fragment.CommonFragment;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.view.SynopsisCallbacks;

import java.util.ArrayList;

public class ChannelPagerAdapter extends FragmentStatePagerAdapter implements ProtocolRequest.LoadListener {
    private static String TAG = "ChannelPagerAdapter";
    /**
     * Replaced wholesale by onLoadFinish; until a load succeeds it is empty, so getCount returns
     * 0.
     */
    private ArrayList<ChannelListItem> channels;
    /**
     * Fragments the pager currently holds, in the order they were instantiated rather than by page
     * position.
     */
    private ArrayList<FilterContentFragment> fragments;
    private ChannelListModel channelManager;
    private SynopsisCallbacks.LoadFinishCallback pageListener;
    private TabVisibilityListener tabCallback;
    private String dataKey, filterValue;
    private int currentIndex = 0;


    public ArrayList<ChannelListItem> getChannels() {
        return channels;
    }


    public int getCurrentIndex() {
        // Falls back to page 0 when the saved index lies past the loaded channels; for example,
        // index 4 with three channels gives 0.
        return currentIndex < channels.size()? currentIndex : 0;
    }

    public void setTabCallback(TabVisibilityListener tabCallback) {
        this.tabCallback = tabCallback;
    }

    public void setPageListener(SynopsisCallbacks.LoadFinishCallback pageInfoCallback) {
        this.pageListener = pageInfoCallback;
    }

    public FilterContentFragment getFragment(int index){
        // Indexes the tracked fragments list, so the result follows instantiation order; an index
        // at or past its size yields null.
        return index<fragments.size()?fragments.get(index):null;
    }


    public ChannelPagerAdapter(FragmentManager fm,String dataKey, String filterValue) {
        super(fm);
        channels = new ArrayList<>();
        fragments = new ArrayList<>();
        channelManager = null;
        pageListener = null;
        tabCallback = null;
        currentIndex = 0;
        this.dataKey = dataKey;
        this.filterValue = filterValue;
        channelManager = new ChannelListModel(this.dataKey);
        // Registering here routes every load result of channelManager to onLoadFinish.
        channelManager.setLoadListener(this);
    }

    public void loadChannels() {
        channelManager.load(62630);
    }

    public static interface TabVisibilityListener {
        void onTabShow();

        void onTabDismiss();
    }

    @Override public int getCount() {
        return ListUtil.isEmpty(channels)?0:channels.size();
    }
    public void dispatchVisibility(boolean isVisible){
        int count = fragments.size();
        // Only fragments currently tracked are told, and the cast assumes each of them is a
        // CommonFragment.
        for(int i=0;i<count;i++){
            ((CommonFragment)fragments.get(i)).onVisibilityChanged(isVisible);
        }
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // FragmentStatePagerAdapter gives back a fragment it still holds for this position, or
        // otherwise calls getItem. The result is appended to fragments when not already tracked.
        FilterContentFragment fragment = (FilterContentFragment) super.instantiateItem(container, position);
        ChannelListItem channelListItem = channels.get(position);
        if (channelListItem != null) {
            fragment.setFragmentTag(channelListItem.dataKey);
        }
        // The tab callback is attached on every instantiation, including when the pager hands back
        // a fragment it already held.
        fragment.addStateListener(tabCallback);
        if (!fragments.contains(fragment)) {
            fragments.add(fragment);
        }
        return fragment;
    }
    @Override public Fragment getItem(int position) {
        ChannelListItem channel = channels.get(position);
        Bundle arguments = new Bundle();
        arguments.putString("datakey", channel.dataKey);
        // Only the first page receives the adapter's filter value; every other page gets an empty
        // string, so the preset filter applies to channel 0 alone.
        if(position == 0){
            arguments.putString("filtervalue", filterValue);
        }else{
            arguments.putString("filtervalue", "");
        }
        FilterContentFragment filterContentFragment = new FilterContentFragment();
        filterContentFragment.setArguments(arguments);
        return filterContentFragment;
    }

    @Override public int getItemPosition(Object object) {
        int i = fragments.indexOf(object);
        // Tracked fragments keep their page; any other object gets POSITION_NONE, which makes the
        // pager drop and recreate it on notifyDataSetChanged.
        return i==-1?POSITION_NONE:POSITION_UNCHANGED;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        if(!ListUtil.isEmpty(fragments)){
            // Removes the destroyed fragment itself from the tracked list.
            fragments.remove(object);
        }
    }
    @Override
    public void onLoadFinish(final ProtocolRequest request, final int errCode, final boolean isLoadRefresh, final boolean hasNextPage) {
        // Reset first so that a failed load leaves an empty channel list instead of the previous
        // one.
        channels = new ArrayList<>();
        if (errCode == 0) {
            channels = channelManager.getChannelItems();
            currentIndex = channelManager.getSelectedIndex();
        }
        if (pageListener != null) {
            // The last argument reports whether no channels are available, which is true after any
            // nonzero errCode.
            pageListener.onLoadFinish(errCode, isLoadRefresh, hasNextPage, StringUtil.isEmptyCollection(channels));
        }
    }
}
