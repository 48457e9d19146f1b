/*
 * Parcelable creator that rebuilds the drawer layout's saved state from a parcel. Both
 * createFromParcel forms delegate to readState, and the form without a loader passes a null class
 * loader. newArray allocates an empty state array.
 */
package com.tencent.synopsis.business.dailyselection.views;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.ClassLoaderCreator<MyDrawerLayout.SavedState> {
    @Override
    public MyDrawerLayout.SavedState createFromParcel(Parcel source) {
        return readState(source);
    }

    @Override
    public MyDrawerLayout.SavedState createFromParcel(Parcel source, ClassLoader loader) {
        return readState(source, loader);
    }

    @Override
    public MyDrawerLayout.SavedState[] newArray(int size) {
        return newStateArray(size);
    }

    public MyDrawerLayout.SavedState readState(Parcel source, ClassLoader loader) {
        return new MyDrawerLayout.SavedState(source, loader);
    }

    public MyDrawerLayout.SavedState readState(Parcel source) {
        return new MyDrawerLayout.SavedState(source, null);
    }

    /**
     * Returns an array of the requested size with every slot null, for the parcel code to fill.
     */
    public MyDrawerLayout.SavedState[] newStateArray(int size) {
        return new MyDrawerLayout.SavedState[size];
    }
}
