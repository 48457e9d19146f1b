/*
 * Feeds a ViewPager one OperationChannelFragment per OperationChannelListItem loaded by an
 * OperationChannelListModel. It follows the same initLoader, loadData and onLoadFinish sequence as
 * the other channel adapter. Unlike that one, it stores live fragments at the index of their pager
 * position and puts null in slots whose page has been destroyed, so getItemPosition reports the
 * position a fragment was built for. On success the load callback replaces the items with the
 * model's list; on error it leaves them empty.
 */
package com.tencent.synopsis.business.base.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.tencent.common.util.StringUtil;
import com.tencent.synopsis.business.operation.fragment.OperationChannelFragment;
import com.tencent.synopsis.business.operation.model.OperationChannelListModel;
import com.tencent.synopsis.component.protocol.bean.synopsis.OperationChannelListItem;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.view.SynopsisCallbacks;

import java.util.ArrayList;

import com.tencent.qqlivebroadcast.log.Logger;

public class OperationChannelPagerAdapter extends FragmentStatePagerAdapter implements ChannelAdapter, ProtocolRequest.LoadListener {

    private ArrayList<OperationChannelListItem> items = new ArrayList<>();
    private ArrayList<OperationChannelFragment> fragments = new ArrayList<>();
    private OperationChannelListModel model;
    private SynopsisCallbacks.LoadFinishCallback listener = null;
    private int cmdId = -1;


    public OperationChannelPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return ListUtil.isEmpty(items) ? 0 : items.size();
    }

    @Override
    public @NonNull
    Object instantiateItem(ViewGroup container, int position) {
        OperationChannelFragment fragment = (OperationChannelFragment) super.instantiateItem(container, position);
        // Fragments are kept at their pager position. getItemPosition and destroyItem use those
        // positions as indexes.
        while (fragments.size() <= position) {
            // Pads with nulls so that set has a slot to fill. Example: position 3 with a list of
            // size 1 adds three nulls, reaching size 4.
            fragments.add(null);
        }
        fragments.set(position, fragment);
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        OperationChannelListItem item = items.get(position);
        // Each fragment is built from its list item, that item's showReport value and the cmdId
        // kept by initLoader.
        return OperationChannelFragment.newInstance(item, false, item.showReport, cmdId);
    }

    @Override
    public int getItemPosition(@NonNull Object item) {
        // Destroyed slots hold null, so a fragment no longer stored yields POSITION_NONE and the
        // pager drops its page.
        int index = fragments.indexOf(item);
        return  index == -1 ? POSITION_NONE : index;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);

        if (!ListUtil.isEmpty(fragments) && fragments.size() > position) {
            // Nulls the slot rather than removing it, so the remaining fragments keep their
            // position indexes and the list never shrinks.
            fragments.set(position, null);
        }
    }

    @Override
    public void initLoader(int modelCmdId, int cmdId) {
        this.cmdId = cmdId;

        model = new OperationChannelListModel();
        model.setCmdId(modelCmdId);
        model.register(this);
    }

    @Override
    public void loadData(String dataKey) {
        model.loadData(dataKey);
        Logger.info("zhot.OperationChannelPagerAdapter", "loadData: dataKey=" + dataKey);
    }

    @Override
    public ArrayList getItems() {
        return items;
    }

    @Override
    public void setLoadListener(SynopsisCallbacks.LoadFinishCallback notify) {
        listener = notify;
    }

    @Override
    public void release() {
        if (model != null) {
            model.unregister(this);
        }
    }

    @Override
    public int getInitialPosition() {
        // Returned as the model gives it, with no clamp to the list size.
        return model.getSelectedIndex();
    }

    @Override
    public void onLoadFinish(ProtocolRequest requestBase, int errCode, boolean isSuccess, boolean hasNext) {
        Logger.error("zhot.OperationChannelPagerAdapter", "onLoadFinish: model = " + requestBase + "errCode=" + errCode);
        // On an error nothing replaces the cleared list, so getCount reports zero.
        items.clear();
        if (errCode == 0) {
            items = model.getItems();
        }

        if (listener != null) {
            // The second and third flags are always true and false; the last argument tells the
            // listener whether the list is empty.
            listener.onLoadFinish(errCode, true, false, StringUtil.isEmptyCollection(items));
        }
    }
}
