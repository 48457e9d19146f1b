/*
 * Bundles the data returned for one theme under JCE tags 0 to 7, in this order: an error record, a
 * profile, a related profile, a BestShortComments record, a contributor list, a poster list, a
 * posting-permission flag and a click report event. writeTo skips each null reference field but
 * always writes the boolean at tag 6. readFrom reads all eight tags as optional. Static templates,
 * built at class load, tell the reader the struct or list element type for each tag. Each of the
 * two list templates holds one element for that purpose.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ThemeDataResponse extends JceStruct {
    /**
     * Class-wide templates that readFrom uses only to name the struct type expected at tags 0 to
     * 3.
     */
    static ErrorInfo cache_error = new ErrorInfo();
    static ThemeProfile cache_profile = new ThemeProfile();
    static ThemeRelatedProfile cache_relatedProfile = new ThemeRelatedProfile();
    static BestShortComments cache_bestComments = new BestShortComments();
    static ArrayList<UserInfo> cache_contributeLst = new ArrayList<>();
    /**
     * Assigned in the static block below, where it also receives its sample Poster element.
     */
    static ArrayList<Poster> cache_adLst;
    static ReportEvent cache_contributeLstClick;
    public ErrorInfo error = null;
    public ThemeProfile profile = null;
    public ThemeRelatedProfile relatedProfile = null;
    public BestShortComments bestComments = null;
    public ArrayList<UserInfo> contributeLst = null;
    /**
     * A null reference field is left out of the output entirely, so a receiver sees its tag as
     * absent.
     */
    public ArrayList<Poster> adLst = null;

    /**
     * 用户在该Theme下是否可以发帖, true表示可以发帖, false表示不可以发帖
     **/
    public boolean canPublishFeed = true;

    /**
     * Written under tag 7, after the flag, which makes it the last field on the wire.
     */
    public ReportEvent contributeLstClick = null;

    static {
        // Each list template gets exactly one default element, which the JCE reader uses to learn
        // the element type for tags 4 and 5.
        UserInfo cache_elem0 = new UserInfo();
        cache_contributeLst.add(cache_elem0);
        cache_adLst = new ArrayList<>();
        Poster cache_elem1 = new Poster();
        cache_adLst.add(cache_elem1);
        cache_contributeLstClick = new ReportEvent();
    }

    /**
     * The constructors fill fields in tag order, each one adding one more field; omitted fields
     * keep their defaults, which are null for references and true for canPublishFeed.
     */
    public ThemeDataResponse() {
    }

    public ThemeDataResponse(ErrorInfo error) {
        this.error = error;
    }

    public ThemeDataResponse(ErrorInfo error, ThemeProfile profile) {
        this.error = error;
        this.profile = profile;
    }

    public ThemeDataResponse(ErrorInfo error, ThemeProfile profile, ThemeRelatedProfile relatedProfile) {
        this.error = error;
        this.profile = profile;
        this.relatedProfile = relatedProfile;
    }

    public ThemeDataResponse(ErrorInfo error, ThemeProfile profile, ThemeRelatedProfile relatedProfile, BestShortComments bestComments) {
        this.error = error;
        this.profile = profile;
        this.relatedProfile = relatedProfile;
        this.bestComments = bestComments;
    }

    public ThemeDataResponse(ErrorInfo error, ThemeProfile profile, ThemeRelatedProfile relatedProfile, BestShortComments bestComments, ArrayList<UserInfo> contributeLst) {
        this.error = error;
        this.profile = profile;
        this.relatedProfile = relatedProfile;
        this.bestComments = bestComments;
        this.contributeLst = contributeLst;
    }

    public ThemeDataResponse(ErrorInfo error, ThemeProfile profile, ThemeRelatedProfile relatedProfile, BestShortComments bestComments, ArrayList<UserInfo> contributeLst, ArrayList<Poster> adLst) {
        this.error = error;
        this.profile = profile;
        this.relatedProfile = relatedProfile;
        this.bestComments = bestComments;
        this.contributeLst = contributeLst;
        this.adLst = adLst;
    }

    public ThemeDataResponse(ErrorInfo error, ThemeProfile profile, ThemeRelatedProfile relatedProfile, BestShortComments bestComments, ArrayList<UserInfo> contributeLst, ArrayList<Poster> adLst, boolean canPublishFeed) {
        this.error = error;
        this.profile = profile;
        this.relatedProfile = relatedProfile;
        this.bestComments = bestComments;
        this.contributeLst = contributeLst;
        this.adLst = adLst;
        this.canPublishFeed = canPublishFeed;
    }

    public ThemeDataResponse(ErrorInfo error, ThemeProfile profile, ThemeRelatedProfile relatedProfile, BestShortComments bestComments, ArrayList<UserInfo> contributeLst, ArrayList<Poster> adLst, boolean canPublishFeed, ReportEvent contributeLstClick) {
        this.error = error;
        this.profile = profile;
        this.relatedProfile = relatedProfile;
        this.bestComments = bestComments;
        this.contributeLst = contributeLst;
        this.adLst = adLst;
        this.canPublishFeed = canPublishFeed;
        this.contributeLstClick = contributeLstClick;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        ErrorInfo error = this.error;
        if (error != null) {
            jceOutputStream.write(error, 0);
        }
        ThemeProfile profile = this.profile;
        if (profile != null) {
            jceOutputStream.write(profile, 1);
        }
        ThemeRelatedProfile relatedProfile = this.relatedProfile;
        if (relatedProfile != null) {
            jceOutputStream.write(relatedProfile, 2);
        }
        BestShortComments bestComments = this.bestComments;
        if (bestComments != null) {
            jceOutputStream.write(bestComments, 3);
        }
        ArrayList<UserInfo> contributeLst = this.contributeLst;
        if (contributeLst != null) {
            jceOutputStream.write(contributeLst, 4);
        }
        ArrayList<Poster> adLst = this.adLst;
        if (adLst != null) {
            jceOutputStream.write(adLst, 5);
        }
        // The flag is primitive and always written, so a receiver gets tag 6 even when every other
        // field is null.
        jceOutputStream.write(this.canPublishFeed, 6);
        ReportEvent contributeLstClick = this.contributeLstClick;
        if (contributeLstClick != null) {
            jceOutputStream.write(contributeLstClick, 7);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Every read is optional, so a response with only some tags present still decodes.
        this.error = (ErrorInfo) jceInputStream.read(cache_error, 0, false);
        this.profile = (ThemeProfile) jceInputStream.read(cache_profile, 1, false);
        this.relatedProfile = (ThemeRelatedProfile) jceInputStream.read(cache_relatedProfile, 2, false);
        this.bestComments = (BestShortComments) jceInputStream.read(cache_bestComments, 3, false);
        // Unchecked raw casts: each list's element type is fixed by its one-element template, not
        // by the field's generic type.
        this.contributeLst = (ArrayList) jceInputStream.read(cache_contributeLst, 4, false);
        this.adLst = (ArrayList) jceInputStream.read(cache_adLst, 5, false);
        // The current flag is passed as the fallback, so when tag 6 is missing a fresh object
        // keeps canPublishFeed true and permits posting by default.
        this.canPublishFeed = jceInputStream.read(this.canPublishFeed, 6, false);
        this.contributeLstClick = (ReportEvent) jceInputStream.read(cache_contributeLstClick, 7, false);
    }

    @Override
    public String toString() {
        return "ThemeDataResponse { error= " + this.error + ",profile= " + this.profile + ",relatedProfile= " + this.relatedProfile + ",bestComments= " + this.bestComments + ",contributeLst= " + this.contributeLst + ",adLst= " + this.adLst + ",canPublishFeed= " + this.canPublishFeed + ",contributeLstClick= " + this.contributeLstClick + " }";
    }
}
