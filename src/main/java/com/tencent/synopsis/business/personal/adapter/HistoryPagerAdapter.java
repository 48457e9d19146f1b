/*
 * Three-page FragmentPagerAdapter for the history screen. Each page is a HistoryListFragment
 * created lazily in getItem and cached in the fragments array. Each fragment gets the adapter-wide
 * history type, a source type taken from tabOrder for its position, and the listener from
 * setListener. setEditMode and refreshFragments reach fragments only through that cache, so pages
 * not yet created are skipped.
 */
package com.tencent.synopsis.business.personal.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tencent.synopsis.business.personal.base.PersonalActivityInfo;
import com.tencent.synopsis.business.personal.base.HistoryListFragment;
import com.tencent.synopsis.business.personal.viewmodel.PersonalHistoryActivity;

public class HistoryPagerAdapter extends FragmentPagerAdapter{

    private PersonalActivityInfo listener;

    private int historyType = PersonalHistoryActivity.HISTORY_TYPE_WATCH;

    /**
     * The cache is indexed by page position; its length fixes getCount at 3, and tabOrder must
     * have an entry for each position.
     */
    private HistoryListFragment[] fragments = new HistoryListFragment[3];
    /**
     * Maps page position to source type: page 0 gets 2, page 1 gets 0 and page 2 gets 1.
     */
    private int[] tabOrder = new int[]{2, 0, 1};

    public HistoryPagerAdapter(FragmentManager fm, int type) {
        super(fm);

        historyType = type;
        for(int i = 0; i < fragments.length; i++) fragments[i] = null;
    }

    @Override
    public Fragment getItem(int position) {
        // The listener is read only when a fragment is created, so setListener has to run before a
        // page's first getItem for that page to receive it.
        if(fragments[position] == null){
            fragments[position] = new HistoryListFragment();
            fragments[position].setHistoryType(historyType);
            fragments[position].setSourceType(tabOrder[position]);
            fragments[position].setPersonalActivityInfo(listener);
        }
        return fragments[position];
    }

    public void setListener(PersonalActivityInfo listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    public void setEditMode(boolean editMode){
        for (HistoryListFragment fragment : fragments) {
            if (fragment != null) fragment.setEditState(editMode);
        }
    }

    /**
     * Chooses which pages to refresh after a delete from the event's tab index: tabs 0 and 1 both
     * refresh page 0, and tab 2 refreshes pages 1 and 2. Any other index refreshes nothing.
     */
    public void refreshFragments(PersonalHistoryActivity.EditStateEvent msg) {
        switch (msg.tabIndex) {
            case 0:
                if (fragments[0] != null) {
                    fragments[0].refreshAfterDelete();
                }
                break;
            case 1:
                if (fragments[0] != null){
                    fragments[0].refreshAfterDelete();
                }
                break;
            case 2:
                if (fragments[1] != null){
                    fragments[1].refreshAfterDelete();
                }
                if (fragments[2] != null) {
                    fragments[2].refreshAfterDelete();
                }
                break;
        }
    }
}
