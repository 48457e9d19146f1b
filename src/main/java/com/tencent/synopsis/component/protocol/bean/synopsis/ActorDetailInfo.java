/*
 * Gathers what is shown for one actor: the ActorInfo summary, a list of basic-info strings, an
 * introduction, a list of productions, a role and two TitleAction entries. writeTo and readFrom
 * map these in declaration order to JCE tags 0 through 6, and every tag is optional. The static
 * cache_ fields are type templates for the decoder and are shared by all instances. Each list
 * template holds one sample element so the decoder knows the element type of that list.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ActorDetailInfo extends JceStruct {
    static ActorInfo cache_actorInfo = new ActorInfo();
    /**
     * The single empty-string element added in the static block marks tag 1 as a list of strings
     * for the decoder.
     */
    static ArrayList<String> cache_basicInfos = new ArrayList<>();
    /**
     * Left unset here and given one blank ActorProductionItem in the static block, which makes tag
     * 3 decode as a list of those items.
     */
    static ArrayList<ActorProductionItem> cache_actorProductionItems;
    /**
     * titleAction and themeAction both hold a TitleAction but each has its own template, one for
     * tag 4 and one for tag 6.
     */
    static TitleAction cache_titleAction;
    static RoleInfo cache_roleInfo;
    static TitleAction cache_themeAction;
    public ActorInfo actorInfo = null;
    public ArrayList<String> basicInfos = null;
    public String introduction = "";
    public ArrayList<ActorProductionItem> actorProductionItems = null;
    public TitleAction titleAction = null;
    public RoleInfo roleInfo = null;
    public TitleAction themeAction = null;

    static {
        // This block runs once at class load after the field initializers above, so
        // cache_basicInfos already exists when its sample element is added.
        cache_basicInfos.add("");
        cache_actorProductionItems = new ArrayList<>();
        cache_actorProductionItems.add(new ActorProductionItem());
        cache_titleAction = new TitleAction();
        cache_roleInfo = new RoleInfo();
        cache_themeAction = new TitleAction();
    }

    /**
     * Every reference field stays null except introduction, which starts as an empty string.
     */
    public ActorDetailInfo() {
    }

    /**
     * Each longer constructor sets one more field in tag order, and fields not passed keep their
     * defaults. Lists are stored by reference, so later changes the caller makes to them show up
     * in this object.
     */
    public ActorDetailInfo(ActorInfo actorInfo) {
        this.actorInfo = actorInfo;
    }

    public ActorDetailInfo(ActorInfo actorInfo, ArrayList<String> basicInfos) {
        this.actorInfo = actorInfo;
        this.basicInfos = basicInfos;
    }

    public ActorDetailInfo(ActorInfo actorInfo, ArrayList<String> basicInfos, String introduction) {
        this.actorInfo = actorInfo;
        this.basicInfos = basicInfos;
        this.introduction = introduction;
    }

    public ActorDetailInfo(ActorInfo actorInfo, ArrayList<String> basicInfos, String introduction, ArrayList<ActorProductionItem> actorProductionItems) {
        this.actorInfo = actorInfo;
        this.basicInfos = basicInfos;
        this.introduction = introduction;
        this.actorProductionItems = actorProductionItems;
    }

    public ActorDetailInfo(ActorInfo actorInfo, ArrayList<String> basicInfos, String introduction, ArrayList<ActorProductionItem> actorProductionItems, TitleAction titleAction) {
        this.actorInfo = actorInfo;
        this.basicInfos = basicInfos;
        this.introduction = introduction;
        this.actorProductionItems = actorProductionItems;
        this.titleAction = titleAction;
    }

    public ActorDetailInfo(ActorInfo actorInfo, ArrayList<String> basicInfos, String introduction, ArrayList<ActorProductionItem> actorProductionItems, TitleAction titleAction, RoleInfo roleInfo) {
        this.actorInfo = actorInfo;
        this.basicInfos = basicInfos;
        this.introduction = introduction;
        this.actorProductionItems = actorProductionItems;
        this.titleAction = titleAction;
        this.roleInfo = roleInfo;
    }

    public ActorDetailInfo(ActorInfo actorInfo, ArrayList<String> basicInfos, String introduction, ArrayList<ActorProductionItem> actorProductionItems, TitleAction titleAction, RoleInfo roleInfo, TitleAction themeAction) {
        this.actorInfo = actorInfo;
        this.basicInfos = basicInfos;
        this.introduction = introduction;
        this.actorProductionItems = actorProductionItems;
        this.titleAction = titleAction;
        this.roleInfo = roleInfo;
        this.themeAction = themeAction;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // Null members are skipped, so a detail built from just an ActorInfo writes only tag 0.
        ActorInfo actorInfo = this.actorInfo;
        if (actorInfo != null) {
            jceOutputStream.write(actorInfo, 0);
        }
        ArrayList<String> basicInfos = this.basicInfos;
        if (basicInfos != null) {
            jceOutputStream.write(basicInfos, 1);
        }
        String introduction = this.introduction;
        if (introduction != null) {
            jceOutputStream.write(introduction, 2);
        }
        ArrayList<ActorProductionItem> actorProductionItems = this.actorProductionItems;
        if (actorProductionItems != null) {
            jceOutputStream.write(actorProductionItems, 3);
        }
        TitleAction titleAction = this.titleAction;
        if (titleAction != null) {
            jceOutputStream.write(titleAction, 4);
        }
        RoleInfo roleInfo = this.roleInfo;
        if (roleInfo != null) {
            jceOutputStream.write(roleInfo, 5);
        }
        TitleAction themeAction = this.themeAction;
        if (themeAction != null) {
            jceOutputStream.write(themeAction, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Every tag is read as optional, so a stream missing any of them still decodes. The raw
        // ArrayList casts rely on the list templates to give the right element types.
        this.actorInfo = (ActorInfo) jceInputStream.read(cache_actorInfo, 0, false);
        this.basicInfos = (ArrayList) jceInputStream.read(cache_basicInfos, 1, false);
        this.introduction = jceInputStream.readString(2, false);
        this.actorProductionItems = (ArrayList) jceInputStream.read(cache_actorProductionItems, 3, false);
        this.titleAction = (TitleAction) jceInputStream.read(cache_titleAction, 4, false);
        this.roleInfo = (RoleInfo) jceInputStream.read(cache_roleInfo, 5, false);
        this.themeAction = (TitleAction) jceInputStream.read(cache_themeAction, 6, false);
    }

    @Override
    public String toString() {
        // Nested structs and lists print through their own toString, and null members appear as
        // the text null.
        return "ActorDetailInfo { actorInfo= " + this.actorInfo + ",basicInfos= " + this.basicInfos + ",introduction= " + this.introduction + ",actorProductionItems= " + this.actorProductionItems + ",titleAction= " + this.titleAction + ",roleInfo= " + this.roleInfo + ",themeAction= " + this.themeAction + " }";
    }
}
