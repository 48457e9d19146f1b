/*
 * Pager adapter that turns the channel list from OperationChannelListModel into one
 * OperationChannelFragment per item. The constructor registers it with the model, and loadData
 * forwards a data key to the model. The model's completion arrives in onLoadFinish, which swaps in
 * the model's items and tells the registered LoadFinishCallback. Page fragments are created lazily
 * by getItem, and instantiated ones are tracked so getItemPosition can tell the pager which pages
 * to keep.
 */
package com.tencent.synopsis.business.operation.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.tencent.qqlivebroadcast.log.Logger;

import com.tencent.common.util.StringUtil;
import com.tencent.synopsis.business.operation.fragment.OperationChannelFragment;
import com.tencent.synopsis.business.operation.model.OperationChannelListModel;
import com.tencent.synopsis.component.protocol.bean.synopsis.OperationChannelListItem;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.view.SynopsisCallbacks;

import java.util.ArrayList;

//对应于热点排行榜和演员的作品数据
public class OperationChannelPagerAdapter extends FragmentStatePagerAdapter implements ProtocolRequest.LoadListener {

    /**
     * Set by the activity; switches getItem to the actor production variant of the fragment
     * factory.
     */
    private boolean actorProductionMode;
    private OperationChannelListModel dataModel;
    private ArrayList<OperationChannelListItem> items = new ArrayList<>();
    /**
     * Fragments currently instantiated by the pager; added in instantiateItem and removed in
     * destroyItem.
     */
    private ArrayList<OperationChannelFragment> fragments = new ArrayList<>();

    private SynopsisCallbacks.LoadFinishCallback loadListener = null;

    public OperationChannelPagerAdapter(FragmentManager fm) {
        super(fm);
        dataModel = new OperationChannelListModel();
        dataModel.registerListener(this);
    }

    public void loadData(String dataKey) {
        dataModel.loadData(dataKey);
        Logger.info("zhot.OperationChannelPagerAdapter", "loadData: dataKey=" + dataKey);
    }

    public void setActorProductionMode(boolean actorProductionMode) {
        this.actorProductionMode = actorProductionMode;
    }

    public ArrayList<OperationChannelListItem> getItems() {
        return items;
    }

    public void setLoadListener(SynopsisCallbacks.LoadFinishCallback loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public int getCount() {
        // Zero until a successful load fills items.
        return ListUtil.isEmpty(items) ? 0 : items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        OperationChannelFragment fragment = (OperationChannelFragment) super.instantiateItem(container, position);
        fragments.add(fragment);
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // position comes from the pager and is below getCount, so it indexes items directly.
        OperationChannelListItem item = items.get(position);
        // Actor mode always passes true and -1 to the five-argument factory; otherwise the list
        // style flag is true only when listStyle is 1.
        if(actorProductionMode) {
            Logger.info("zhot.OperationChannelPagerAdapter", "created a Fragment for ActorProduction Page.");
            fragment = OperationChannelFragment.newInstance(item, true, -1,
                                                            item.showReport, 63493);
        } else {
            Logger.info("zhot.OperationChannelPagerAdapter", "created a Fragment for HotRank Page.");
            fragment = OperationChannelFragment.newInstance(item, item.listStyle == 1,
                                                            item.showReport, 63493);
        }
        return fragment;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Tracked fragments keep their place. Any other object gets POSITION_NONE, so after
        // notifyDataSetChanged the pager destroys it and asks getItem for a new one.
        int index = fragments.indexOf(object);
        return index != -1 ? POSITION_UNCHANGED : POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        if(!ListUtil.isEmpty(fragments)) {
            fragments.remove(object);
        }
    }

    public int getDefaultPosition(){
        return dataModel.getSelectedIndex();
    }

    @Override
    public void onLoadFinish(ProtocolRequest request, int errCode, boolean modelResult, boolean isHaveNextPage) {
        // The old list is emptied first, so a failed load leaves no items and reports empty.
        items.clear();

        if (errCode == 0) {
            items = dataModel.getItems();
            Logger.info("zhot.OperationChannelPagerAdapter", "onLoadFinish: errCode=" + errCode);
        } else {
            Logger.error("zhot.OperationChannelPagerAdapter", "onLoadFinish: errCode=" + errCode);
        }

        if(loadListener != null) {
            // Every result is reported as a first page with no next page; isEmpty is true after a
            // failure or an empty list.
            loadListener.onLoadFinish(errCode, true, false, StringUtil.isEmptyCollection(items));
        }
    }
}
