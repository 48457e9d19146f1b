/*
 * Holds the offline ad orders and picks one for each play. getTodayOrders narrows the stored items
 * to those listed by oid and valid today. getOrder then makes a weighted choice from such a list,
 * falling back to a placeholder item with oid 1 that reports to the R90 URL. The backing
 * CopyOnWriteArrayList lets the iterations here run over a snapshot while other threads change the
 * list.
 */
package com.tencent.ads.offline;

import android.text.TextUtils;

import com.tencent.ads.data.AdItem;
import com.tencent.ads.data.ReportItem;
import com.tencent.ads.utility.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OfflineAdOrder implements Serializable {
    private static final long serialVersionUID = -3130922367838395273L;
    private List<AdItem> adItems = new CopyOnWriteArrayList();

    /**
     * Never returns null; it recreates an empty list when the field is null.
     */
    public List<AdItem> getAdItems() {
        if (this.adItems == null) {
            this.adItems = new CopyOnWriteArrayList();
        }
        return this.adItems;
    }

    /**
     * Keeps items whose oid, written as a decimal string, appears in the list and that are valid
     * today, in stored order. It returns an empty list when either side is empty.
     */
    public ArrayList<AdItem> getTodayOrders(ArrayList<String> list) {
        ArrayList<AdItem> arrayList = new ArrayList<>();
        if (!Utils.isEmpty(this.adItems) && !Utils.isEmpty(list)) {
            for (AdItem adItem : this.adItems) {
                if (list.contains(String.valueOf(adItem.getOid())) && adItem.isToday()) {
                    arrayList.add(adItem);
                }
            }
        }
        return arrayList;
    }

    /**
     * Matches by decimal string, so "123" finds the item with getOid() == 123; the first match
     * wins.
     */
    public AdItem getOrder(String oid, ArrayList<AdItem> arrayList) {
        if (TextUtils.isEmpty(oid) || Utils.isEmpty(arrayList)) {
            return null;
        }
        Iterator<AdItem> it2 = arrayList.iterator();
        while (it2.hasNext()) {
            AdItem next = it2.next();
            if (oid.equals(String.valueOf(next.getOid()))) {
                return next;
            }
        }
        return null;
    }

    /**
     * Weighted pick. playRound is reduced modulo sum and each item's weight is subtracted in turn.
     * Weights 3,2 with sum=10: playRound=12 gives 2, so the first item; playRound=17 gives 7, past
     * the total of 5, so the placeholder. Returns null when playRound < 0, or when sum is below the
     * list size or the weight total.
     */
    public AdItem getOrder(int playRound, int sum, ArrayList<AdItem> arrayList) {
        if (playRound < 0 || arrayList == null || sum < arrayList.size()) {
            return null;
        }
        // Null items add nothing to the weight total.
        int totalWeight = 0;
        Iterator<AdItem> it2 = arrayList.iterator();
        while (it2.hasNext()) {
            AdItem next = it2.next();
            if (next != null) {
                totalWeight += next.getWeight();
            }
        }
        if (sum < totalWeight) {
            return null;
        }
        // Checked before the modulo, so an empty list with sum = 0 returns the placeholder instead
        // of dividing by zero. A non-empty list has already forced sum >= 1.
        if (arrayList.size() == 0) {
            AdItem adItem = new AdItem();
            adItem.setOid(1L);
            adItem.setReportItem(new ReportItem(OfflineManager.getR90Url(), 0));
            return adItem;
        }
        // Because playRound >= 0 and sum >= 1 here, the remainder lies in 0 to sum-1.
        int remainder = playRound % sum;
        Iterator<AdItem> it3 = arrayList.iterator();
        while (it3.hasNext()) {
            AdItem next2 = it3.next();
            remainder -= next2.getWeight();
            if (remainder < 0) {
                // The chosen order's ping state is reset each time it is picked.
                next2.resetPingState();
                return next2;
            }
        }
        AdItem adItem2 = new AdItem();
        adItem2.setOid(1L);
        adItem2.setReportItem(new ReportItem(OfflineManager.getR90Url(), 0));
        return adItem2;
    }

    /**
     * Numeric match on oid over the stored items; returns null when the list is empty or nothing
     * matches.
     */
    AdItem getOrderByOid(long oid) {
        if (Utils.isEmpty(this.adItems)) {
            return null;
        }
        Iterator<AdItem> it2 = this.adItems.iterator();
        while (true) {
            if (!it2.hasNext()) {
                return null;
            }
            AdItem next = it2.next();
            if (next != null && next.getOid() == oid) {
                return next;
            }
        }
    }

    /**
     * Expired and null items are collected first and then removed in one removeAll. That is a
     * single copy of the CopyOnWriteArrayList rather than one copy per item.
     */
    void removeExpired() {
        if (!Utils.isEmpty(this.adItems)) {
            Iterator<AdItem> it2 = this.adItems.iterator();
            ArrayList arrayList = new ArrayList();
            while (it2.hasNext()) {
                AdItem next = it2.next();
                if (next == null || next.isExpaired()) {
                    arrayList.add(next);
                }
            }
            this.adItems.removeAll(arrayList);
        }
    }

    public String toString() {
        return this.adItems == null ? "adItems is NULL" : this.adItems.toString();
    }
}
