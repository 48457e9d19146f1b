/*
 * Carries a share count, kept as a string, for one data key; it is built from a ShareItem and
 * published as an event payload.
 */
package com.tencent.synopsis.component.sync;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.component.like.EventPayload;
import com.tencent.synopsis.component.protocol.bean.synopsis.ShareItem;

public class ShareItemSyncData implements EventPayload {
    public String dataKey = "";
    public String number = "";

    private ShareItemSyncData() {
    }

    public ShareItemSyncData(ShareItem item) {
        this.dataKey = item.dataKey;
        this.number = item.number;
    }

    public ShareItem mergeWith(ShareItem item) {
        try {
            // Keeps the larger count, e.g. item "12" and this "9" give "12". If either fails to
            // parse, the error is logged and this.number is left unchanged, yet it still
            // overwrites the item below.
            this.number = String.valueOf(Math.max(Integer.parseInt(item.number), Integer.parseInt(this.number)));
        } catch (Exception e) {
            Logger.error("ShareItemSyncData", e.getMessage());
        }

        item.dataKey = this.dataKey;
        item.number = this.number;
        return item;
    }

    @Override
    public Object getPayload() {
        // Returns a new instance with the same two fields, so receivers cannot modify this
        // object's fields.
        ShareItemSyncData payload = new ShareItemSyncData();
        payload.dataKey = this.dataKey;
        payload.number = this.number;
        return payload;
    }
}
