/*
 * Defines five fixed video quality levels as singleton constants, each tied to one or more
 * definition keys reported by the TVK player SDK. A static block fills ALL and, when an
 * application context exists, replaces the built-in names with localized string resources.
 * fillFromVideoInfo matches the SDK's available and current definitions against those keys. It
 * stores cloned constants that carry the matched key in url, and writes the list and the current
 * choice into a PlayerInfo. Equality and hashing use only code, so a clone with a url equals its
 * constant.
 */
package com.tencent.synopsis.business.player.model;

import android.content.Context;

import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频清晰度
 */
public final class Definition implements Serializable, Cloneable {

    /**
     * Sized for the five constants below and filled in the static block, which runs after every
     * constant exists because static initializers execute in source order; getAll returns this
     * same array instance.
     */
    public static final Definition[] ALL   =new Definition[5];
    /**
     * Each constant passes its own index in ALL as code, so ALL[code] is the constant itself; the
     * two name arguments are the names kept when no application context is available.
     */
    public static final Definition SMOOTH  = new Definition(0, new String[] { "msd" },
                                                new int[] { 0 },
                                                "流畅", "流畅");

    public static final Definition STANDARD = new Definition(1, new String[] { "sd" },
                                                new int[] { 1 },
                                                "标清", "标清");

    // mp4 和 hd 都映射到高清
    public static final Definition HIGH    = new Definition(2, new String[] { "mp4", "hd" },
                                                new int[] { 2, 5 },
                                                "高清", "高清");

    public static final Definition SUPER   = new Definition(3, new String[] { "shd" },
                                                new int[] { 3 },
                                                "超清", "超清");

    public static final Definition BLUE   = new Definition(4, new String[] { "fhd" },
                                                new int[] { 4 },
                                                "蓝光", "蓝光");
    static {
        ALL[0] = SMOOTH;
        ALL[1] = STANDARD;
        ALL[2] = HIGH;
        ALL[3] = SUPER;
        ALL[4] = BLUE;

        // With a null context the constants keep the literal names given to the constructor;
        // otherwise both names are overwritten here, which works only because shortName and
        // longName are not final.
        Context context = SYNApplication.getAppContext();
        if (context != null) {
            // 初始化shortName
            SMOOTH.shortName    = context.getString(R.string.definition_msd_short);
            STANDARD.shortName  = context.getString(R.string.definition_sd_short);
            HIGH.shortName      = context.getString(R.string.definition_hd_short);
            SUPER.shortName     = context.getString(R.string.definition_shd_short);
            BLUE.shortName      = context.getString(R.string.definition_bd_short);

            // 初始化longName
            SMOOTH.longName     = context.getString(R.string.definition_msd_long);
            STANDARD.longName   = context.getString(R.string.definition_sd_long);
            HIGH.longName       = context.getString(R.string.definition_hd_long);
            SUPER.longName      = context.getString(R.string.definition_shd_long);
            BLUE.longName       = context.getString(R.string.definition_bd_long);
        }
    }

    public static Definition[] getAll() {
        return ALL;
    }
    /**
     * Sole identity key: equals and hashCode compare this value and nothing else.
     */
    private final int       code;

    // 请求支持的清晰度的key
    private final String[]  defnKeys;

    // 清晰度的品质
    private final int[]     levels;
    private String          shortName;
    private String          longName;
    /**
     * Null on the constants themselves; copyWithUrl sets it on a clone, and fillFromVideoInfo
     * passes the matched SDK definition key, e.g. "shd" for SUPER.
     */
    private String          url;

    /**
     * Private; new values come from the constants below or from copy and copyWithUrl, which clone
     * them.
     */
    private Definition(int code, String[] defnKeys, int[] levels,
                       String shortName, String longName) {
        super();
        this.code       = code;
        this.defnKeys   = defnKeys;
        this.levels     = levels;
        this.shortName  = shortName;
        this.longName   = longName;
    }

    public String getShortName() {
        return shortName;
    }

    public int getCode() {
        return code;
    }

