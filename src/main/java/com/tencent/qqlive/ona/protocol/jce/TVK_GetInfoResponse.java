package com.tencent.qqlive.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * The answer to a TVK_GetInfoRequest: error codes and server time (baseInfo), the video
 * (vidNode), its definitions, clip urls, watermarks and subtitles, and the same answer as JSON
 * text (videoStream). Tags follow the field order from 0; every field is optional.
 */
public final class TVK_GetInfoResponse extends JceStruct {
    static TVK_BaseInfo cache_baseInfo = new TVK_BaseInfo();
    static TVK_VidNode cache_vidNode = new TVK_VidNode();
    static ArrayList<TVK_FormatNode> cache_formatList = new ArrayList<>();
    static ArrayList<TVK_URLNode> cache_urlList = new ArrayList<>();
    static ArrayList<TVK_WatermarkNode> cache_watermarkList = new ArrayList<>();
    static ArrayList<TVK_SoftNode> cache_softList = new ArrayList<>();
    public TVK_BaseInfo baseInfo = null;
    public TVK_VidNode vidNode = null;
    public ArrayList<TVK_FormatNode> formatList = null;
    public ArrayList<TVK_URLNode> urlList = null;
    public ArrayList<TVK_WatermarkNode> watermarkList = null;
    public ArrayList<TVK_SoftNode> softList = null;
    public String pictureList = "";
    public String videoStream = "";

    static {
        // One sample element tells the reader which struct each list holds.
        cache_formatList.add(new TVK_FormatNode());
        cache_urlList.add(new TVK_URLNode());
        cache_watermarkList.add(new TVK_WatermarkNode());
        cache_softList.add(new TVK_SoftNode());
    }

    public TVK_GetInfoResponse() {
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.baseInfo != null) {
            jceOutputStream.write(this.baseInfo, 0);
        }
        if (this.vidNode != null) {
            jceOutputStream.write(this.vidNode, 1);
        }
        if (this.formatList != null) {
            jceOutputStream.write(this.formatList, 2);
        }
        if (this.urlList != null) {
            jceOutputStream.write(this.urlList, 3);
        }
        if (this.watermarkList != null) {
            jceOutputStream.write(this.watermarkList, 4);
        }
        if (this.softList != null) {
            jceOutputStream.write(this.softList, 5);
        }
        if (this.pictureList != null) {
            jceOutputStream.write(this.pictureList, 6);
        }
        if (this.videoStream != null) {
            jceOutputStream.write(this.videoStream, 7);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.baseInfo = (TVK_BaseInfo) jceInputStream.read(cache_baseInfo, 0, false);
        this.vidNode = (TVK_VidNode) jceInputStream.read(cache_vidNode, 1, false);
        this.formatList = (ArrayList<TVK_FormatNode>) jceInputStream.read(cache_formatList, 2, false);
        this.urlList = (ArrayList<TVK_URLNode>) jceInputStream.read(cache_urlList, 3, false);
        this.watermarkList = (ArrayList<TVK_WatermarkNode>) jceInputStream.read(cache_watermarkList, 4, false);
        this.softList = (ArrayList<TVK_SoftNode>) jceInputStream.read(cache_softList, 5, false);
        this.pictureList = jceInputStream.readString(6, false);
        this.videoStream = jceInputStream.readString(7, false);
    }
}
