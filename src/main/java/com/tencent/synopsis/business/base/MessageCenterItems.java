/*
 * Holds one shared, static list of four message-center item holders, built once when the class
 * loads. Each holder wraps its own message with one unread entry, no subtitle and view type 79.
 */
package com.tencent.synopsis.business.base;

import com.tencent.synopsis.component.protocol.bean.synopsis.ONAMessageCenterItem;
import com.tencent.synopsis.onaview.ONAViewTools;

import java.util.ArrayList;

public class MessageCenterItems {
    public static boolean initialized = false;

    public static ArrayList<ONAViewTools.ItemHolder> items = new ArrayList<>();

    static {
        ONAViewTools.ItemHolder item = createItem();
        items.add(item);
        items.add(createItem());
        items.add(createItem());
        items.add(createItem());
    }

    /**
     * Builds new objects on every call, so the four list entries are distinct holders with equal
     * content.
     */
    private static ONAViewTools.ItemHolder createItem() {
        ONAMessageCenterItem message = new ONAMessageCenterItem();
        message.unReadNum = 1;
        message.title = "评论";
        message.subTitle = null;

        ONAViewTools.ItemHolder itemHolder = new ONAViewTools.ItemHolder();
        itemHolder.viewType = 79;
        itemHolder.struct = message;
        return itemHolder;
    }
}
