/*
 * Carries a field id plus a value in several shapes as one JCE struct tagged 1 to 6: a long, a
 * string, a list of STVideoId, an STOwnerInfo and an STVideoInfo. Only tag 1 is required when
 * reading. writeTo always emits the two longs and skips any reference field that is null. The
 * static cache objects serve readFrom as type templates for the list and the nested structs.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class STFieldInfo extends JceStruct {
    /**
     * Single-element prototype list whose element tells the reader which type to build for each
     * entry at tag 4.
     */
    static ArrayList<STVideoId> cache_vecVideoId = new ArrayList<>();
    /**
     * Prototypes for tags 5 and 6. They are created once in the static block and shared by all
     * instances during reads.
     */
    static STOwnerInfo cache_stOwnerInfo;
    static STVideoInfo cache_stVideoInfo;
    public long dwFieldId = 0;
    public long dwValue = 0;
    public String strValue = "";
    public ArrayList<STVideoId> vecVideoId = null;
    public STOwnerInfo stOwnerInfo = null;
    public STVideoInfo stVideoInfo = null;

    static {
        STVideoId stVideoId = new STVideoId();
        cache_vecVideoId.add(stVideoId);
        cache_stOwnerInfo = new STOwnerInfo();
        cache_stVideoInfo = new STVideoInfo();
    }

    public STFieldInfo() {
    }

    /**
     * Each constructor sets one more field than the last, in tag order. Omitted fields keep their
     * defaults.
     */
    public STFieldInfo(long iDwFieldId) {
        this.dwFieldId = iDwFieldId;
    }

    public STFieldInfo(long iDwFieldId, long iDwValue) {
        this.dwFieldId = iDwFieldId;
        this.dwValue = iDwValue;
    }

    public STFieldInfo(long iDwFieldId, long iDwValue, String strStrValue) {
        this.dwFieldId = iDwFieldId;
        this.dwValue = iDwValue;
        this.strValue = strStrValue;
    }

    public STFieldInfo(long iDwFieldId, long iDwValue, String strStrValue, ArrayList<STVideoId> vecStVecVideoId) {
        this.dwFieldId = iDwFieldId;
        this.dwValue = iDwValue;
        this.strValue = strStrValue;
        this.vecVideoId = vecStVecVideoId;
    }

    public STFieldInfo(long iDwFieldId, long iDwValue, String strStrValue, ArrayList<STVideoId> vecStVecVideoId, STOwnerInfo stStOwnerInfo) {
        this.dwFieldId = iDwFieldId;
        this.dwValue = iDwValue;
        this.strValue = strStrValue;
        this.vecVideoId = vecStVecVideoId;
        this.stOwnerInfo = stStOwnerInfo;
    }

    public STFieldInfo(long iDwFieldId, long iDwValue, String strStrValue, ArrayList<STVideoId> vecStVecVideoId, STOwnerInfo stStOwnerInfo, STVideoInfo stStVideoInfo) {
        this.dwFieldId = iDwFieldId;
        this.dwValue = iDwValue;
        this.strValue = strStrValue;
        this.vecVideoId = vecStVecVideoId;
        this.stOwnerInfo = stStOwnerInfo;
        this.stVideoInfo = stStVideoInfo;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // dwValue is written even when zero, although readFrom treats tag 2 as optional.
        jceOutputStream.write(this.dwFieldId, 1);
        jceOutputStream.write(this.dwValue, 2);
        if (this.strValue != null) {
            jceOutputStream.write(this.strValue, 3);
        }
        if (this.vecVideoId != null) {
            jceOutputStream.write(this.vecVideoId, 4);
        }
        if (this.stOwnerInfo != null) {
            jceOutputStream.write(this.stOwnerInfo, 5);
        }
        if (this.stVideoInfo != null) {
            jceOutputStream.write(this.stVideoInfo, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.dwFieldId = jceInputStream.read(this.dwFieldId, 1, true);
        // The current dwValue is the fallback, so a stream without tag 2 leaves the field as it
        // was, for example 0 on a new instance.
        this.dwValue = jceInputStream.read(this.dwValue, 2, false);
        this.strValue = jceInputStream.readString(3, false);
        // Reference fields take whatever the stream returns for their tag. The prototype only
        // fixes the type that is decoded.
        this.vecVideoId = (ArrayList) jceInputStream.read(cache_vecVideoId, 4, false);
        this.stOwnerInfo = (STOwnerInfo) jceInputStream.read(cache_stOwnerInfo, 5, false);
        this.stVideoInfo = (STVideoInfo) jceInputStream.read(cache_stVideoInfo, 6, false);
    }

    @Override
    public String toString() {
        return "STFieldInfo { dwFieldId= " + this.dwFieldId + ",dwValue= " + this.dwValue + ",strValue= " + this.strValue + ",vecVideoId= " + this.vecVideoId + ",stOwnerInfo= " + this.stOwnerInfo + ",stVideoInfo= " + this.stVideoInfo + " }";
    }
}
