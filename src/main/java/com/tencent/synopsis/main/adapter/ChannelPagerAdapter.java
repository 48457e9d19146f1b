/*
 * Feeds the channel pager: channel entries come from a ChannelListModel built for the given key,
 * and each page is a ChannelDataFragment for one entry. loadChannel asks the model to load;
 * onLoadFinish moves to the main thread, copies the model's items and selected index, and tells
 * the pager the data changed. Each page from instantiateItem gets its entry's key and scene type,
 * the ChannelCallback and the RefreshDispatcher, and is stored in channelFragments at its
 * position. release detaches this adapter from the model.
 */
package com.tencent.synopsis.main.adapter;

import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.badoo.mobile.util.WeakHandler;
import com.tencent.common.util.StringUtil;
import com.tencent.synopsis.component.protocol.bean.synopsis.ChannelListItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.QQSynJCECmd;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.main.channel.ChannelListModel;
import com.tencent.synopsis.main.fragment.ChannelDataFragment;
import com.tencent.synopsis.main.popup.RefreshDispatcher;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.view.SynopsisCallbacks.LoadFinishCallback;

import java.util.ArrayList;

public class ChannelPagerAdapter extends BaseFragmentStatePagerAdapter implements ProtocolRequest.LoadListener {
    /**
     * Replaced on each onLoadFinish from the model; its size is the page count.
     */
    ArrayList<ChannelListItem> channelItems = new ArrayList<>();
    LoadFinishCallback loadListener = null;
    private int channelType;
    private ArrayList<ChannelDataFragment> channelFragments = new ArrayList<>();
    private ChannelCallback callback;
    private RefreshDispatcher sceneListener;
    private ChannelDataFragment currentFragment;
    private ChannelListModel dataLoader;
    /**
     * Selected channel index taken from the model; it is 1 until the first load sets it.
     */
    private int selectedPosition = 1;
    /**
     * Bound to the main looper so onLoadFinish can repost itself there.
     */
    private WeakHandler mainHandler = new WeakHandler(Looper.getMainLooper());

    public ChannelPagerAdapter(FragmentManager fm, String dataKey, int channelType) {
        super(fm);
        this.channelType = channelType;
        dataLoader = new ChannelListModel(dataKey);
        dataLoader.addLoadListener(this);
        dataLoader.setPreloadCache(true);
    }

    public void loadChannel() {
        dataLoader.load(channelType);
    }

    public ArrayList<ChannelListItem> getChannelItems() {
        return channelItems;
    }

    public ArrayList<String> getDataKeys() {
        return dataLoader == null ? null : dataLoader.getDataKeys();
    }

    public void setCallback(ChannelCallback callback) {
        this.callback = callback;
    }

    public void setSceneListener(RefreshDispatcher sceneListener) {
        this.sceneListener = sceneListener;
    }

    public void setLoadListener(LoadFinishCallback loadListener) {
        this.loadListener = loadListener;
    }

    public ChannelDataFragment getFragment(int position) {
        // Null for any out-of-range position and for a page whose fragment was destroyed.
        return position < channelFragments.size() && position >= 0 ? channelFragments.get(position) : null;
    }

    @Override
    public int getCount() {
        return ListUtil.isEmpty(channelItems) ? 0 : channelItems.size();
    }

    public int getCurrentPosition() {
        // Clamps to the last index: with 3 items and selectedPosition 5 it gives 2; with no items
        // it gives -1.
        return Math.min(selectedPosition, channelItems.size() - 1);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ChannelDataFragment fragment = (ChannelDataFragment) super.instantiateItem(container, position);
        // Entries are read by position, so position must be below getCount.
        ChannelListItem channelListItem = channelItems.get(position);
        if (channelListItem != null) {
            fragment.setFragmentTag(channelListItem.dataKey);
            fragment.setScenesType(channelListItem.scenesType);
        }
        // Listener and dispatcher are attached on every call, including when the base class hands
        // back an existing fragment.
        fragment.addStateListener(callback);
        fragment.setTabClickManager(sceneListener);
        // Kept at the page position, so getItemPosition and getFragment read positions from it.
        while (channelFragments.size() <= position) {
            channelFragments.add(null);
        }
        channelFragments.set(position, fragment);
        return fragment;
    }

    @Override
    public Fragment createFragment(int position) {
        // The entry's key selects the channel data the page requests; the last argument is true
        // only when the selected index is 0.
        return ChannelDataFragment.newInstance(
                QQSynJCECmd._JceCmdHomeChannelData, channelItems.get(position).dataKey,
                false, true, selectedPosition == 0
        );
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        if (object instanceof ChannelDataFragment) {
            // A live page reports its stored position so a data change keeps it; a page not in the
            // list reports POSITION_NONE and the pager destroys it.
            int index = channelFragments.indexOf(object);
            return index == -1 ? POSITION_NONE : index;
        } else {
            return POSITION_NONE;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Clears the slot so getFragment returns null for this position until the page is built
        // again.
        if (!ListUtil.isEmpty(channelFragments) && channelFragments.size() > position) {
            channelFragments.set(position, null);
        }
    }

    public void release() {
        if (dataLoader != null) {
            // Stops later load results from reaching this adapter.
            dataLoader.removeLoadListener(this);
        }
    }

    @Override
    public void onLoadFinish(ProtocolRequest request, int direction, boolean success, boolean hasNext) {
        // Cached channels arrive on the loading thread; the pager reads them on the main thread.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            mainHandler.post(() -> onLoadFinish(request, direction, success, hasNext));
            return;
        }
        // The list is replaced, not merged, so the pages always match the model's current
        // channels.
        channelItems.clear();
        channelItems.addAll(dataLoader.getChannelItems());
        selectedPosition = dataLoader.getSelectedIndex();
        // The pager then checks each live page through getItemPosition against the new items.
        notifyDataSetChanged();
        if (loadListener != null) {
            // Already on the main thread (see above), so the listener is called directly.
            loadListener.onLoadFinish(direction, success, hasNext, StringUtil.isEmptyCollection(channelItems));
        }
    }

    public void setFragmentVisible(boolean isVisible) {
        if (currentFragment != null) {
            // Only the fragment given to setCurrentFragment is affected; with none set nothing
            // happens.
            currentFragment.setUserVisibleHint(isVisible);
        }
    }

    public void setCurrentFragment(ChannelDataFragment fragment) {
        currentFragment = fragment;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Reads by position, so position must be below getCount.
        return channelItems.get(position).title;
    }

    /**
     * Handed to every page as its state listener in instantiateItem.
     */
    public interface ChannelCallback {
        void onFragmentCreated(String dataKey, ChannelDataFragment createdFragment);

        void onFragmentDestroyed(String dataKey, ChannelDataFragment destroyedFragment);
    }

}
