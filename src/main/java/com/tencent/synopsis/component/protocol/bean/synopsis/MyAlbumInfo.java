/*
 * One album entry as a JCE struct: an optional Poster and ProviderInfo, an album key string and an
 * isDelete flag at tags 0 to 3. The nested structs and the key are written only when non-null, the
 * flag always, and readFrom reads every tag as optional.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class MyAlbumInfo extends JceStruct {
    /**
     * Type templates for tags 0 and 1, built once in the static block and passed to stream.read so
     * the decoder creates Poster and ProviderInfo objects.
     */
    static Poster cache_poster;
    static ProviderInfo cache_provider;
    public Poster poster = null;
    public ProviderInfo provider = null;
    public String albumKey = "";
    /**
     * Defaults to true, and readFrom keeps that value when tag 3 is absent, because the current
     * value is passed as the fallback.
     */
    public boolean isDelete = true;

    public MyAlbumInfo() {
    }

    public MyAlbumInfo(Poster poster) {
        this.poster = poster;
    }

    public MyAlbumInfo(Poster poster, ProviderInfo provider) {
        this.poster = poster;
        this.provider = provider;
    }

    public MyAlbumInfo(Poster poster, ProviderInfo provider, String albumKey) {
        this.poster = poster;
        this.provider = provider;
        this.albumKey = albumKey;
    }

    public MyAlbumInfo(Poster poster, ProviderInfo provider, String albumKey, boolean isDelete) {
        this.poster = poster;
        this.provider = provider;
        this.albumKey = albumKey;
        this.isDelete = isDelete;
    }

    static {
        cache_poster = new Poster();
        cache_provider = new ProviderInfo();
    }

    public void writeTo(JceOutputStream stream) {
        if (this.poster != null) {
            stream.write(this.poster, 0);
        }

        if (this.provider != null) {
            stream.write(this.provider, 1);
        }

        if (this.albumKey != null) {
            stream.write(this.albumKey, 2);
        }

        stream.write(this.isDelete, 3);
    }

    public void readFrom(JceInputStream stream) {
        this.poster = (Poster) stream.read(cache_poster, 0, false);
        this.provider = (ProviderInfo) stream.read(cache_provider, 1, false);
        this.albumKey = stream.readString(2, false);
        this.isDelete = stream.read(this.isDelete, 3, false);
    }

    @Override
    public String toString() {
        return "MyAlbumInfo { poster= " + poster + ",provider= " + provider + ",albumKey= " + albumKey + ",isDelete= " + isDelete + " }";
    }
}
