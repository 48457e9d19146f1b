/*
 * Detail event that pairs a source string with a title; the title is private, fixed at
 * construction and may be null.
 */
package com.tencent.synopsis.business.original.d;

import com.tencent.synopsis.business.detail.event.BaseDetailEvent;

public class NameEvent extends BaseDetailEvent {

    private String title;

    public NameEvent(String source, String title) {
        super(source);
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
