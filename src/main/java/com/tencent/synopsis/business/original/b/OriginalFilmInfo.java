/*
 * Bundles the results of one film page load (film list, current video, cid info and its id,
 * external play sources, booking data and two flags) into one value object. The full constructor
 * sets all eight fields, and the no-argument one leaves them null. There are only getters, so
 * after construction the values change only through the package-private fields, from code in the
 * same package.
 */
package com.tencent.synopsis.business.original.b;

import com.tencent.synopsis.component.protocol.bean.synopsis.BookFilm;
import com.tencent.synopsis.component.protocol.bean.synopsis.CidInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.ExternalPlaySourceList;
import com.tencent.synopsis.component.protocol.bean.synopsis.OriginalFilmList;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;

public class OriginalFilmInfo {

    OriginalFilmList filmList;
    VideoInfo videoInfo;
    CidInfo cidInfo;
    String cid;
    ExternalPlaySourceList playSourceList;
    BookFilm bookFilm;
    /**
     * Boxed flags may be null, for instance after the no-argument constructor, and unboxing a null
     * in a condition throws NullPointerException.
     */
    Boolean fullVideoFlag;
    Boolean shortVideoFlag;

    public OriginalFilmInfo() {}

    public OriginalFilmInfo(OriginalFilmList filmList, VideoInfo videoInfo, CidInfo cidInfo, String cid, ExternalPlaySourceList playSourceList, BookFilm bookFilm, Boolean fullVideoFlag, Boolean shortVideoFlag) {
        this.filmList = filmList;
        this.videoInfo = videoInfo;
        this.cidInfo = cidInfo;
        this.cid = cid;
        this.playSourceList = playSourceList;
        this.bookFilm = bookFilm;
        this.fullVideoFlag = fullVideoFlag;
        this.shortVideoFlag = shortVideoFlag;
    }

    public OriginalFilmList getFilmList() {
        return filmList;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public CidInfo getCidInfo() {
        return cidInfo;
    }

    public String getCid() {
        return cid;
    }

    public ExternalPlaySourceList getPlaySourceList() {
        return playSourceList;
    }

    public BookFilm getBookFilm() {
        return bookFilm;
    }

    public Boolean getFullVideoFlag() {
        return fullVideoFlag;
    }

    public Boolean getShortVideoFlag() {
        return shortVideoFlag;
    }
}
