/*
 * Holds five optional nested structs (seriesVideos, categoryList, shortVideos, recommendList,
 * commentConfig) and encodes and decodes them as one JCE struct keyed by tag numbers. Callers fill
 * the fields directly or through the constructors. writeTo then emits each non-null field under
 * its tag, and readFrom rebuilds the fields from the same tags. The static cache_ instances serve
 * readFrom only as type templates for the stream. Every field is optional in both directions, so
 * an instance whose fields are all null writes no fields at all.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ShortVideoDataList extends JceStruct {
    /**
     * Static templates shared by every instance. readFrom passes them to JceInputStream.read so
     * the decoder knows which struct type to build for each tag.
     */
    static ShortSeriesList cache_seriesVideos             = new ShortSeriesList();
    static VideoCategoryList cache_categoryList           = new VideoCategoryList();
    static ShortSeriesList cache_shortVideos              = new ShortSeriesList();
    static RecommendList cache_recommendList              = new RecommendList();
    static CommentConfig cache_commentConfig              = new CommentConfig();

    /**
     * All nested fields start as null, meaning absent. writeTo skips a null field, and readFrom
     * assigns null when a non-required struct tag is missing from the input.
     */
    public ShortSeriesList seriesVideos                   = null;
    public VideoCategoryList categoryList                 = null;
    public ShortSeriesList shortVideos                    = null;
    public RecommendList recommendList                    = null;
    public CommentConfig commentConfig                    = null;

    /**
     * The constructors are telescoping: each one sets the first n fields in declaration order and
     * leaves the rest null. For example, the two-argument form sets seriesVideos and categoryList,
     * so writeTo emits only tags 0 and 2.
     */
    public ShortVideoDataList() {
        
    }

    public ShortVideoDataList(
        ShortSeriesList seriesVideos
    ){
        this.seriesVideos                = seriesVideos;
    }

    public ShortVideoDataList(
        ShortSeriesList seriesVideos,
        VideoCategoryList categoryList
    ){
        this.seriesVideos                = seriesVideos;
        this.categoryList                = categoryList;
    }

    public ShortVideoDataList(
        ShortSeriesList seriesVideos,
        VideoCategoryList categoryList,
        ShortSeriesList shortVideos
    ){
        this.seriesVideos                = seriesVideos;
        this.categoryList                = categoryList;
        this.shortVideos                 = shortVideos;
    }

    public ShortVideoDataList(
        ShortSeriesList seriesVideos,
        VideoCategoryList categoryList,
        ShortSeriesList shortVideos,
        RecommendList recommendList
    ){
        this.seriesVideos                = seriesVideos;
        this.categoryList                = categoryList;
        this.shortVideos                 = shortVideos;
        this.recommendList               = recommendList;
    }

    public ShortVideoDataList(
        ShortSeriesList seriesVideos,
        VideoCategoryList categoryList,
        ShortSeriesList shortVideos,
        RecommendList recommendList,
        CommentConfig commentConfig
    ){
        this.seriesVideos                = seriesVideos;
        this.categoryList                = categoryList;
        this.shortVideos                 = shortVideos;
        this.recommendList               = recommendList;
        this.commentConfig               = commentConfig;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // The tags used are 0, 2, 3, 4 and 5, and tag 1 is not used. readFrom reads exactly these
        // numbers, and both methods must keep them identical for the fields to line up.
        if (null != this.seriesVideos) {
            _os.write(this.seriesVideos, 0);
        }
        if (null != this.categoryList) {
            _os.write(this.categoryList, 2);
        }
        if (null != this.shortVideos) {
            _os.write(this.shortVideos, 3);
        }
        if (null != this.recommendList) {
            _os.write(this.recommendList, 4);
        }
        if (null != this.commentConfig) {
            _os.write(this.commentConfig, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each read passes false, so a missing tag does not abort decoding. The returned object is
        // cast to the field's type, which matches the class of its cache template.
        this.seriesVideos                = (ShortSeriesList) _is.read(cache_seriesVideos, 0, false);
        this.categoryList                = (VideoCategoryList) _is.read(cache_categoryList, 2, false);
        this.shortVideos                 = (ShortSeriesList) _is.read(cache_shortVideos, 3, false);
        this.recommendList               = (RecommendList) _is.read(cache_recommendList, 4, false);
        this.commentConfig               = (CommentConfig) _is.read(cache_commentConfig, 5, false);
    }

    /**
     * Null fields appear as the text null through string concatenation, and nested structs appear
     * through their own toString.
     */
    public String toString() {
        return "ShortVideoDataList { seriesVideos= "+this.seriesVideos+",categoryList= "+this.categoryList+",shortVideos= "+this.shortVideos+",recommendList= "+this.recommendList+",commentConfig= "+this.commentConfig+" }";
    }

}
