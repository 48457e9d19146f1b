/*
 * Holds one provider's profile as a JCE struct and converts it to and from the tagged binary form
 * used by JceOutputStream and JceInputStream. writeTo emits each field under a fixed tag from 0 to
 * 22 in ascending order, skipping string, struct and list fields that are null. readFrom reads the
 * same tags back, in the same order and all as optional. The static cache_ objects are shared by
 * every instance and are handed to the input stream as templates, so it knows which type to decode
 * for nested structs and lists. The many constructors differ only in how many leading fields, in
 * tag order, they fill; the rest keep their defaults.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ProviderInfo extends JceStruct {
    /**
     * Shared templates for the nested structs at tags 0, 8 and 9. readFrom passes them to the
     * stream to say which struct type to decode, so they must be non-null before the first read.
     * Every instance of the class reads through these same objects.
     */
    static ProviderAccount cache_account = new ProviderAccount();
    static Action cache_action = new Action();
    static LikeItem cache_attentionItem = new LikeItem();
    /**
     * These templates are filled in the static block below rather than here. The one element each
     * list template holds tells the stream what type of element to build when it decodes that
     * list.
     */
    static ArrayList<String> cache_displayInfos;
    static ReportEvent cache_providerReport;
    /**
     * Tags 14, 15 and 18 each get their own Action template, separate from the one used for tag 8,
     * although all four are of the same type.
     */
    static Action cache_followingListAction;
    static Action cache_fansListAction;
    static ArrayList<HightLightedItem> cache_highlightName;
    static Action cache_themeListAction;
    static int cache_gender;
    /**
     * The defaults decide what writeTo sends. Nested structs and lists start as null and are left
     * out of the stream. Strings start as "" and are written as empty strings under their tag
     * unless someone sets them to null.
     */
    public ProviderAccount account = null;
    public String name = "";
    public String faceImageURL = "";
    public String description = "";
    /**
     * The counts here and at followingCount and themeCount are held as strings, so tags 4, 5, 6,
     * 13 and 17 carry text. Any numeric use has to parse them, and a null count drops its tag
     * entirely.
     */
    public String fansCount = "";
    public String playCount = "";
    public String worksCount = "";
    public String likeKey = "";
    public Action action = null;
    public LikeItem attentionItem = null;
    /**
     * A list of plain strings at tag 10. readFrom replaces this reference with whatever list the
     * stream builds. The constructors keep the caller's list object itself, so later changes to
     * that list show up here.
     */
    public ArrayList<String> displayInfos = null;
    public ReportEvent providerReport = null;
    public String badgeUrl = "";
    public String followingCount = "";
    public Action followingListAction = null;
    public Action fansListAction = null;
    /**
     * A list at tag 16 whose elements are HightLightedItem structs. Null means the tag is omitted,
     * whereas an empty list is still written.
     */
    public ArrayList<HightLightedItem> highlightName = null;
    public String themeCount = "";
    public Action themeListAction = null;
    /**
     * This is a primitive, so it can never be null and writeTo emits it at tag 19 in every case,
     * even when it is 0.
     */
    public int gender = 0;
    /**
     * These are the strings for tags 20 to 22. Like the other strings, they go out as "" when
     * untouched, so a reader gets the same empty value for an unset field as for one set to "".
     */
    public String birthday = "";
    public String province = "";
    public String city = "";

    /**
     * Fields are written in strictly ascending tag order, 0 to 22, the same order readFrom uses,
     * so a new field has to sit at the same position in both methods. Each null check leaves that
     * tag out, so to a reader null and absent look the same. For example, new ProviderInfo(acct,
     * "n") with a non-null acct writes tags 0 and 1, empty strings at 2 to 7, 12, 13, 17 and 20 to
     * 22, and gender 0 at 19. Nothing is written at 8 to 11, 14 to 16 or 18.
     */
    @Override
    public void writeTo(JceOutputStream bos) {
        // The cast selects the JceStruct overload of write, so the account is encoded as a nested
        // struct under tag 0 rather than as a generic object.
        if (this.account != null) {
            bos.write((JceStruct) this.account, 0);
        }
        if (this.name != null) {
            bos.write(this.name, 1);
        }
        if (this.faceImageURL != null) {
            bos.write(this.faceImageURL, 2);
        }
        if (this.description != null) {
            bos.write(this.description, 3);
        }
        if (this.fansCount != null) {
            bos.write(this.fansCount, 4);
        }
        if (this.playCount != null) {
            bos.write(this.playCount, 5);
        }
        if (this.worksCount != null) {
            bos.write(this.worksCount, 6);
        }
        if (this.likeKey != null) {
            bos.write(this.likeKey, 7);
        }
        if (this.action != null) {
            // Action is encoded as a nested struct, and the same treatment applies to the other
            // Action fields at tags 14, 15 and 18.
            bos.write((JceStruct) this.action, 8);
        }
        if (this.attentionItem != null) {
            bos.write((JceStruct) this.attentionItem, 9);
        }
        if (this.displayInfos != null) {
            // The list goes through the collection overload of write, which encodes each element
            // in turn. An empty list still produces tag 10.
            bos.write(this.displayInfos, 10);
        }
        if (this.providerReport != null) {
            bos.write((JceStruct) this.providerReport, 11);
        }
        if (this.badgeUrl != null) {
            bos.write(this.badgeUrl, 12);
        }
        if (this.followingCount != null) {
            bos.write(this.followingCount, 13);
        }
        if (this.followingListAction != null) {
            bos.write((JceStruct) this.followingListAction, 14);
        }
        if (this.fansListAction != null) {
            bos.write((JceStruct) this.fansListAction, 15);
        }
        if (this.highlightName != null) {
            bos.write(this.highlightName, 16);
        }
        if (this.themeCount != null) {
            bos.write(this.themeCount, 17);
        }
        // Tag 18 is the last struct-valued field. The int at tag 19 that follows has no guard.
        if (this.themeListAction != null) {
            bos.write((JceStruct) this.themeListAction, 18);
        }
        // An int cannot be null, so there is no check, and tag 19 is present in every serialized
        // ProviderInfo.
        bos.write(this.gender, 19);
        if (this.birthday != null) {
            bos.write(this.birthday, 20);
        }
        if (this.province != null) {
            bos.write(this.province, 21);
        }
        if (this.city != null) {
            bos.write(this.city, 22);
        }
    }

    /**
     * Every tag is read as optional (false), in the same ascending order writeTo uses. Each result
     * is assigned straight into its field, overwriting whatever was there, so this method does not
     * keep a field's constructor default; what an absent tag yields depends on the stream. Struct
     * and list reads depend on the static templates, which the class's static initialization has
     * already set up by the time any instance exists.
     */
    @Override
    public void readFrom(JceInputStream bis) {
        // The returned object is cast back to ProviderAccount. The template passed in only tells
        // the stream which struct type to decode at tag 0.
        this.account = (ProviderAccount) bis.read((JceStruct) cache_account, 0, false);
        // Strings are read with readString rather than the template-based read, which is why none
        // of them has a cache_ entry.
        this.name = bis.readString(1, false);
        this.faceImageURL = bis.readString(2, false);
        this.description = bis.readString(3, false);
        this.fansCount = bis.readString(4, false);
        this.playCount = bis.readString(5, false);
        this.worksCount = bis.readString(6, false);
        this.likeKey = bis.readString(7, false);
        this.action = (Action) bis.read((JceStruct) cache_action, 8, false);
        this.attentionItem = (LikeItem) bis.read((JceStruct) cache_attentionItem, 9, false);
        // This is an unchecked cast. The stream returns an Object shaped like the template list,
        // so the String element type depends on cache_displayInfos holding a single String.
        this.displayInfos = (ArrayList<String>) bis.read((Object) cache_displayInfos, 10, false);
        this.providerReport = (ReportEvent) bis.read((JceStruct) cache_providerReport, 11, false);
        this.badgeUrl = bis.readString(12, false);
        this.followingCount = bis.readString(13, false);
        this.followingListAction = (Action) bis.read((JceStruct) cache_followingListAction, 14, false);
        this.fansListAction = (Action) bis.read((JceStruct) cache_fansListAction, 15, false);
        // The same unchecked-cast pattern as tag 10 is used here, with the element type taken from
        // the single HightLightedItem in cache_highlightName.
        this.highlightName = (ArrayList<HightLightedItem>) bis.read((Object) cache_highlightName, 16, false);
        this.themeCount = bis.readString(17, false);
        this.themeListAction = (Action) bis.read((JceStruct) cache_themeListAction, 18, false);
        // The current gender is passed in as the fallback value. If tag 19 is missing, the field
        // keeps what it held before the read, which is 0 for a fresh instance.
        this.gender = bis.read(this.gender, 19, false);
        this.birthday = bis.readString(20, false);
        this.province = bis.readString(21, false);
        this.city = bis.readString(22, false);
    }


    /**
     * Every field is concatenated in tag order. Null fields print as "null", and nested structs
     * and lists print through their own toString, so the output grows with list sizes.
     */
    @Override
    public String toString() {
        return "ProviderInfo { account= " + this.account + ",name= " + this.name + ",faceImageURL= " + this.faceImageURL + ",description= " + this.description + ",fansCount= " + this.fansCount + ",playCount= " + this.playCount + ",worksCount= " + this.worksCount + ",likeKey= " + this.likeKey + ",action= " + this.action + ",attentionItem= " + this.attentionItem + ",displayInfos= " + this.displayInfos + ",providerReport= " + this.providerReport + ",badgeUrl= " + this.badgeUrl + ",followingCount= " + this.followingCount + ",followingListAction= " + this.followingListAction + ",fansListAction= " + this.fansListAction + ",highlightName= " + this.highlightName + ",themeCount= " + this.themeCount + ",themeListAction= " + this.themeListAction + ",gender= " + this.gender + ",birthday= " + this.birthday + ",province= " + this.province + ",city= " + this.city + " }";
    }

    static {
        // This block runs once when the class loads, after the field initializers above, and
        // builds the remaining templates. Each list template gets exactly one element, "" for
        // displayInfos and an empty HightLightedItem for highlightName, so list decoding in
        // readFrom has an element type to work from.
        ArrayList<String> tmp = new ArrayList<>();
        cache_displayInfos = tmp;
        tmp.add("");
        cache_providerReport = new ReportEvent();
        cache_followingListAction = new Action();
        cache_fansListAction = new Action();
        cache_highlightName = new ArrayList<>();
        cache_highlightName.add(new HightLightedItem());
        cache_themeListAction = new Action();
        cache_gender = 0;
    }

    /**
     * The full constructor covers tags 0 to 22 in order, with one parameter per field. The result
     * equals the arguments. Passing null for a string, struct or list makes writeTo omit that tag,
     * while gender is always sent.
     */
    public ProviderInfo(ProviderAccount account, String name, String faceImageURL, String description, String fansCount, String playCount, String worksCount, String likeKey, Action action, LikeItem attentionItem, ArrayList<String> displayInfos, ReportEvent providerReport, String badgeUrl, String followingCount, Action followingListAction, Action fansListAction, ArrayList<HightLightedItem> highlightName, String themeCount, Action themeListAction, int gender, String birthday, String province, String city) {
        // All of these resets are overwritten by the assignments that follow, so dropping them
        // would not change what this constructor produces.
        this.account = null;
        this.name = "";
        this.faceImageURL = "";
        this.description = "";
        this.fansCount = "";
        this.playCount = "";
        this.worksCount = "";
        this.likeKey = "";
        this.action = null;
        this.attentionItem = null;
        this.displayInfos = null;
        this.providerReport = null;
        this.badgeUrl = "";
        this.followingCount = "";
        this.followingListAction = null;
        this.fansListAction = null;
        this.highlightName = null;
        this.themeCount = "";
        this.themeListAction = null;
        this.gender = 0;
        this.birthday = "";
        this.province = "";
        this.city = "";
        // Parameters are stored as given, with no null checks or copies. A null string here
        // replaces the "" default and makes writeTo skip that tag.
        this.account = account;
        this.name = name;
        this.faceImageURL = faceImageURL;
        this.description = description;
        this.fansCount = fansCount;
        this.playCount = playCount;
        this.worksCount = worksCount;
        this.likeKey = likeKey;
        this.action = action;
        this.attentionItem = attentionItem;
        this.displayInfos = displayInfos;
        this.providerReport = providerReport;
        this.badgeUrl = badgeUrl;
        this.followingCount = followingCount;
        this.followingListAction = followingListAction;
        this.fansListAction = fansListAction;
        this.highlightName = highlightName;
        this.themeCount = themeCount;
        this.themeListAction = themeListAction;
        this.gender = gender;
        this.birthday = birthday;
        this.province = province;
        this.city = city;
    }

    /**
     * This is the full constructor without city. City stays "" and is still written at tag 22 as
     * an empty string.
     */
    public ProviderInfo(ProviderAccount account, String name, String faceImageURL, String description, String fansCount, String playCount, String worksCount, String likeKey, Action action, LikeItem attentionItem, ArrayList<String> displayInfos, ReportEvent providerReport, String badgeUrl, String followingCount, Action followingListAction, Action fansListAction, ArrayList<HightLightedItem> highlightName, String themeCount, Action themeListAction, int gender, String birthday, String province) {
        this.account = null;
        this.name = "";
        this.faceImageURL = "";
        this.description = "";
        this.fansCount = "";
        this.playCount = "";
        this.worksCount = "";
        this.likeKey = "";
        this.action = null;
        this.attentionItem = null;
        this.displayInfos = null;
        this.providerReport = null;
        this.badgeUrl = "";
        this.followingCount = "";
        this.followingListAction = null;
        this.fansListAction = null;
        this.highlightName = null;
        this.themeCount = "";
        this.themeListAction = null;
        this.gender = 0;
        this.birthday = "";
        this.province = "";
        this.city = "";
        this.account = account;
        this.name = name;
        this.faceImageURL = faceImageURL;
        this.description = description;
        this.fansCount = fansCount;
        this.playCount = playCount;
        this.worksCount = worksCount;
        this.likeKey = likeKey;
        this.action = action;
        this.attentionItem = attentionItem;
        this.displayInfos = displayInfos;
        this.providerReport = providerReport;
        this.badgeUrl = badgeUrl;
        this.followingCount = followingCount;
        this.followingListAction = followingListAction;
        this.fansListAction = fansListAction;
        this.highlightName = highlightName;
        this.themeCount = themeCount;
        this.themeListAction = themeListAction;
        this.gender = gender;
        this.birthday = birthday;
        this.province = province;
    }

    /**
     * Fills tags 0 to 20. Province and city keep "" and go out as empty strings at tags 21 and 22.
     */
    public ProviderInfo(ProviderAccount account, String name, String faceImageURL, String description, String fansCount, String playCount, String worksCount, String likeKey, Action action, LikeItem attentionItem, ArrayList<String> displayInfos, ReportEvent providerReport, String badgeUrl, String followingCount, Action followingListAction, Action fansListAction, ArrayList<HightLightedItem> highlightName, String themeCount, Action themeListAction, int gender, String birthday) {
        this.account = null;
        this.name = "";
        this.faceImageURL = "";
        this.description = "";
        this.fansCount = "";
        this.playCount = "";
        this.worksCount = "";
        this.likeKey = "";
        this.action = null;
        this.attentionItem = null;
        this.displayInfos = null;
        this.providerReport = null;
        this.badgeUrl = "";
        this.followingCount = "";
        this.followingListAction = null;
        this.fansListAction = null;
        this.highlightName = null;
        this.themeCount = "";
        this.themeListAction = null;
        this.gender = 0;
        this.birthday = "";
        this.province = "";
        this.city = "";
        this.account = account;
        this.name = name;
        this.faceImageURL = faceImageURL;
        this.description = description;
        this.fansCount = fansCount;
        this.playCount = playCount;
        this.worksCount = worksCount;
        this.likeKey = likeKey;
        this.action = action;
        this.attentionItem = attentionItem;
        this.displayInfos = displayInfos;
        this.providerReport = providerReport;
        this.badgeUrl = badgeUrl;
        this.followingCount = followingCount;
        this.followingListAction = followingListAction;
        this.fansListAction = fansListAction;
        this.highlightName = highlightName;
        this.themeCount = themeCount;
        this.themeListAction = themeListAction;
        this.gender = gender;
        this.birthday = birthday;
    }

    /**
     * Fills tags 0 to 19, including gender. Birthday, province and city stay "", so tags 20 to 22
     * are written empty.
     */
    public ProviderInfo(ProviderAccount account, String name, String faceImageURL, String description, String fansCount, String playCount, String worksCount, String likeKey, Action action, LikeItem attentionItem, ArrayList<String> displayInfos, ReportEvent providerReport, String badgeUrl, String followingCount, Action followingListAction, Action fansListAction, ArrayList<HightLightedItem> highlightName, String themeCount, Action themeListAction, int gender) {
        this.account = null;
        this.name = "";
        this.faceImageURL = "";
        this.description = "";
        this.fansCount = "";
        this.playCount = "";
        this.worksCount = "";
        this.likeKey = "";
        this.action = null;
        this.attentionItem = null;
        this.displayInfos = null;
        this.providerReport = null;
        this.badgeUrl = "";
        this.followingCount = "";
        this.followingListAction = null;
        this.fansListAction = null;
        this.highlightName = null;
        this.themeCount = "";
        this.themeListAction = null;
        this.gender = 0;
        this.birthday = "";
        this.province = "";
        this.city = "";
        this.account = account;
        this.name = name;
        this.faceImageURL = faceImageURL;
        this.description = description;
        this.fansCount = fansCount;
        this.playCount = playCount;
        this.worksCount = worksCount;
        this.likeKey = likeKey;
        this.action = action;
        this.attentionItem = attentionItem;
        this.displayInfos = displayInfos;
        this.providerReport = providerReport;
        this.badgeUrl = badgeUrl;
        this.followingCount = followingCount;
        this.followingListAction = followingListAction;
        this.fansListAction = fansListAction;
        this.highlightName = highlightName;
        this.themeCount = themeCount;
        this.themeListAction = themeListAction;
        this.gender = gender;
    }

    /**
     * Stops at themeListAction (tag 18). Gender stays 0 but is still written at tag 19, and tags
     * 20 to 22 carry empty strings.
     */
    public ProviderInfo(ProviderAccount account, String name, String faceImageURL, String description, String fansCount, String playCount, String worksCount, String likeKey, Action action, LikeItem attentionItem, ArrayList<String> displayInfos, ReportEvent providerReport, String badgeUrl, String followingCount, Action followingListAction, Action fansListAction, ArrayList<HightLightedItem> highlightName, String themeCount, Action themeListAction) {
        this.account = null;
        this.name = "";
        this.faceImageURL = "";
        this.description = "";
        this.fansCount = "";
        this.playCount = "";
        this.worksCount = "";
        this.likeKey = "";
        this.action = null;
        this.attentionItem = null;
        this.displayInfos = null;
        this.providerReport = null;
        this.badgeUrl = "";
        this.followingCount = "";
        this.followingListAction = null;
        this.fansListAction = null;
        this.highlightName = null;
        this.themeCount = "";
        this.themeListAction = null;
        this.gender = 0;
        this.birthday = "";
        this.province = "";
        this.city = "";
        this.account = account;
        this.name = name;
        this.faceImageURL = faceImageURL;
        this.description = description;
        this.fansCount = fansCount;
        this.playCount = playCount;
        this.worksCount = worksCount;
        this.likeKey = likeKey;
        this.action = action;
        this.attentionItem = attentionItem;
        this.displayInfos = displayInfos;
        this.providerReport = providerReport;
        this.badgeUrl = badgeUrl;
        this.followingCount = followingCount;
        this.followingListAction = followingListAction;
        this.fansListAction = fansListAction;
        this.highlightName = highlightName;
        this.themeCount = themeCount;
        this.themeListAction = themeListAction;
    }

    /**
     * Fills through themeCount. themeListAction stays null, so tag 18 is skipped on write, while
     * gender 0 and three empty strings still follow.
     */
    public ProviderInfo(ProviderAccount account, String name, String faceImageURL, String description, String fansCount, String playCount, String worksCount, String likeKey, Action action, LikeItem attentionItem, ArrayList<String> displayInfos, ReportEvent providerReport, String badgeUrl, String followingCount, Action followingListAction, Action fansListAction, ArrayList<HightLightedItem> highlightName, String themeCount) {
        this.account = null;
        this.name = "";
        this.faceImageURL = "";
        this.description = "";
        this.fansCount = "";
        this.playCount = "";
        this.worksCount = "";
        this.likeKey = "";
        this.action = null;
        this.attentionItem = null;
        this.displayInfos = null;
        this.providerReport = null;
        this.badgeUrl = "";
        this.followingCount = "";
        this.followingListAction = null;
        this.fansListAction = null;
        this.highlightName = null;
        this.themeCount = "";
        this.themeListAction = null;
        this.gender = 0;
        this.birthday = "";
        this.province = "";
        this.city = "";
        this.account = account;
        this.name = name;
        this.faceImageURL = faceImageURL;
        this.description = description;
        this.fansCount = fansCount;
        this.playCount = playCount;
        this.worksCount = worksCount;
        this.likeKey = likeKey;
        this.action = action;
        this.attentionItem = attentionItem;
        this.displayInfos = displayInfos;
        this.providerReport = providerReport;
        this.badgeUrl = badgeUrl;
        this.followingCount = followingCount;
        this.followingListAction = followingListAction;
        this.fansListAction = fansListAction;
        this.highlightName = highlightName;
        this.themeCount = themeCount;
    }

    /**
     * Ends with the highlightName list, which is stored by reference. themeCount becomes an empty
     * string at tag 17, and themeListAction is left out of the stream.
     */
    public ProviderInfo(ProviderAccount account, String name, String faceImageURL, String description, String fansCount, String playCount, String worksCount, String likeKey, Action action, LikeItem attentionItem, ArrayList<String> displayInfos, ReportEvent providerReport, String badgeUrl, String followingCount, Action followingListAction, Action fansListAction, ArrayList<HightLightedItem> highlightName) {
        this.account = null;
        this.name = "";
        this.faceImageURL = "";
        this.description = "";
        this.fansCount = "";
        this.playCount = "";
        this.worksCount = "";
        this.likeKey = "";
        this.action = null;
        this.attentionItem = null;
        this.displayInfos = null;
        this.providerReport = null;
        this.badgeUrl = "";
        this.followingCount = "";
        this.followingListAction = null;
        this.fansListAction = null;
        this.highlightName = null;
        this.themeCount = "";
        this.themeListAction = null;
        this.gender = 0;
        this.birthday = "";
        this.province = "";
        this.city = "";
        this.account = account;
        this.name = name;
        this.faceImageURL = faceImageURL;
        this.description = description;
        this.fansCount = fansCount;
        this.playCount = playCount;
        this.worksCount = worksCount;
        this.likeKey = likeKey;
        this.action = action;
        this.attentionItem = attentionItem;
        this.displayInfos = displayInfos;
        this.providerReport = providerReport;
        this.badgeUrl = badgeUrl;
        this.followingCount = followingCount;
        this.followingListAction = followingListAction;
        this.fansListAction = fansListAction;
        this.highlightName = highlightName;
    }

    /**
     * Sets both followingListAction and fansListAction. highlightName stays null, so tag 16 is
     * omitted, and every later field takes its default.
     */
    public ProviderInfo(ProviderAccount account, String name, String faceImageURL, String description, String fansCount, String playCount, String worksCount, String likeKey, Action action, LikeItem attentionItem, ArrayList<String> displayInfos, ReportEvent providerReport, String badgeUrl, String followingCount, Action followingListAction, Action fansListAction) {
        this.account = null;
        this.name = "";
        this.faceImageURL = "";
        this.description = "";
        this.fansCount = "";
        this.playCount = "";
        this.worksCount = "";
        this.likeKey = "";
        this.action = null;
        this.attentionItem = null;
        this.displayInfos = null;
        this.providerReport = null;
        this.badgeUrl = "";
        this.followingCount = "";
        this.followingListAction = null;
        this.fansListAction = null;
        this.highlightName = null;
        this.themeCount = "";
        this.themeListAction = null;
        this.gender = 0;
        this.birthday = "";
        this.province = "";
        this.city = "";
        this.account = account;
        this.name = name;
        this.faceImageURL = faceImageURL;
        this.description = description;
        this.fansCount = fansCount;
        this.playCount = playCount;
        this.worksCount = worksCount;
        this.likeKey = likeKey;
        this.action = action;
        this.attentionItem = attentionItem;
        this.displayInfos = displayInfos;
        this.providerReport = providerReport;
        this.badgeUrl = badgeUrl;
        this.followingCount = followingCount;
        this.followingListAction = followingListAction;
        this.fansListAction = fansListAction;
    }

    /**
     * Of the Action fields after tag 8, only followingListAction is set. fansListAction at tag 15
     * stays null and is skipped, as are 16 and 18.
     */
    public ProviderInfo(ProviderAccount account, String name, String faceImageURL, String description, String fansCount, String playCount, String worksCount, String likeKey, Action action, LikeItem attentionItem, ArrayList<String> displayInfos, ReportEvent providerReport, String badgeUrl, String followingCount, Action followingListAction) {
        this.account = null;
        this.name = "";
        this.faceImageURL = "";
        this.description = "";
        this.fansCount = "";
        this.playCount = "";
        this.worksCount = "";
        this.likeKey = "";
        this.action = null;
        this.attentionItem = null;
        this.displayInfos = null;
        this.providerReport = null;
        this.badgeUrl = "";
        this.followingCount = "";
        this.followingListAction = null;
        this.fansListAction = null;
        this.highlightName = null;
        this.themeCount = "";
        this.themeListAction = null;
        this.gender = 0;
        this.birthday = "";
        this.province = "";
        this.city = "";
        this.account = account;
        this.name = name;
        this.faceImageURL = faceImageURL;
        this.description = description;
        this.fansCount = fansCount;
        this.playCount = playCount;
        this.worksCount = worksCount;
        this.likeKey = likeKey;
        this.action = action;
        this.attentionItem = attentionItem;
        this.displayInfos = displayInfos;
        this.providerReport = providerReport;
        this.badgeUrl = badgeUrl;
        this.followingCount = followingCount;
        this.followingListAction = followingListAction;
    }

    /**
     * Fills through followingCount at tag 13. The three later Action fields and highlightName stay
     * null, so tags 14, 15, 16 and 18 are absent from the output.
     */
    public ProviderInfo(ProviderAccount account, String name, String faceImageURL, String description, String fansCount, String playCount, String worksCount, String likeKey, Action action, LikeItem attentionItem, ArrayList<String> displayInfos, ReportEvent providerReport, String badgeUrl, String followingCount) {
        this.account = null;
        this.name = "";
        this.faceImageURL = "";
        this.description = "";
        this.fansCount = "";
        this.playCount = "";
        this.worksCount = "";
        this.likeKey = "";
        this.action = null;
        this.attentionItem = null;
        this.displayInfos = null;
        this.providerReport = null;
        this.badgeUrl = "";
        this.followingCount = "";
        this.followingListAction = null;
        this.fansListAction = null;
        this.highlightName = null;
        this.themeCount = "";
        this.themeListAction = null;
        this.gender = 0;
        this.birthday = "";
        this.province = "";
        this.city = "";
        this.account = account;
        this.name = name;
        this.faceImageURL = faceImageURL;
        this.description = description;
        this.fansCount = fansCount;
        this.playCount = playCount;
        this.worksCount = worksCount;
        this.likeKey = likeKey;
        this.action = action;
        this.attentionItem = attentionItem;
        this.displayInfos = displayInfos;
        this.providerReport = providerReport;
        this.badgeUrl = badgeUrl;
        this.followingCount = followingCount;
    }

    /**
     * Ends at badgeUrl (tag 12). followingCount becomes "" and is written empty at tag 13.
     */
    public ProviderInfo(ProviderAccount account, String name, String faceImageURL, String description, String fansCount, String playCount, String worksCount, String likeKey, Action action, LikeItem attentionItem, ArrayList<String> displayInfos, ReportEvent providerReport, String badgeUrl) {
        this.account = null;
        this.name = "";
        this.faceImageURL = "";
        this.description = "";
        this.fansCount = "";
        this.playCount = "";
        this.worksCount = "";
        this.likeKey = "";
        this.action = null;
        this.attentionItem = null;
        this.displayInfos = null;
        this.providerReport = null;
        this.badgeUrl = "";
        this.followingCount = "";
        this.followingListAction = null;
        this.fansListAction = null;
        this.highlightName = null;
        this.themeCount = "";
        this.themeListAction = null;
        this.gender = 0;
        this.birthday = "";
        this.province = "";
        this.city = "";
        this.account = account;
        this.name = name;
        this.faceImageURL = faceImageURL;
        this.description = description;
        this.fansCount = fansCount;
        this.playCount = playCount;
        this.worksCount = worksCount;
        this.likeKey = likeKey;
        this.action = action;
        this.attentionItem = attentionItem;
        this.displayInfos = displayInfos;
        this.providerReport = providerReport;
        this.badgeUrl = badgeUrl;
    }

    /**
     * Ends with providerReport, a nested struct at tag 11. badgeUrl is left as "" and is still
     * written.
     */
    public ProviderInfo(ProviderAccount account, String name, String faceImageURL, String description, String fansCount, String playCount, String worksCount, String likeKey, Action action, LikeItem attentionItem, ArrayList<String> displayInfos, ReportEvent providerReport) {
        this.account = null;
        this.name = "";
        this.faceImageURL = "";
        this.description = "";
        this.fansCount = "";
        this.playCount = "";
        this.worksCount = "";
        this.likeKey = "";
        this.action = null;
        this.attentionItem = null;
        this.displayInfos = null;
        this.providerReport = null;
        this.badgeUrl = "";
        this.followingCount = "";
        this.followingListAction = null;
        this.fansListAction = null;
        this.highlightName = null;
        this.themeCount = "";
        this.themeListAction = null;
        this.gender = 0;
        this.birthday = "";
        this.province = "";
        this.city = "";
        this.account = account;
        this.name = name;
        this.faceImageURL = faceImageURL;
        this.description = description;
        this.fansCount = fansCount;
        this.playCount = playCount;
        this.worksCount = worksCount;
        this.likeKey = likeKey;
        this.action = action;
        this.attentionItem = attentionItem;
        this.displayInfos = displayInfos;
        this.providerReport = providerReport;
    }

    /**
     * Ends with displayInfos, which is kept by reference. providerReport stays null, so tag 11 is
     * skipped.
     */
    public ProviderInfo(ProviderAccount account, String name, String faceImageURL, String description, String fansCount, String playCount, String worksCount, String likeKey, Action action, LikeItem attentionItem, ArrayList<String> displayInfos) {
        this.account = null;
        this.name = "";
        this.faceImageURL = "";
        this.description = "";
        this.fansCount = "";
        this.playCount = "";
        this.worksCount = "";
        this.likeKey = "";
        this.action = null;
        this.attentionItem = null;
        this.displayInfos = null;
        this.providerReport = null;
        this.badgeUrl = "";
        this.followingCount = "";
        this.followingListAction = null;
        this.fansListAction = null;
        this.highlightName = null;
        this.themeCount = "";
        this.themeListAction = null;
        this.gender = 0;
        this.birthday = "";
        this.province = "";
        this.city = "";
        this.account = account;
        this.name = name;
        this.faceImageURL = faceImageURL;
        this.description = description;
        this.fansCount = fansCount;
        this.playCount = playCount;
        this.worksCount = worksCount;
        this.likeKey = likeKey;
        this.action = action;
        this.attentionItem = attentionItem;
        this.displayInfos = displayInfos;
    }

    /**
     * Fills the first ten tags, 0 to 9, ending with attentionItem. displayInfos stays null, so tag
     * 10 is not written.
     */
    public ProviderInfo(ProviderAccount account, String name, String faceImageURL, String description, String fansCount, String playCount, String worksCount, String likeKey, Action action, LikeItem attentionItem) {
        this.account = null;
        this.name = "";
        this.faceImageURL = "";
        this.description = "";
        this.fansCount = "";
        this.playCount = "";
        this.worksCount = "";
        this.likeKey = "";
        this.action = null;
        this.attentionItem = null;
        this.displayInfos = null;
        this.providerReport = null;
        this.badgeUrl = "";
        this.followingCount = "";
        this.followingListAction = null;
        this.fansListAction = null;
        this.highlightName = null;
        this.themeCount = "";
        this.themeListAction = null;
        this.gender = 0;
        this.birthday = "";
        this.province = "";
        this.city = "";
        this.account = account;
        this.name = name;
        this.faceImageURL = faceImageURL;
        this.description = description;
        this.fansCount = fansCount;
        this.playCount = playCount;
        this.worksCount = worksCount;
        this.likeKey = likeKey;
        this.action = action;
        this.attentionItem = attentionItem;
    }

    /**
     * Fills tags 0 to 8. attentionItem, displayInfos and providerReport stay null, so tags 9 to 11
     * are all omitted on write.
     */
    public ProviderInfo(ProviderAccount account, String name, String faceImageURL, String description, String fansCount, String playCount, String worksCount, String likeKey, Action action) {
        this.account = null;
        this.name = "";
        this.faceImageURL = "";
        this.description = "";
        this.fansCount = "";
        this.playCount = "";
        this.worksCount = "";
        this.likeKey = "";
        this.action = null;
        this.attentionItem = null;
        this.displayInfos = null;
        this.providerReport = null;
        this.badgeUrl = "";
        this.followingCount = "";
        this.followingListAction = null;
        this.fansListAction = null;
        this.highlightName = null;
        this.themeCount = "";
        this.themeListAction = null;
        this.gender = 0;
        this.birthday = "";
        this.province = "";
        this.city = "";
        this.account = account;
        this.name = name;
        this.faceImageURL = faceImageURL;
        this.description = description;
        this.fansCount = fansCount;
        this.playCount = playCount;
        this.worksCount = worksCount;
        this.likeKey = likeKey;
        this.action = action;
    }

    /**
     * Sets account and the seven strings at tags 1 to 7. action at tag 8 and every later struct or
     * list remain null.
     */
    public ProviderInfo(ProviderAccount account, String name, String faceImageURL, String description, String fansCount, String playCount, String worksCount, String likeKey) {
        this.account = null;
        this.name = "";
        this.faceImageURL = "";
        this.description = "";
        this.fansCount = "";
        this.playCount = "";
        this.worksCount = "";
        this.likeKey = "";
        this.action = null;
        this.attentionItem = null;
        this.displayInfos = null;
        this.providerReport = null;
        this.badgeUrl = "";
        this.followingCount = "";
        this.followingListAction = null;
        this.fansListAction = null;
        this.highlightName = null;
        this.themeCount = "";
        this.themeListAction = null;
        this.gender = 0;
        this.birthday = "";
        this.province = "";
        this.city = "";
        this.account = account;
        this.name = name;
        this.faceImageURL = faceImageURL;
        this.description = description;
        this.fansCount = fansCount;
        this.playCount = playCount;
        this.worksCount = worksCount;
        this.likeKey = likeKey;
    }

    /**
     * Sets the three count strings through worksCount. likeKey keeps "" and is written empty at
     * tag 7.
     */
    public ProviderInfo(ProviderAccount account, String name, String faceImageURL, String description, String fansCount, String playCount, String worksCount) {
        this.account = null;
        this.name = "";
        this.faceImageURL = "";
        this.description = "";
        this.fansCount = "";
        this.playCount = "";
        this.worksCount = "";
        this.likeKey = "";
        this.action = null;
        this.attentionItem = null;
        this.displayInfos = null;
        this.providerReport = null;
        this.badgeUrl = "";
        this.followingCount = "";
        this.followingListAction = null;
        this.fansListAction = null;
        this.highlightName = null;
        this.themeCount = "";
        this.themeListAction = null;
        this.gender = 0;
        this.birthday = "";
        this.province = "";
        this.city = "";
        this.account = account;
        this.name = name;
        this.faceImageURL = faceImageURL;
        this.description = description;
        this.fansCount = fansCount;
        this.playCount = playCount;
        this.worksCount = worksCount;
    }

    /**
     * Stops after playCount. worksCount and likeKey stay "" and still appear in the stream.
     */
    public ProviderInfo(ProviderAccount account, String name, String faceImageURL, String description, String fansCount, String playCount) {
        this.account = null;
        this.name = "";
        this.faceImageURL = "";
        this.description = "";
        this.fansCount = "";
        this.playCount = "";
        this.worksCount = "";
        this.likeKey = "";
        this.action = null;
        this.attentionItem = null;
        this.displayInfos = null;
        this.providerReport = null;
        this.badgeUrl = "";
        this.followingCount = "";
        this.followingListAction = null;
        this.fansListAction = null;
        this.highlightName = null;
        this.themeCount = "";
        this.themeListAction = null;
        this.gender = 0;
        this.birthday = "";
        this.province = "";
        this.city = "";
        this.account = account;
        this.name = name;
        this.faceImageURL = faceImageURL;
        this.description = description;
        this.fansCount = fansCount;
        this.playCount = playCount;
    }

    /**
     * Stops after fansCount at tag 4. The later strings default to "" and the later structs and
     * lists to null.
     */
    public ProviderInfo(ProviderAccount account, String name, String faceImageURL, String description, String fansCount) {
        this.account = null;
        this.name = "";
        this.faceImageURL = "";
        this.description = "";
        this.fansCount = "";
        this.playCount = "";
        this.worksCount = "";
        this.likeKey = "";
        this.action = null;
        this.attentionItem = null;
        this.displayInfos = null;
        this.providerReport = null;
        this.badgeUrl = "";
        this.followingCount = "";
        this.followingListAction = null;
        this.fansListAction = null;
        this.highlightName = null;
        this.themeCount = "";
        this.themeListAction = null;
        this.gender = 0;
        this.birthday = "";
        this.province = "";
        this.city = "";
        this.account = account;
        this.name = name;
        this.faceImageURL = faceImageURL;
        this.description = description;
        this.fansCount = fansCount;
    }

    /**
     * Sets account, name, faceImageURL and description, which are tags 0 to 3.
     */
    public ProviderInfo(ProviderAccount account, String name, String faceImageURL, String description) {
        this.account = null;
        this.name = "";
        this.faceImageURL = "";
        this.description = "";
        this.fansCount = "";
        this.playCount = "";
        this.worksCount = "";
        this.likeKey = "";
        this.action = null;
        this.attentionItem = null;
        this.displayInfos = null;
        this.providerReport = null;
        this.badgeUrl = "";
        this.followingCount = "";
        this.followingListAction = null;
        this.fansListAction = null;
        this.highlightName = null;
        this.themeCount = "";
        this.themeListAction = null;
        this.gender = 0;
        this.birthday = "";
        this.province = "";
        this.city = "";
        this.account = account;
        this.name = name;
        this.faceImageURL = faceImageURL;
        this.description = description;
    }

    /**
     * Sets only tags 0 to 2.
     */
    public ProviderInfo(ProviderAccount account, String name, String faceImageURL) {
        this.account = null;
        this.name = "";
        this.faceImageURL = "";
        this.description = "";
        this.fansCount = "";
        this.playCount = "";
        this.worksCount = "";
        this.likeKey = "";
        this.action = null;
        this.attentionItem = null;
        this.displayInfos = null;
        this.providerReport = null;
        this.badgeUrl = "";
        this.followingCount = "";
        this.followingListAction = null;
        this.fansListAction = null;
        this.highlightName = null;
        this.themeCount = "";
        this.themeListAction = null;
        this.gender = 0;
        this.birthday = "";
        this.province = "";
        this.city = "";
        this.account = account;
        this.name = name;
        this.faceImageURL = faceImageURL;
    }

    /**
     * Sets account and name only. The worked example on writeTo uses this constructor.
     */
    public ProviderInfo(ProviderAccount account, String name) {
        this.account = null;
        this.name = "";
        this.faceImageURL = "";
        this.description = "";
        this.fansCount = "";
        this.playCount = "";
        this.worksCount = "";
        this.likeKey = "";
        this.action = null;
        this.attentionItem = null;
        this.displayInfos = null;
        this.providerReport = null;
        this.badgeUrl = "";
        this.followingCount = "";
        this.followingListAction = null;
        this.fansListAction = null;
        this.highlightName = null;
        this.themeCount = "";
        this.themeListAction = null;
        this.gender = 0;
        this.birthday = "";
        this.province = "";
        this.city = "";
        this.account = account;
        this.name = name;
    }

    /**
     * Sets only the account. Passing null gives an object whose written form starts at tag 1,
     * because tag 0 is skipped.
     */
    public ProviderInfo(ProviderAccount account) {
        this.account = null;
        this.name = "";
        this.faceImageURL = "";
        this.description = "";
        this.fansCount = "";
        this.playCount = "";
        this.worksCount = "";
        this.likeKey = "";
        this.action = null;
        this.attentionItem = null;
        this.displayInfos = null;
        this.providerReport = null;
        this.badgeUrl = "";
        this.followingCount = "";
        this.followingListAction = null;
        this.fansListAction = null;
        this.highlightName = null;
        this.themeCount = "";
        this.themeListAction = null;
        this.gender = 0;
        this.birthday = "";
        this.province = "";
        this.city = "";
        this.account = account;
    }

    /**
     * Uses all defaults, so a written instance carries only empty strings and gender 0, with no
     * struct or list tags.
     */
    public ProviderInfo() {
        this.account = null;
        this.name = "";
        this.faceImageURL = "";
        this.description = "";
        this.fansCount = "";
        this.playCount = "";
        this.worksCount = "";
        this.likeKey = "";
        this.action = null;
        this.attentionItem = null;
        this.displayInfos = null;
        this.providerReport = null;
        this.badgeUrl = "";
        this.followingCount = "";
        this.followingListAction = null;
        this.fansListAction = null;
        this.highlightName = null;
        this.themeCount = "";
        this.themeListAction = null;
        this.gender = 0;
        this.birthday = "";
        this.province = "";
        this.city = "";
    }
}
