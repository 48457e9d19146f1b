/*
 * Detail event that carries a source string for BaseDetailEvent plus a LikeItem; the item is
 * stored as given, null included, and getFavoriteItem returns it unchanged.
 */
package com.tencent.synopsis.business.original.d;

import com.tencent.synopsis.business.detail.event.BaseDetailEvent;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;

public class FavoriteEvent extends BaseDetailEvent {

    LikeItem favoriteItem;

    public FavoriteEvent(String source, LikeItem favoriteItem) {
        super(source);
        this.favoriteItem = favoriteItem;
    }

    public LikeItem getFavoriteItem() {
        return favoriteItem;
    }

}
