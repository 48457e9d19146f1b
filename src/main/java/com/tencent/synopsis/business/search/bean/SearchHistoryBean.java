package com.tencent.synopsis.business.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One stored search: the time key it was saved under (yyyyMMddHHmmss) and the word searched.
 */
public class SearchHistoryBean implements Parcelable {
	public static final Parcelable.Creator<SearchHistoryBean> CREATOR = new SearchHistoryBeanCreator();

	public String time;
	public String keyword;

	public SearchHistoryBean(String time, String keyword) {
		this.time = time;
		this.keyword = keyword;
	}

	SearchHistoryBean(Parcel parcel) {
		this.time = parcel.readString();
		this.keyword = parcel.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(time);
		dest.writeString(keyword);
	}
}
