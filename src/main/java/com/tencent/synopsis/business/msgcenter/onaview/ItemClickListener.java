/*
 * Click handler for a message-center row. It keeps the row view and its item, and on a tap passes
 * the item's action and the view's context to ActionManager.doAction2.
 */
package com.tencent.synopsis.business.msgcenter.onaview;

import android.view.View;

import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAMessageCenterItem;

final class ItemClickListener implements View.OnClickListener{
    private final ONAMessageCenterItemView view;
    private final ONAMessageCenterItem item;

    private ItemClickListener(ONAMessageCenterItemView view,ONAMessageCenterItem item){
        this.view = view;
        this.item = item;
    }

    public static View.OnClickListener create(ONAMessageCenterItemView view,ONAMessageCenterItem item){
        return new ItemClickListener(view,item);
    }
    @Override
    public void onClick(View v) {
        ActionManager.doAction2(item.action,view.getContext());
    }
}
