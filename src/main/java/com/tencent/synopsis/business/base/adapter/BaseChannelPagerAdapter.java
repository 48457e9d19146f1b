/*
 * Feeds a ViewPager one BaseChannelDataFragment per channel item loaded by a ChannelListModel.
 * Callers run initLoader first, which creates the model and registers this adapter as its load
 * listener, then loadData. When the model answers, onLoadFinish swaps in the model's list and
 * tells the LoadFinishCallback, after which the pager builds pages through getItem. Live fragments
 * are tracked in a list so getItemPosition can report them, and release unregisters from the
 * model.
 */
package com.tencent.synopsis.business.base.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.tencent.common.util.StringUtil;
import com.tencent.synopsis.business.base.BaseChannelDataFragment;
import com.tencent.synopsis.business.personal.request.ChannelListModel;
import com.tencent.synopsis.component.protocol.bean.synopsis.ChannelListItem;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.view.SynopsisCallbacks;

import java.util.ArrayList;

import com.tencent.qqlivebroadcast.log.Logger;

public class BaseChannelPagerAdapter extends FragmentStatePagerAdapter implements ChannelAdapter, ProtocolRequest.LoadListener {

    protected ArrayList<ChannelListItem> items = new ArrayList<>();
    protected ArrayList<BaseChannelDataFragment> fragments = new ArrayList<>();
    protected ChannelListModel model;
    protected SynopsisCallbacks.LoadFinishCallback listener = null;
    /**
     * -1 until initLoader sets it; every page fragment is created with this value.
     */
    protected int cmdId = -1;


    public BaseChannelPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        // After a load, items is whatever list the model returned, so the count goes through the
        // emptiness check.
        return ListUtil.isEmpty(items) ? 0 : items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BaseChannelDataFragment fragment = (BaseChannelDataFragment) super.instantiateItem(container, position);
        fragment.setFragmentPosition(position);

        // Appended in instantiation order; getItemPosition reports this list index.
        fragments.add(fragment);

        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        ChannelListItem item = items.get(position);
        // Each page fragment gets the command id kept by initLoader and the data key of its
        // channel item.
        return BaseChannelDataFragment.newInstance(cmdId, item.dataKey);
    }

    @Override
    public int getItemPosition(@NonNull Object item) {
        int index = fragments.indexOf(item);
        // A fragment no longer in the list makes the pager drop its page, so notifyDataSetChanged
        // rebuilds it.
        return index == -1 ? POSITION_NONE : index;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);

        // Removes the destroyed fragment itself. A fragment not in the list is a no-op.
        if (!ListUtil.isEmpty(fragments)) {
            fragments.remove(object);
        }
    }

    @Override
    public void initLoader(int modelCmdId, int cmdId) {
        // Kept for the page fragments; only modelCmdId goes to the list model.
        this.cmdId = cmdId;

        model = new ChannelListModel();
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
        // Clamps the model's selected index to the last list position. Example: index 5 with 3
        // items gives 2, and an empty list gives min(index, 0), which is 0 for any non-negative
        // index.
        return Math.min(model.getSelectIndex(), StringUtil.isEmptyCollection(model.getList()) ? 0 : model.getList().size() - 1);
    }

    @Override
    public void onLoadFinish(ProtocolRequest requestBase, int errCode, boolean isSuccess, boolean hasNext) {
        // Emptied before the result is read, so an error leaves the adapter with no items. On
        // success, items becomes the model's own list object.
        items.clear();
        if (errCode == 0) {
            items = model.getList();
            Logger.info("zhot.OperationChannelPagerAdapter", "onLoadFinish: errCode=" + errCode);
        } else {
            Logger.error("zhot.OperationChannelPagerAdapter", "onLoadFinish: errCode=" + errCode);
        }

        if (listener != null) {
            // The second and third flags are always true and false. The last argument says whether
            // no items are present, so an error is reported as empty.
            listener.onLoadFinish(errCode, true, false, StringUtil.isEmptyCollection(items));
        }
    }
}
