package com.tencent.synopsis.component.push.service.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the push service hands to its bound client for one push: the message seq, its type and
 * when it arrived. Parceled as long, int, long, the order PushDataCreator reads.
 */
public class PushData implements Parcelable {

    public static final Parcelable.Creator<PushData> CREATOR = new PushDataCreator();

    public long seq;
    public int type;
    public long time;

    public PushData() {
        this.time = System.currentTimeMillis();
    }

    public PushData(long seq, int type, long time) {
        this.seq = seq;
        this.type = type;
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(seq);
        dest.writeInt(type);
        dest.writeLong(time);
    }
}
