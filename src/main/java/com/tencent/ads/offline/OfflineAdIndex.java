/*
 * Serializable list of OfflineManager.Index entries that can be looked up by their lcount value.
 */
package com.tencent.ads.offline;

import com.tencent.ads.utility.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class OfflineAdIndex implements Serializable {
    private static final long serialVersionUID = -5094989147701466677L;
    /**
     * Package-private, so other classes in the offline package fill it directly; null entries are
     * skipped during lookup.
     */
    ArrayList<OfflineManager.Index> indexes = new ArrayList<>();

    /**
     * Linear scan that returns the first entry with a matching lcount. It returns null for an
     * empty list or when no entry matches.
     */
    OfflineManager.Index getIndex(int lcount) {
        if (Utils.isEmpty(indexes)) {
            return null;
        }
        Iterator<OfflineManager.Index> it = indexes.iterator();
        while (true) {
            if (!it.hasNext()) {
                return null;
            }
            OfflineManager.Index next = it.next();
            if (next != null && next.lcount == lcount) {
                return next;
            }
        }
    }

    @Override
    public String toString() {
        return this.indexes.toString();
    }
}
