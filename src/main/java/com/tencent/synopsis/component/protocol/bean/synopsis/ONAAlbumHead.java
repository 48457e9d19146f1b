/*
 * Holds an album header's title, provider info, collect amount and background URL as JCE tags 0 to
 * 3. writeTo skips any null field. readFrom reads all four tags as optional and decodes tag 1
 * through the shared ProviderInfo template. collectAmount is a String, so the amount travels as
 * text.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ONAAlbumHead extends JceStruct {
    /**
     * Type template for tag 1, shared by every instance and created in the static block.
     */
    static ProviderInfo cache_provider;
    public String bgUrl;
    public String collectAmount;
    public ProviderInfo provider;
    public String title;

    public ONAAlbumHead() {
        this.title = "";
        this.provider = null;
        this.collectAmount = "";
        this.bgUrl = "";
    }

    public ONAAlbumHead(String title) {
        this.title = "";
        this.provider = null;
        this.collectAmount = "";
        this.bgUrl = "";
        this.title = title;
    }

    public ONAAlbumHead(String title, ProviderInfo provider) {
        this.title = "";
        this.provider = null;
        this.collectAmount = "";
        this.bgUrl = "";
        this.title = title;
        this.provider = provider;
    }

    /**
     * Example: new ONAAlbumHead("t", prov, "12") leaves bgUrl as "". That value is non-null, so
     * writeTo still emits tag 3 as an empty string.
     */
    public ONAAlbumHead(String title, ProviderInfo provider, String collectAmount) {
        this.title = "";
        this.provider = null;
        this.collectAmount = "";
        this.bgUrl = "";
        this.title = title;
        this.provider = provider;
        this.collectAmount = collectAmount;
    }

    public ONAAlbumHead(String title, ProviderInfo provider, String collectAmount, String bgUrl) {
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
        String title = this.title;
        if (title != null) {
            jceOutputStream.write(title, 0);
        }
        // A null provider means tag 1 is not written at all.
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
        // The cached ProviderInfo only tells the stream what to build; the decoded object is what
        // gets assigned to provider.
        this.provider = (ProviderInfo) jceInputStream.read(cache_provider, 1, false);
        this.collectAmount = jceInputStream.readString(2, false);
        // bgUrl takes the readString result as is, with no fallback to the constructor's "".
        this.bgUrl = jceInputStream.readString(3, false);
    }

    @Override
    public String toString() {
        return "ONAAlbumHead { title= " + this.title + ",provider= " + this.provider + ",collectAmount= " + this.collectAmount + ",bgUrl= " + this.bgUrl + " }";
    }

    static {
        // Creates the template at class load so readFrom can use it right away.
        cache_provider = new ProviderInfo();
    }
}
