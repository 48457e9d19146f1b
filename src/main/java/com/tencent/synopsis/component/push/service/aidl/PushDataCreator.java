/*
 * Rebuilds PushData objects from a Parcel for the callback transport by reading a long, an int and
 * a long in that order. This order must match how PushData writes itself.
 */
package com.tencent.synopsis.component.push.service.aidl;

import android.os.Parcel;
import android.os.Parcelable;

final class PushDataCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		return parsePushData(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newPushDataArray(size);
	}

	public PushData parsePushData(Parcel source) {
		return new PushData(source.readLong(), source.readInt(), source.readLong());
	}

	public PushData[] newPushDataArray(int size) {
		return new PushData[size];
	}
}
