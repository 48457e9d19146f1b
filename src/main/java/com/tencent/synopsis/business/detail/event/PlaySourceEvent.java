/*
 * Detail event carrying an external play-source list and a film booking object together under one
 * key. Both are stored exactly as passed, with no null check, and returned unchanged by the two
 * getters.
 */
package com.tencent.synopsis.business.detail.event;

import com.tencent.synopsis.component.protocol.bean.synopsis.BookFilm;
import com.tencent.synopsis.component.protocol.bean.synopsis.ExternalPlaySourceList;

public class PlaySourceEvent extends BaseDetailEvent {


    private ExternalPlaySourceList playSourceList;
    private BookFilm bookFilm;

    public PlaySourceEvent(String key, ExternalPlaySourceList externalPlaySourceList, BookFilm bookFilm) {
        super(key);
        playSourceList = externalPlaySourceList;
        this.bookFilm = bookFilm;
    }

    public ExternalPlaySourceList getPlaySourceList() {
        return playSourceList;
    }

    public BookFilm getBookFilm() {
        return bookFilm;
    }
}
