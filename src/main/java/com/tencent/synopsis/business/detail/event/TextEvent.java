/*
 * Detail event that carries a key and one text string, returned as given.
 */
package com.tencent.synopsis.business.detail.event;

public class TextEvent extends BaseDetailEvent {
    private String text;

    public TextEvent(String key, String text) {
        super(key);
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
