/*
 * Encodes and decodes an album header view as JCE tags: title 0, provider 1, collect amount 2 and
 * background URL 3, all optional when read. The constructors set every field to its default first,
 * then copy the arguments given in order. writeTo leaves out whichever fields are null.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ONAAlbumHeadView extends JceStruct {
    /**
     * Static ProviderInfo template, shared by all instances, that readFrom uses to decode tag 1.
     */
    static ProviderInfo cache_provider;
    public String bgUrl;
    public String collectAmount;
    public ProviderInfo provider;
    public String title;

    public ONAAlbumHeadView() {
        this.title = "";
        this.provider = null;
        this.collectAmount = "";
        this.bgUrl = "";
    }

    public ONAAlbumHeadView(String title) {
        this.title = "";
        this.provider = null;
        this.collectAmount = "";
        this.bgUrl = "";
        this.title = title;
    }

    public ONAAlbumHeadView(String title, ProviderInfo provider) {
        this.title = "";
        this.provider = null;
        this.collectAmount = "";
        this.bgUrl = "";
        this.title = title;
        this.provider = provider;
    }

    public ONAAlbumHeadView(String title, ProviderInfo provider, String collectAmount) {
        this.title = "";
        this.provider = null;
        this.collectAmount = "";
        this.bgUrl = "";
        this.title = title;
        this.provider = provider;
        this.collectAmount = collectAmount;
    }

    /**
     * Example: new ONAAlbumHeadView(null, prov, "3", "u") keeps title null. writeTo then writes
     * tags 1, 2 and 3 only.
     */
    public ONAAlbumHeadView(String title, ProviderInfo provider, String collectAmount, String bgUrl) {
        this.title = "";
        this.provider = null;
        this.collectAmount = "";
        this.bgUrl = "";
        this.title = title;
        this.provider = provider;
        this.collectAmount = collectAmount;
        this.bgUrl = bgUrl;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // The tag numbers here must match readFrom. A peer decoding tag 0 expects the title
        // string.
        String title = this.title;
        if (title != null) {
            jceOutputStream.write(title, 0);
        }
        ProviderInfo provider = this.provider;
        if (provider != null) {
            jceOutputStream.write(provider, 1);
        }
        String collectAmount = this.collectAmount;
        if (collectAmount != null) {
            jceOutputStream.write(collectAmount, 2);
        }
        String bgUrl = this.bgUrl;
        if (bgUrl != null) {
            jceOutputStream.write(bgUrl, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.title = jceInputStream.readString(0, false);
        // The provider is decoded into a new object of the template's type and then assigned.
        this.provider = (ProviderInfo) jceInputStream.read(cache_provider, 1, false);
        this.collectAmount = jceInputStream.readString(2, false);
        this.bgUrl = jceInputStream.readString(3, false);
    }

    static {
        // Runs once when the class loads and builds the provider template.
        cache_provider = new ProviderInfo();
    }
}
