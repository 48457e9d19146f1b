/*
 * Static single-slot hand-off for tags loaded ahead of time. setTags stores a list, hasTags
 * reports whether a non-empty one is waiting, and takeTags returns a copy while clearing the slot.
 */
package com.tencent.synopsis.business.coldboot.model;

import com.tencent.synopsis.component.protocol.bean.synopsis.TagOfInterest;
import com.tencent.synopsis.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

public class PreLoadBuffer {
    private static List<TagOfInterest> tags;

    /**
     * 将该List转移出,同时会清空该reference
     * @return 如果有缓存的(预加载的标签数据,返回ArrayList), 否则返回null
     */
    public static List<TagOfInterest> takeTags(){
        List<TagOfInterest> result = null;
        if (null != tags) {
            result = new ArrayList<>(tags);
            tags = null;
        }
        return result;
    }

    public static void setTags(List<TagOfInterest> o) {
        PreLoadBuffer.tags = o;
    }

    public static boolean hasTags(){
        // An empty list counts as no tags, although it stays in the slot.
        return !ListUtil.isEmpty(tags);
    }
}
