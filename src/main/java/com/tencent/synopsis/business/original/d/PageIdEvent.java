/*
 * Detail event that pairs a source string with a page id, which the constructor sets once and
 * getPageId reads.
 */
package com.tencent.synopsis.business.original.d;

import com.tencent.synopsis.business.detail.event.BaseDetailEvent;

public class PageIdEvent extends BaseDetailEvent {

    private String pageId;

    public String getPageId() {
        return pageId;
    }

    public PageIdEvent(String source, String pageId) {
        super(source);
        this.pageId = pageId;
    }
}
