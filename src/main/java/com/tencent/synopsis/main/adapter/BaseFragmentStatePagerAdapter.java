/*
 * Keeps one fragment per ViewPager page and saves the state of pages that scroll out, so a page
 * built again later starts from that state. instantiateItem and destroyItem queue adds and removes
 * on one shared transaction that is opened lazily and committed in finishUpdate, so the calls
 * between startUpdate and finishUpdate form one batch. Two lists indexed by page position are
 * kept: live fragments, with null for destroyed or never-built pages, and saved states, with null
 * where none was taken. saveState and restoreState carry both lists through a Bundle so a
 * recreated pager can rebuild the same pages.
 */
package com.tencent.synopsis.main.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlivebroadcast.log.Logger;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class BaseFragmentStatePagerAdapter extends PagerAdapter {
    /**
     * Indexed by page position; destroyItem fills it and instantiateItem reads it when that page
     * is built again.
     */
    private ArrayList<Fragment.SavedState> savedStates = new ArrayList<>();
    /**
     * Indexed by page position; an entry is null when the page was destroyed or never built, and
     * the list is padded with nulls to reach a position.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    /**
     * Pending batch shared by adds and removes; null means no batch is open, and finishUpdate
     * commits and clears it.
     */
    private FragmentTransaction currentTransaction = null;
    /**
     * Page last made primary; only this one has its menu and user-visible hint turned on.
     */
    private Fragment currentPrimaryItem = null;

    public BaseFragmentStatePagerAdapter(FragmentManager fm) {
        setFragmentManager(fm);
    }

    public void setFragmentManager(FragmentManager fm) {
        // An open transaction belongs to the previous manager, so it is dropped rather than
        // committed through the new one.
        currentTransaction = null;
        fragmentManager = fm;
    }


    /**
     * Builds the fragment for a page that has no live instance; instantiateItem adds and returns
     * whatever this gives.
     */
    public abstract Fragment createFragment(int position);

    @Override
    public void startUpdate(ViewGroup container) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // If we already have this item instantiated, there is nothing
        // to do.  This can happen when we are restoring the entire pager
        // from its saved state, where the fragment manager has already
        // taken care of restoring the fragments we previously had instantiated.
        if (fragments.size() > position) {
            Fragment f = fragments.get(position);
            if (f != null) {
                return f;
            }
        }

        // Opened on the first add of a batch; later adds and removes reuse it until finishUpdate.
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }

        Fragment fragment = createFragment(position);
        // A state saved by destroyItem for this position is applied before the fragment is added,
        // so the new instance restores from it.
        if (savedStates.size() > position) {
            Fragment.SavedState fss = savedStates.get(position);
            if (fss != null) {
                fragment.setInitialSavedState(fss);
            }
        }

        // Pads with nulls so set() can address the position; e.g. size 2 and position 4 adds three
        // nulls at indexes 2, 3 and 4.
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        if (fragment != null) {
            // New pages start hidden; setPrimaryItem turns menu and visibility on only for the
            // page being shown.
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
            fragments.set(position, fragment);
            currentTransaction.add(container.getId(), fragment);
        }

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        try {
            if (currentTransaction == null) {
                currentTransaction = fragmentManager.beginTransaction();
            }
            while (savedStates.size() <= position) {
                savedStates.add(null);
            }
            // State is taken before removal so instantiateItem can hand it to a new instance at
            // the same position.
            savedStates.set(position, fragmentManager.saveFragmentInstanceState(fragment));
            currentTransaction.remove(fragment);
        } catch (Exception e) {
            // A failure here is only logged; the page is still cleared below.
            Logger.verbose("MyFragmentStatePagerAdapter", e.getMessage());
        } finally
        {
            // Runs even when saving or removal failed, so the page counts as gone and a later
            // instantiateItem builds a new one.
            fragments.set(position, null);
        }

    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Setting the same page again changes nothing, so repeated calls while scrolling do not
        // toggle visibility.
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        try {
            if (currentTransaction != null) {
                // Allowing state loss keeps the commit from throwing after the host has saved its
                // state.
                currentTransaction.commitAllowingStateLoss();
                currentTransaction = null;
                // Runs the batch at once, so added fragments have views before the pager matches
                // them in isViewFromObject.
                fragmentManager.executePendingTransactions();
            }
        } catch (Exception e) {
            Logger.verbose("MyFragmentStatePagerAdapter", e.getMessage());
        } finally {
            // Cleared even when commit or execution throws, so the next batch opens a fresh
            // transaction.
            currentTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches its view only once the fragment has created that view, which the
        // immediate execution in finishUpdate provides.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // Stays null, and null is returned, when there are no saved states and no added fragments.
        Bundle state = null;
        if (!savedStates.isEmpty()) {
            state = new Bundle();
            Fragment.SavedState[] fss = new Fragment.SavedState[savedStates.size()];
            savedStates.toArray(fss);
            state.putParcelableArray("states", fss);
        }
        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            if (f != null && f.isAdded()) {
                if (state == null) {
                    state = new Bundle();
                }
                // Keys are "f" plus the position, e.g. "f3" for page 3; restoreState parses the
                // number back out of the key.
                String key = "f" + i;
                fragmentManager.putFragment(state, key, f);
            }
        }
        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);
            Parcelable[] fss = bundle.getParcelableArray("states");
            // Both lists are rebuilt from the bundle, replacing whatever this adapter held.
            savedStates.clear();
            fragments.clear();
            if (fss != null) {
                for (int i = 0; i < fss.length; i++) {
                    savedStates.add((Fragment.SavedState) fss[i]);
                }
            }
            Iterator<String> keys = bundle.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                // Only keys starting with "f" are fragment entries; the "states" array key does
                // not match that prefix.
                if (key.startsWith("f")) {
                    int index = Integer.parseInt(key.substring(1));
                    try {
                        // The manager gives back the restored instance, which instantiateItem then
                        // reuses instead of creating a new one.
                        Fragment f = fragmentManager.getFragment(bundle, key);
                        if (f != null) {
                            while (fragments.size() <= index) {
                                fragments.add(null);
                            }
                            // Restored pages start with the menu hidden until setPrimaryItem picks
                            // one.
                            f.setMenuVisibility(false);
                            fragments.set(index, f);
                        } else {
                            Log.w("MyFragmentStatePagerAdapter", "Bad fragment at key " + key);
                        }
                    } catch (Exception e) {
                        Log.e("MyFragmentStatePagerAdapter", e.toString(), e);
                    }
                }
            }
        }
    }

}
