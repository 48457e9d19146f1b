/*
 * Bundles supplementary data under JCE tags 0 to 4: a new-message count, a dynamic tip string, and
 * three lists of local entries, dynamic entries and attention infos. Only the count is written
 * unconditionally; the string and the lists are sent only when non-null. Each list field has its
 * own static template list, seeded with one default element in a static block. readFrom hands
 * these templates to the stream so it knows what type each decoded entry should be.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 补充信息
 */
public final class ExtraInfo extends JceStruct
{
    /**
     * new消息数量
     */
    public long newMessageCount = 0L;

    /**
     * 动态提示
     */
    public String dynamicTip = "";

    /**
     * Seeded below with one PCLocalEntry, because an empty template would give the reader no
     * element type for tag 2.
     */
    static ArrayList<PCLocalEntry> pcLocalEntriesCache = new ArrayList<PCLocalEntry>();

    static
    {
        PCLocalEntry localEntry = new PCLocalEntry();
        pcLocalEntriesCache.add(localEntry);
    }

    /**
     * 本地入口列表
     */
    public ArrayList<PCLocalEntry> pcLocalEntries = null;

    /**
     * Same pattern for tag 3, with a PCDynamicEntry element.
     */
    static ArrayList<PCDynamicEntry> pcDynamicEntriesCache = new ArrayList<PCDynamicEntry>();

    static
    {
        PCDynamicEntry dynamicEntry = new PCDynamicEntry();
        pcDynamicEntriesCache.add(dynamicEntry);
    }

    /**
     * 动态入口列表
     */
    public ArrayList<PCDynamicEntry> pcDynamicEntries = null;

    /**
     * Same pattern for tag 4, with a UserAttentionInfo element.
     */
    static ArrayList<UserAttentionInfo> attentionInfosCache = new ArrayList<UserAttentionInfo>();

    static
    {
        UserAttentionInfo attentionInfo = new UserAttentionInfo();
        attentionInfosCache.add(attentionInfo);
    }

    /**
     * 动态关注信息
     */
    public ArrayList<UserAttentionInfo> attentionInfos = null;

    public ExtraInfo()
    {
    }

    public ExtraInfo(long newMessageCount)
    {
        this.newMessageCount = newMessageCount;
    }

    public ExtraInfo(long newMessageCount, String dynamicTip)
    {
        this.newMessageCount = newMessageCount;
        this.dynamicTip = dynamicTip;
    }

    public ExtraInfo(long newMessageCount, String dynamicTip, ArrayList<PCLocalEntry> pcLocalEntries)
    {
        this.newMessageCount = newMessageCount;
        this.dynamicTip = dynamicTip;
        this.pcLocalEntries = pcLocalEntries;
    }

    public ExtraInfo(long newMessageCount, String dynamicTip, ArrayList<PCLocalEntry> pcLocalEntries, ArrayList<PCDynamicEntry> pcDynamicEntries)
    {
        this.newMessageCount = newMessageCount;
        this.dynamicTip = dynamicTip;
        this.pcLocalEntries = pcLocalEntries;
        this.pcDynamicEntries = pcDynamicEntries;
    }

    /**
     * Full constructor; the shorter ones fill a prefix of these fields in the same order and leave
     * the rest at 0L, "" or null.
     */
    public ExtraInfo(long newMessageCount, String dynamicTip, ArrayList<PCLocalEntry> pcLocalEntries, ArrayList<PCDynamicEntry> pcDynamicEntries, ArrayList<UserAttentionInfo> attentionInfos)
    {
        this.newMessageCount = newMessageCount;
        this.dynamicTip = dynamicTip;
        this.pcLocalEntries = pcLocalEntries;
        this.pcDynamicEntries = pcDynamicEntries;
        this.attentionInfos = attentionInfos;
    }

    public void writeTo(JceOutputStream _os)
    {
        // The long count is always encoded, so a zero count still occupies tag 0.
        _os.write(this.newMessageCount, 0);

        if (null != this.dynamicTip)
        {
            _os.write(this.dynamicTip, 1);
        }

        if (null != this.pcLocalEntries)
        {
            _os.write(this.pcLocalEntries, 2);
        }

        if (null != this.pcDynamicEntries)
        {
            _os.write(this.pcDynamicEntries, 3);
        }

        if (null != this.attentionInfos)
        {
            _os.write(this.attentionInfos, 4);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        // An absent tag 0 leaves newMessageCount at its current value, which is 0L on a fresh
        // object.
        this.newMessageCount = _is.read(this.newMessageCount, 0, false);

        this.dynamicTip = _is.readString(1, false);

        // Each list read uses its own template, and swapping them would decode entries as the
        // wrong type.
        this.pcLocalEntries = (ArrayList<PCLocalEntry>) _is.read(pcLocalEntriesCache, 2, false);

        this.pcDynamicEntries = (ArrayList<PCDynamicEntry>) _is.read(pcDynamicEntriesCache, 3, false);

        this.attentionInfos = (ArrayList<UserAttentionInfo>) _is.read(attentionInfosCache, 4, false);
    }

    public String toString()
    {
        return "ExtraInfo { " 
                + "newMessageCount" + "= " + this.newMessageCount 
                + ","+ "dynamicTip" + "= " + this.dynamicTip 
                + ","+ "pcLocalEntries" + "= " + this.pcLocalEntries 
                + ","+ "pcDynamicEntries" + "= " + this.pcDynamicEntries 
                + ","+ "attentionInfos" + "= " + this.attentionInfos 
                + " }";
    }

}
