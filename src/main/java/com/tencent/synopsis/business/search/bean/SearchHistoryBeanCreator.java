/*
 * Parcelable creator for SearchHistoryBean: createFromParcel and newArray hand off to createBean
 * and createArray, which build a bean from the parcel or a new array of the requested size.
 */
package com.tencent.synopsis.business.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class SearchHistoryBeanCreator implements
		Parcelable.Creator<SearchHistoryBean> {
	public SearchHistoryBean createFromParcel(Parcel parcel) {
		return createBean(parcel);
	}

	public SearchHistoryBean[] newArray(int size) {
		return createArray(size);
	}

	public SearchHistoryBean createBean(Parcel parcel) {
		return new SearchHistoryBean(parcel);
	}

	public SearchHistoryBean[] createArray(int size) {
		return new SearchHistoryBean[size];
	}
}
