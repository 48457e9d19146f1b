/*
 * Holds an ErrorInfo, a VideoInfo, a ShortVideoDataList, a BasicVideoInfo, two strings, a boolean
 * flag and a RecommendTheme, encoded as one JCE struct under tags 0 to 7. The first four struct
 * fields are written without a null check and read as required, so a stream lacking any of tags 0
 * to 3 cannot be decoded into this type. The fields from tag 4 on are optional in both directions.
 * The constructors fill fields in tag order and leave later ones at their initial defaults.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ShortVideoResponse extends JceStruct {
    /**
     * Static type templates handed to the stream in readFrom, one per struct-typed tag. They are
     * shared by every instance.
     */
    static ErrorInfo cache_error                          = new ErrorInfo();
    static VideoInfo cache_playVideo                      = new VideoInfo();
    static ShortVideoDataList cache_dataList              = new ShortVideoDataList();
    static BasicVideoInfo cache_basicVideoInfo            = new BasicVideoInfo();
    static RecommendTheme cache_recThemes                 = new RecommendTheme();

    /**
     * These four start as null even though readFrom treats their tags as required, so only a
     * decoded instance is sure to carry them.
     */
    public ErrorInfo error                                = null;
    public VideoInfo playVideo                            = null;
    public ShortVideoDataList dataList                    = null;
    public BasicVideoInfo basicVideoInfo                  = null;
    /**
     * String fields default to empty and are written whenever they are non-null.
     */
    public String contentURL                              = "";
    public String originalContinueDataKey                 = "";
    /**
     * showShortVideo is a primitive and so is written under tag 6 every time. On read, its current
     * value (false for a new instance) is passed as the default and kept when tag 6 is absent.
     */
    public boolean showShortVideo                         = false;
    public RecommendTheme recThemes                       = null;

    public ShortVideoResponse() {
        
    }

    /**
     * Each longer constructor repeats the shorter one's assignments and adds the next field. For
     * example, new ShortVideoResponse(err, video) leaves dataList and basicVideoInfo null,
     * contentURL and originalContinueDataKey empty, showShortVideo false and recThemes null.
     */
    public ShortVideoResponse(
        ErrorInfo error
    ){
        this.error                       = error;
    }

    public ShortVideoResponse(
        ErrorInfo error,
        VideoInfo playVideo
    ){
        this.error                       = error;
        this.playVideo                   = playVideo;
    }

    public ShortVideoResponse(
        ErrorInfo error,
        VideoInfo playVideo,
        ShortVideoDataList dataList
    ){
        this.error                       = error;
        this.playVideo                   = playVideo;
        this.dataList                    = dataList;
    }

    public ShortVideoResponse(
        ErrorInfo error,
        VideoInfo playVideo,
        ShortVideoDataList dataList,
        BasicVideoInfo basicVideoInfo
    ){
        this.error                       = error;
        this.playVideo                   = playVideo;
        this.dataList                    = dataList;
        this.basicVideoInfo              = basicVideoInfo;
    }

    public ShortVideoResponse(
        ErrorInfo error,
        VideoInfo playVideo,
        ShortVideoDataList dataList,
        BasicVideoInfo basicVideoInfo,
        String contentURL
    ){
        this.error                       = error;
        this.playVideo                   = playVideo;
        this.dataList                    = dataList;
        this.basicVideoInfo              = basicVideoInfo;
        this.contentURL                  = contentURL;
    }

    public ShortVideoResponse(
        ErrorInfo error,
        VideoInfo playVideo,
        ShortVideoDataList dataList,
        BasicVideoInfo basicVideoInfo,
        String contentURL,
        String originalContinueDataKey
    ){
        this.error                       = error;
        this.playVideo                   = playVideo;
        this.dataList                    = dataList;
        this.basicVideoInfo              = basicVideoInfo;
        this.contentURL                  = contentURL;
        this.originalContinueDataKey     = originalContinueDataKey;
    }

    public ShortVideoResponse(
        ErrorInfo error,
        VideoInfo playVideo,
        ShortVideoDataList dataList,
        BasicVideoInfo basicVideoInfo,
        String contentURL,
        String originalContinueDataKey,
        boolean showShortVideo
    ){
        this.error                       = error;
        this.playVideo                   = playVideo;
        this.dataList                    = dataList;
        this.basicVideoInfo              = basicVideoInfo;
        this.contentURL                  = contentURL;
        this.originalContinueDataKey     = originalContinueDataKey;
        this.showShortVideo              = showShortVideo;
    }

    public ShortVideoResponse(
        ErrorInfo error,
        VideoInfo playVideo,
        ShortVideoDataList dataList,
        BasicVideoInfo basicVideoInfo,
        String contentURL,
        String originalContinueDataKey,
        boolean showShortVideo,
        RecommendTheme recThemes
    ){
        this.error                       = error;
        this.playVideo                   = playVideo;
        this.dataList                    = dataList;
        this.basicVideoInfo              = basicVideoInfo;
        this.contentURL                  = contentURL;
        this.originalContinueDataKey     = originalContinueDataKey;
        this.showShortVideo              = showShortVideo;
        this.recThemes                   = recThemes;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tags 0 to 3 are written unconditionally, which matches the required reads in readFrom.
        // The write order follows the same ascending tag order that readFrom uses.
        _os.write(this.error, 0);
        _os.write(this.playVideo, 1);
        _os.write(this.dataList, 2);
        _os.write(this.basicVideoInfo, 3);
        if (null != this.contentURL) {
            _os.write(this.contentURL, 4);
        }
        if (null != this.originalContinueDataKey) {
            _os.write(this.originalContinueDataKey, 5);
        }
        _os.write(this.showShortVideo, 6);
        // recThemes is the only struct after tag 3 and is written only when non-null, so
        // older-style messages without tag 7 stay decodable.
        if (null != this.recThemes) {
            _os.write(this.recThemes, 7);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The true flag makes tags 0 to 3 mandatory, and decoding fails when any of them is
        // missing.
        this.error                       = (ErrorInfo) _is.read(cache_error, 0, true);
        this.playVideo                   = (VideoInfo) _is.read(cache_playVideo, 1, true);
        this.dataList                    = (ShortVideoDataList) _is.read(cache_dataList, 2, true);
        this.basicVideoInfo              = (BasicVideoInfo) _is.read(cache_basicVideoInfo, 3, true);
        // From tag 4 on, every read is optional, so input that ends after tag 3 still decodes. In
        // that case contentURL and originalContinueDataKey become null rather than empty.
        this.contentURL                  = _is.readString(4, false);
        this.originalContinueDataKey     = _is.readString(5, false);
        this.showShortVideo              = _is.read(this.showShortVideo, 6, false);
        // recThemes is left null when tag 7 is absent.
        this.recThemes                   = (RecommendTheme) _is.read(cache_recThemes, 7, false);
    }

    public String toString() {
        // Builds a flat text dump of all eight fields. Nested structs print through their own
        // toString, and null fields print as null.
        return "ShortVideoResponse { error= "+this.error+",playVideo= "+this.playVideo+",dataList= "+this.dataList+",basicVideoInfo= "+this.basicVideoInfo+",contentURL= "+this.contentURL+",originalContinueDataKey= "+this.originalContinueDataKey+",showShortVideo= "+this.showShortVideo+",recThemes= "+this.recThemes+" }";
    }

}