    public String getLongName() {
        return longName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Object.clone makes a shallow copy, so the copy shares the defnKeys and levels arrays with
     * its constant; if cloning fails the stack trace is printed and null is returned.
     */
    public static Definition copy(Definition definition){
        Definition copyDefn=null;
        try {
            copyDefn=(Definition) definition.clone();

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return copyDefn;
    }

    /**
     * Same shallow clone as copy, then url is set on the clone only, leaving the constant's own
     * url untouched.
     */
    public static Definition copyWithUrl(Definition definition,String url){
        Definition copyDefn=null;
        try {
            copyDefn=(Definition) definition.clone();
            copyDefn.setUrl(url);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return copyDefn;
    }

    /**
     * Consistent with equals because both rely on code alone; HIGH and every clone of it hash to
     * 31 + 2 = 33.
     */
    @Override
    public int hashCode() {
        return 31 + code;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;

        Definition other = (Definition) obj;
        if (code != other.code) {
            return false;
        }

        return true;
    }

    /**
     * 根据video的定义信息初始化可用清晰度信息
     */
    public static void fillFromVideoInfo(TVKNetVideoInfo info, PlayerInfo playerInfo) {
        // Returns without touching playerInfo when either argument is null, so the definitions it
        // already holds stay in place.
        if (info == null || playerInfo == null) {
            return;
        }
        // 获取当前支持的清晰度
        List<TVKNetVideoInfo.DefnInfo> definitionList   = info.getDefinitionList();
        // Built fresh and handed to playerInfo at the end, replacing its previous list rather than
        // merging into it.
        List<Definition> definitions    = new ArrayList<>();

        if (definitionList != null && definitionList.size() > 0) {
            // The outer loop follows the SDK list, so the result is ordered as the SDK reports
            // definitions, not by code.
            for (int size = definitionList.size(), i = 0; i < size; i++ ) {
                TVKNetVideoInfo.DefnInfo defInfo = definitionList.get(i);

                // 对比SDK-Def与播放器定义的可用清晰度
                for (Definition definition : Definition.getAll()) {
                    // 遍历def可用支持的清晰度
                    for (String key : definition.defnKeys) {
                        // 找到可用的 加入记录
                        if (key.equals(defInfo.getDefn())) {
                            // contains uses equals on code, so the second HIGH key is skipped. If
                            // the SDK lists "mp4" and then "hd", HIGH appears once, with url
                            // "mp4".
                            if (definitions.contains(definition)) {
                                 continue;
                            }
                            // The SDK key string becomes the clone's url.
                            Definition copyDefn=copyWithUrl(definition,defInfo.getDefn());
                            if(copyDefn!=null){
                                definitions.add(copyDefn);
                                Logger.info("Definition", "get support definiton:"+copyDefn.getLongName());
                            }
                        }
                    }
                }
            }
        }



        // 取TVK返回的当前清晰度
        TVKNetVideoInfo.DefnInfo currDefnInfo = info.getCurDefinition();

        // 对比SDK-Def与播放器定义的可用清晰度
        for (Definition definition : Definition.getAll()) {
            // 遍历def可用支持的清晰度
            for (String key : definition.defnKeys) {
                // 找到可用的 设为当前清晰度
                if (key.equals(currDefnInfo.getDefn())) {
                    // The six keys differ across all five constants, so at most one key matches
                    // the current definition.
                    Definition copyDefn=copyWithUrl(definition,currDefnInfo.getDefn());
                    // The current definition is set only when its quality is also in the supported
                    // list; contains compares codes, so this fresh clone matches the copy stored
                    // above.
                    if (definitions.contains(copyDefn)) {
                        if(copyDefn!=null){
                            playerInfo.setCurrentDefinition(copyDefn);
                            Logger.info("Definition", "current definiton:"+copyDefn.getLongName());
                        }

                    }
                }
            }
        }
        // 当前清晰度为空时使用默认清晰度msd
        if (playerInfo.getCurrentDefinition() == null) {
            // The fallback applies only when playerInfo holds no current definition at all, so a
            // value left from an earlier call stays when nothing matches now; the fallback is not
            // added to the definitions list.
            playerInfo.setCurrentDefinition(copyWithUrl(SMOOTH, SMOOTH.defnKeys[0]));
        }

        // 可用清晰度列表
        playerInfo.setDefinitions(definitions);
    }
}
