/*
 * Holds the parts of a film response and converts them to and from the Jce tagged binary format.
 * The parts are a video, a cid, a film list, an error, play sources, a booking, a show event,
 * basic video data and a short-video flag. writeTo writes each object field under tags 0 through
 * 7, but only when the field is non-null, and always writes the boolean under tag 8. readFrom
 * reads the same tags back, using the static cache objects as decoding templates. Both methods
 * must give each field the same tag, or a field written by one side lands in the wrong field on
 * the other.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class OriginalFilmResponse extends JceStruct {
    /**
     * Object fields start null, so a response built with the no-argument constructor writes only
     * the showShortVideo tag.
     */
    public VideoInfo videoInfo = null;
    public CidInfo cidInfo = null;
    public OriginalFilmList filmList = null;
    public ErrorInfo error = null;
    public ExternalPlaySourceList playSourceList = null;
    public BookFilm bookFilm = null;
    public ReportEvent showEvent = null;
    public BasicVideoInfo basicVideoInfo = null;
    public boolean showShortVideo = false;

    /**
     * Static template instances handed to the Jce reader so it knows which struct type to decode
     * for each tag; being static, one set serves every instance of this class.
     */
    static VideoInfo cache_videoInfo = new VideoInfo();
    static CidInfo cache_cidInfo = new CidInfo();
    static OriginalFilmList cache_filmList = new OriginalFilmList();
    static ErrorInfo cache_error = new ErrorInfo();
    static ExternalPlaySourceList cache_playSourceList = new ExternalPlaySourceList();
    static BookFilm cache_bookFilm = new BookFilm();
    static ReportEvent cache_showEvent = new ReportEvent();
    static BasicVideoInfo cache_basicVideoInfo = new BasicVideoInfo();

    public OriginalFilmResponse() {
    }

    /**
     * Telescoping constructors: each fills a leading run of fields in tag order and leaves the
     * rest at their defaults. For example, the two-argument form sets videoInfo and cidInfo, keeps
     * filmList through basicVideoInfo null, and keeps showShortVideo false.
     */
    public OriginalFilmResponse(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public OriginalFilmResponse(VideoInfo videoInfo, CidInfo cidInfo) {
        this.videoInfo = videoInfo;
        this.cidInfo = cidInfo;
    }

    public OriginalFilmResponse(VideoInfo videoInfo, CidInfo cidInfo, OriginalFilmList filmList) {
        this.videoInfo = videoInfo;
        this.cidInfo = cidInfo;
        this.filmList = filmList;
    }

    public OriginalFilmResponse(VideoInfo videoInfo, CidInfo cidInfo, OriginalFilmList filmList, ErrorInfo error) {
        this.videoInfo = videoInfo;
        this.cidInfo = cidInfo;
        this.filmList = filmList;
        this.error = error;
    }

    public OriginalFilmResponse(VideoInfo videoInfo, CidInfo cidInfo, OriginalFilmList filmList, ErrorInfo error, ExternalPlaySourceList playSourceList) {
        this.videoInfo = videoInfo;
        this.cidInfo = cidInfo;
        this.filmList = filmList;
        this.error = error;
        this.playSourceList = playSourceList;
    }

    public OriginalFilmResponse(VideoInfo videoInfo, CidInfo cidInfo, OriginalFilmList filmList, ErrorInfo error, ExternalPlaySourceList playSourceList, BookFilm bookFilm) {
        this.videoInfo = videoInfo;
        this.cidInfo = cidInfo;
        this.filmList = filmList;
        this.error = error;
        this.playSourceList = playSourceList;
        this.bookFilm = bookFilm;
    }

    public OriginalFilmResponse(VideoInfo videoInfo, CidInfo cidInfo, OriginalFilmList filmList, ErrorInfo error, ExternalPlaySourceList playSourceList, BookFilm bookFilm, ReportEvent showEvent) {
        this.videoInfo = videoInfo;
        this.cidInfo = cidInfo;
        this.filmList = filmList;
        this.error = error;
        this.playSourceList = playSourceList;
        this.bookFilm = bookFilm;
        this.showEvent = showEvent;
    }

    public OriginalFilmResponse(VideoInfo videoInfo, CidInfo cidInfo, OriginalFilmList filmList, ErrorInfo error, ExternalPlaySourceList playSourceList, BookFilm bookFilm, ReportEvent showEvent, BasicVideoInfo basicVideoInfo) {
        this.videoInfo = videoInfo;
        this.cidInfo = cidInfo;
        this.filmList = filmList;
        this.error = error;
        this.playSourceList = playSourceList;
        this.bookFilm = bookFilm;
        this.showEvent = showEvent;
        this.basicVideoInfo = basicVideoInfo;
    }

    public OriginalFilmResponse(VideoInfo videoInfo, CidInfo cidInfo, OriginalFilmList filmList, ErrorInfo error, ExternalPlaySourceList playSourceList, BookFilm bookFilm, ReportEvent showEvent, BasicVideoInfo basicVideoInfo, boolean showShortVideo) {
        this.videoInfo = videoInfo;
        this.cidInfo = cidInfo;
        this.filmList = filmList;
        this.error = error;
        this.playSourceList = playSourceList;
        this.bookFilm = bookFilm;
        this.showEvent = showEvent;
        this.basicVideoInfo = basicVideoInfo;
        this.showShortVideo = showShortVideo;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null field is skipped rather than written, so the reader sees that tag as absent; with
        // only videoInfo and error set, the stream carries tags 0, 3 and 8.
        if (null != this.videoInfo) {
            _os.write(this.videoInfo, 0);
        }
        if (null != this.cidInfo) {
            _os.write(this.cidInfo, 1);
        }
        if (null != this.filmList) {
            _os.write(this.filmList, 2);
        }
        if (null != this.error) {
            _os.write(this.error, 3);
        }
        if (null != this.playSourceList) {
            _os.write(this.playSourceList, 4);
        }
        if (null != this.bookFilm) {
            _os.write(this.bookFilm, 5);
        }
        if (null != this.showEvent) {
            _os.write(this.showEvent, 6);
        }
        if (null != this.basicVideoInfo) {
            _os.write(this.basicVideoInfo, 7);
        }
        // The boolean is primitive, so it is written on every call, even when false.
        _os.write(this.showShortVideo, 8);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each read passes false, so a missing tag does not raise an error; each cast matches the
        // type of the cache template passed for that tag.
        this.videoInfo = (VideoInfo) _is.read(cache_videoInfo, 0, false);
        this.cidInfo = (CidInfo) _is.read(cache_cidInfo, 1, false);
        this.filmList = (OriginalFilmList) _is.read(cache_filmList, 2, false);
        this.error = (ErrorInfo) _is.read(cache_error, 3, false);
        this.playSourceList = (ExternalPlaySourceList) _is.read(cache_playSourceList, 4, false);
        this.bookFilm = (BookFilm) _is.read(cache_bookFilm, 5, false);
        this.showEvent = (ReportEvent) _is.read(cache_showEvent, 6, false);
        this.basicVideoInfo = (BasicVideoInfo) _is.read(cache_basicVideoInfo, 7, false);
        // Passing the current value as the default means a stream without tag 8 leaves
        // showShortVideo as it was before the call.
        this.showShortVideo = _is.read(this.showShortVideo, 8, false);
    }

    @Override
    public String toString() {
        // Nested objects print through their own toString, and absent ones show as null.
        return "OriginalFilmResponse { videoInfo= " + this.videoInfo + ",cidInfo= " + this.cidInfo + ",filmList= " + this.filmList + ",error= " + this.error + ",playSourceList= " + this.playSourceList + ",bookFilm= " + this.bookFilm + ",showEvent= " + this.showEvent + ",basicVideoInfo= " + this.basicVideoInfo + ",showShortVideo= " + this.showShortVideo + " }";
    }
}
