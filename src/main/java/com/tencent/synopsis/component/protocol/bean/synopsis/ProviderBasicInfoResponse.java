/*
 * Holds a provider basic info reply made of a ProviderInfo, an AttentItem, a ProviderNavigation, a
 * background image URL, a flag for showing the fans number and a ShareItem, encoded as JCE tags 0
 * to 5. writeTo and readFrom walk the fields in the same tag order, so a new field needs an unused
 * tag and matching changes in both methods. The static cache instances are created once when the
 * class loads and are shared by all instances. They are passed to the input stream only as type
 * templates for the nested structs.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ProviderBasicInfoResponse extends JceStruct {
    /**
     * The four cache fields are used only as arguments to the stream's read calls. readFrom
     * assigns the returned values to the instance fields, never the caches themselves.
     */
    static ProviderInfo cache_providerInfo = new ProviderInfo();
    static AttentItem cache_attentItem = new AttentItem();
    static ProviderNavigation cache_navigation = new ProviderNavigation();
    static ShareItem cache_shareItem = new ShareItem();
    public ProviderInfo providerInfo = null;
    public AttentItem attentItem = null;
    public ProviderNavigation navigation = null;
    public String providerBgImageURL = "";
    /**
     * Unlike the other fields, this defaults to true rather than a zero value, so a response built
     * with fewer than five constructor arguments keeps true.
     */
    public boolean isShowCPFansNumber = true;
    public ShareItem shareItem = null;

    public ProviderBasicInfoResponse() {
    }

    public ProviderBasicInfoResponse(ProviderInfo providerInfo) {
        this.providerInfo = providerInfo;
    }

    public ProviderBasicInfoResponse(ProviderInfo providerInfo, AttentItem attentItem) {
        this.providerInfo = providerInfo;
        this.attentItem = attentItem;
    }

    public ProviderBasicInfoResponse(ProviderInfo providerInfo, AttentItem attentItem, ProviderNavigation navigation) {
        this.providerInfo = providerInfo;
        this.attentItem = attentItem;
        this.navigation = navigation;
    }

    public ProviderBasicInfoResponse(ProviderInfo providerInfo, AttentItem attentItem, ProviderNavigation navigation, String providerBgImageURL) {
        this.providerInfo = providerInfo;
        this.attentItem = attentItem;
        this.navigation = navigation;
        this.providerBgImageURL = providerBgImageURL;
    }

    public ProviderBasicInfoResponse(ProviderInfo providerInfo, AttentItem attentItem, ProviderNavigation navigation, String providerBgImageURL, boolean isShowCPFansNumber) {
        this.providerInfo = providerInfo;
        this.attentItem = attentItem;
        this.navigation = navigation;
        this.providerBgImageURL = providerBgImageURL;
        this.isShowCPFansNumber = isShowCPFansNumber;
    }

    public ProviderBasicInfoResponse(ProviderInfo providerInfo, AttentItem attentItem, ProviderNavigation navigation, String providerBgImageURL, boolean isShowCPFansNumber, ShareItem shareItem) {
        this.providerInfo = providerInfo;
        this.attentItem = attentItem;
        this.navigation = navigation;
        this.providerBgImageURL = providerBgImageURL;
        this.isShowCPFansNumber = isShowCPFansNumber;
        this.shareItem = shareItem;
    }

    /**
     * Object fields are written only when non-null, while the boolean at tag 4 is always written
     * because a primitive has no null state. For example, a default instance writes only tag 3
     * (the empty string) and tag 4 (true).
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        ProviderInfo providerInfo = this.providerInfo;
        if (providerInfo != null) {
            jceOutputStream.write(providerInfo, 0);
        }
        AttentItem attentItem = this.attentItem;
        if (attentItem != null) {
            jceOutputStream.write(attentItem, 1);
        }
        ProviderNavigation providerNavigation = this.navigation;
        if (providerNavigation != null) {
            jceOutputStream.write(providerNavigation, 2);
        }
        String providerBgImageURL = this.providerBgImageURL;
        if (providerBgImageURL != null) {
            jceOutputStream.write(providerBgImageURL, 3);
        }
        jceOutputStream.write(this.isShowCPFansNumber, 4);
        ShareItem shareItem = this.shareItem;
        if (shareItem != null) {
            jceOutputStream.write(shareItem, 5);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The explicit JceStruct casts select the struct overload of read. Each call returns a
        // JceStruct that is then cast back to the concrete field type.
        this.providerInfo = (ProviderInfo) jceInputStream.read((JceStruct) cache_providerInfo, 0, false);
        this.attentItem = (AttentItem) jceInputStream.read((JceStruct) cache_attentItem, 1, false);
        this.navigation = (ProviderNavigation) jceInputStream.read((JceStruct) cache_navigation, 2, false);
        this.providerBgImageURL = jceInputStream.readString(3, false);
        // The field's own current value is passed as the fallback, so an incoming message without
        // tag 4 leaves the flag unchanged.
        this.isShowCPFansNumber = jceInputStream.read(this.isShowCPFansNumber, 4, false);
        this.shareItem = (ShareItem) jceInputStream.read((JceStruct) cache_shareItem, 5, false);
    }

    public String toString() {
        return "ProviderBasicInfoResponse { providerInfo= " + this.providerInfo + ",attentItem= " + this.attentItem + ",navigation= " + this.navigation + ",providerBgImageURL= " + this.providerBgImageURL + ",isShowCPFansNumber= " + this.isShowCPFansNumber + ",shareItem= " + this.shareItem + " }";
    }
}
