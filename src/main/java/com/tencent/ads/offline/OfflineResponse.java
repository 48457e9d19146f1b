/*
 * Ad response subclass that adds offline results: the index list, an r90 string, a VMind flag and
 * an error code. The fields are package-private, so other offline-package classes can read and set
 * them directly.
 */
package com.tencent.ads.offline;

import com.tencent.ads.service.AdResponse;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.ErrorCode;

import java.util.ArrayList;

public class OfflineResponse extends AdResponse {
    ErrorCode code;
    boolean isWithVMind;
    ArrayList<OfflineManager.Index> offlineAdIndex;
    String r90;

    public OfflineResponse(AdRequest adRequest, String vid, String cid, int type) {
        super(adRequest, vid, cid, type);
    }

    public void setWithVMind(boolean withVMind) {
        this.isWithVMind = withVMind;
    }

    public void setR90(String r90) {
        this.r90 = r90;
    }

    public ErrorCode getErrorCode() {
        return this.code;
    }

    public void setOfflineAdIndex(ArrayList<OfflineManager.Index> arrayList) {
        this.offlineAdIndex = arrayList;
    }

    @Override
    public String toString() {
        // Shows only the index list.
        return "--index-->" + this.offlineAdIndex;
    }
}
