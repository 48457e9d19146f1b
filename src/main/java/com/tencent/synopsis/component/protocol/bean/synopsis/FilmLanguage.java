/*
 * Pairs a language name with a VideoInfo and a CidInfo as a JCE struct under tags 0, 1 and 2.
 * writeTo omits any field that is null, and readFrom reads the same tags as optional, using the
 * static templates to know which struct types to build. Constructors set the leading fields and
 * leave the rest at "" or null.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class FilmLanguage extends JceStruct
{
    /**
     * Shared type templates handed to the reader in readFrom for tags 1 and 2.
     */
    static VideoInfo cache_videoInfo = new VideoInfo();

    static CidInfo cache_cidInfo = new CidInfo();

    public FilmLanguage()
    {
        languageName = "";
        videoInfo = null;
        cidInfo = null;
    }

    public FilmLanguage(String languageName)
    {
        this.languageName = "";
        videoInfo = null;
        cidInfo = null;
        this.languageName = languageName;
    }

    public FilmLanguage(String languageName, VideoInfo videoInfo)
    {
        this.languageName = "";
        this.videoInfo = null;
        cidInfo = null;
        this.languageName = languageName;
        this.videoInfo = videoInfo;
    }

    public FilmLanguage(String languageName, VideoInfo videoInfo, CidInfo cidInfo)
    {
        this.languageName = "";
        this.videoInfo = null;
        this.cidInfo = null;
        this.languageName = languageName;
        this.videoInfo = videoInfo;
        this.cidInfo = cidInfo;
    }

    public void writeTo(JceOutputStream _os)
    {
        if (null != languageName) {
            _os.write(languageName, 0);
        }
        if (null != videoInfo) {
            _os.write(videoInfo, 1);
        }
        if (null != cidInfo) {
            _os.write(cidInfo, 2);
        }
    }

    /**
     * An absent tag yields null here, so a decoded object can hold a null languageName even though
     * the default is "".
     */
    public void readFrom(JceInputStream _is)
    {
        languageName = _is.readString(0, false);
        videoInfo = (VideoInfo) _is.read(cache_videoInfo, 1, false);
        cidInfo = (CidInfo) _is.read(cache_cidInfo, 2, false);
    }

    public String toString()
    {
        return "FilmLanguage { languageName= " + languageName + ",videoInfo= " + videoInfo + ",cidInfo= " + cidInfo + " }";
    }

    public String languageName = "";

    public VideoInfo videoInfo = null;

    public CidInfo cidInfo = null;
}
