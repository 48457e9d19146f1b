/*
 * Holds a video poster record (cover and detail posters, duration text, provider, a byte type and
 * a rank label) and converts it to and from the JCE tagged binary format. writeTo emits each field
 * under tags 0 to 5 in declaration order, and readFrom reads the same tags back. The two tag lists
 * must stay in step with each other and with any peer that encodes this struct. The static cache_
 * instances are shared by every object and serve only as type prototypes passed to the decoder.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ONAVideoPoster extends JceStruct {
    /**
     * Type prototypes handed to stream.read in readFrom so the decoder knows which struct to build
     * for tags 0, 1, 3 and 5. This class never modifies them.
     */
    static Poster cache_posterCover = new Poster();
    static Poster cache_posterDetail;
    static ProviderInfo cache_provider;
    static RankLabel cache_rankLabel;
    public Poster posterCover = null;
    public Poster posterDetail = null;
    public String duration = "";
    public ProviderInfo provider = null;
    public byte type = 0;
    public RankLabel rankLabel = null;

    static {
        Poster poster = new Poster();
        cache_posterDetail = poster;
        cache_provider = new ProviderInfo();
        cache_rankLabel = new RankLabel();
    }

    public ONAVideoPoster() {
    }

    /**
     * Each constructor fills a leading run of fields in tag order. Fields not passed keep their
     * initial values: duration stays "", type stays 0, and the struct references stay null.
     */
    public ONAVideoPoster(Poster posterCover) {
        this.posterCover = posterCover;
    }

    public ONAVideoPoster(Poster posterCover, Poster posterDetail) {
        this.posterCover = posterCover;
        this.posterDetail = posterDetail;
    }

    public ONAVideoPoster(Poster posterCover, Poster posterDetail, String duration) {
        this.posterCover = posterCover;
        this.posterDetail = posterDetail;
        this.duration = duration;
    }

    public ONAVideoPoster(Poster posterCover, Poster posterDetail, String duration, ProviderInfo provider) {
        this.posterCover = posterCover;
        this.posterDetail = posterDetail;
        this.duration = duration;
        this.provider = provider;
    }

    public ONAVideoPoster(Poster posterCover, Poster posterDetail, String duration, ProviderInfo provider, byte type) {
        this.posterCover = posterCover;
        this.posterDetail = posterDetail;
        this.duration = duration;
        this.provider = provider;
        this.type = type;
    }

    public ONAVideoPoster(Poster posterCover, Poster posterDetail, String duration, ProviderInfo provider, byte type, RankLabel rankLabel) {
        this.posterCover = posterCover;
        this.posterDetail = posterDetail;
        this.duration = duration;
        this.provider = provider;
        this.type = type;
        this.rankLabel = rankLabel;
    }

    /**
     * Null reference fields are skipped, so their tags are absent from the output. type is a
     * primitive and is always written. Example: new ONAVideoPoster(cover) writes tag 0 with the
     * cover, tag 2 with the empty duration and tag 4 with type 0, and nothing for tags 1, 3 and 5.
     */
    @Override
    public void writeTo(JceOutputStream stream) {
        Poster posterCover = this.posterCover;
        if (posterCover != null) {
            stream.write(posterCover, 0);
        }
        Poster posterDetail = this.posterDetail;
        if (posterDetail != null) {
            stream.write(posterDetail, 1);
        }
        String duration = this.duration;
        if (duration != null) {
            stream.write(duration, 2);
        }
        ProviderInfo provider = this.provider;
        if (provider != null) {
            stream.write(provider, 3);
        }
        stream.write(this.type, 4);
        RankLabel rankLabel = this.rankLabel;
        if (rankLabel != null) {
            stream.write(rankLabel, 5);
        }
    }

    /**
     * Every tag is read as optional. For the byte, the current value is passed as the default, so
     * a stream without tag 4 leaves type unchanged instead of failing.
     */
    @Override
    public void readFrom(JceInputStream stream) {
        this.posterCover = (Poster) stream.read(cache_posterCover, 0, false);
        this.posterDetail = (Poster) stream.read(cache_posterDetail, 1, false);
        this.duration = stream.readString(2, false);
        this.provider = (ProviderInfo) stream.read(cache_provider, 3, false);
        this.type = stream.read(this.type, 4, false);
        this.rankLabel = (RankLabel) stream.read(cache_rankLabel, 5, false);
    }

    @Override
    public String toString() {
        // type is widened to int so it prints as a number rather than as a char or byte literal.
        return "ONAVideoPoster { posterCover= " + this.posterCover + ",posterDetail= " + this.posterDetail + ",duration= " + this.duration + ",provider= " + this.provider + ",type= " + ((int) this.type) + ",rankLabel= " + this.rankLabel + " }";
    }
}
