/*
 * Detail event that carries a key and one title string, returned as given.
 */
package com.tencent.synopsis.business.detail.event;

public class TitleEvent extends BaseDetailEvent {
    private String title;

    public TitleEvent(String key, String title) {
        super(key);
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
