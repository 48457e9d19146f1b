/*
 * Copies a parsed video-info response into a TVKVideoInfo. There is one public static method per
 * area: common metadata, clip URLs, watermark logos with subtitles, and definitions. Each method
 * reads the response and writes only through setters and add methods on the passed object. None of
 * them reads what another one writes, but the add calls append, so running a method twice on one
 * object doubles its entries. Inside dealJceUrl the order matters: sections and the clip URL array
 * are filled first, and only then is the play URL derived from both. Every method that writes
 * something logs a one-line summary through TVKLogUtil.
 */
package com.tencent.qqlive.multimedia.tvkplayer.logic;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKUtils;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.plugin.logo.TVKLogo;
import com.tencent.qqlive.multimedia.tvkplayer.vodcgi.TVKVideoInfo;
import com.tencent.qqlive.ona.protocol.jce.TVK_FormatNode;
import com.tencent.qqlive.ona.protocol.jce.TVK_GetInfoResponse;
import com.tencent.qqlive.ona.protocol.jce.TVK_URLNode;

public class TVKVinfoJceParser {
    /**
     * Prefix for every log line written by this parser.
     */
    private static final String TAG = "MediaPlayerMgr[TVKVinfoJceParser.java]";


    /**
     * Each URL node becomes one Section carrying its duration, key id and size, and the node's
     * first URL becomes that clip's address. A node with no URLs leaves its slot in clipUrls null.
     * When urlList is null or empty nothing is touched, so the clip and play URLs keep their
     * previous values.
     */
    public static void dealJceUrl(TVKVideoInfo videoInfo, TVK_GetInfoResponse response) {
        if (response.urlList != null && response.urlList.size() > 0) {
            // Sized to the node count so that index i matches the i-th section added in this loop;
            // processXmlUrl reads both by the same index.
            String[] clipUrls = new String[response.urlList.size()];
            String tempInfo = "";
            for (int i = 0; i < response.urlList.size(); i++) {
                TVK_URLNode urlNode = response.urlList.get(i);
                TVKVideoInfo.Section section = new TVKVideoInfo.Section();
                section.setDuration(urlNode.duration);
                section.setVbkeyId(urlNode.keyID);
                section.setSize((int) urlNode.fileSize);
                videoInfo.addSectionItem(section);

                if (null != urlNode.urlList && urlNode.urlList.size() > 0) {
                    // 只保存第一个url， 其余备份URL
                    clipUrls[i] = urlNode.urlList.get(0).url;
                }

                // Backup URLs are gathered from the first node only.
                if (i == 0) {
                    dealBakUrl(videoInfo, urlNode);
                }
                // Builds the summary logged after the loop; a node without URLs shows up here as
                // "first clip=null".
                tempInfo += "::duration = " + urlNode.duration + "::keyid=" + urlNode.keyID +
                        "::filesize=" + urlNode.fileSize + "::first clip=" + clipUrls[i];
            }
            // Clip URLs must be stored before processXmlUrl runs, because it reads them back
            // through getClipUrl.
            videoInfo.setClipUrl(clipUrls);
            videoInfo.setPlayUrl(processXmlUrl(videoInfo));
            TVKLogUtil.i(TAG, "jce deal url:" + tempInfo);
        }
    }

    /**
     * With more than one section, every clip is wrapped in a version-2 CLIPMP4 XML document
     * listing duration, size and URL in section order, and that document becomes the play URL.
     * Otherwise the play URL is simply the first clip URL. Example: two sections of durations 10
     * and 20 give two CLIPINFO blocks with DURATION 10000000 and 20000000.
     */
    private static String processXmlUrl(TVKVideoInfo videoInfo) {
        String playUrl = "";
        if (videoInfo.getSectionList() != null
                && videoInfo.getSectionList().size() > 1) {
            StringBuilder xml = new StringBuilder();
            xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            xml.append("<CLIPMP4>");
            xml.append("<VERSION>2</VERSION>");
            xml.append("<CLIPSINFO>");
            for (int i = 0; i < videoInfo.getSectionList().size(); i++) {
                xml.append("<CLIPINFO>");
                xml.append("<DURATION>");
                // Scaled by one million and truncated to long, so a duration of 3 is written as
                // 3000000.
                double duation = videoInfo.getSectionList().get(i)
                        .getDuration() * 1000.0 * 1000.0;
                xml.append(String.valueOf((long)duation));
                xml.append("</DURATION>");
                xml.append("<CLIPSIZE>");
                xml.append(String.valueOf(videoInfo.getSectionList().get(i)
                        .getSize()));
                xml.append("</CLIPSIZE>");
                xml.append("<URL>");
                // Indexes the clip array with the section index; the two line up when dealJceUrl
                // built both from the same node list.
                xml.append(videoInfo.getClipUrl()[i]);
                xml.append("</URL>");
                xml.append("</CLIPINFO>");
            }
            xml.append("</CLIPSINFO>");
            xml.append("</CLIPMP4>");
            playUrl = xml.toString();
        } else {
            playUrl = videoInfo.getClipUrl()[0];
        }
        return playUrl;
    }

    /**
     * Returns every URL after the first one, in order, or null when the node holds fewer than two.
     * Example: URLs [a, b, c] yield [b, c].
     */
    private static String [] dealBakUrl(TVKVideoInfo videoInfo, TVK_URLNode urlNode) {
        String[] bakUrl = null;
        if (urlNode.urlList != null && urlNode.urlList.size() > 1) {
            bakUrl = new String[urlNode.urlList.size()-1];
            for (int j = 1; j < urlNode.urlList.size(); j++) {
                bakUrl[j-1] = urlNode.urlList.get(j).url;
            }
        }

        return bakUrl;
    }

    /**
     * Copies the vid node's identity, range, preview, limit, status, DRM and link fields, plus the
     * user IP and picture list. vidNode is dereferenced without a check, so it must be non-null.
     * baseInfo may be null, in which case the WAN IP is set to an empty string.
     */
    public static void dealJceCommon(TVKVideoInfo videoInfo, TVK_GetInfoResponse response) {
        videoInfo.setVid(response.vidNode.vid);
        videoInfo.setTitle(response.vidNode.title);
        videoInfo.setIFlag(response.vidNode.iFlag);
        videoInfo.setActionUrl(response.vidNode.action);
        // Container mapping: type 1 gives download type 4 when there is more than one clip and 1
        // otherwise, and types 3 and 8 give 3. Example: containerType 1 with clipNum 5 gives 4.
        // Any other container type leaves the download type as it was.
        if (response.vidNode.containerType == 1) {
            if (response.vidNode.clipNum > 1) {
                // 分段mp4
                videoInfo.setDownloadType(4);
            } else {
                // 不分段mp4
                videoInfo.setDownloadType(1);
            }
        } else if (response.vidNode.containerType == 3 || response.vidNode.containerType == 8) {
            // HLS
            videoInfo.setDownloadType(3);
        }
        videoInfo.setStartPos(response.vidNode.head);
        videoInfo.setEndPos(response.vidNode.tail);
        videoInfo.setPrePlayTime(response.vidNode.preview);
        videoInfo.setPayCh(response.vidNode.limit);
        videoInfo.setMediaVideoState(response.vidNode.mediaStatus);
        // St is 2 only when limit is exactly 0; any other limit, negative values included, gives
        // 8.
        if (response.vidNode.limit == 0) {
            videoInfo.setSt(2);
        } else {
            videoInfo.setSt(8);
        }

        videoInfo.setLimit(response.vidNode.limit);
        videoInfo.setStatus(response.vidNode.status);
        videoInfo.setDRMToken(response.vidNode.drmKey);
        videoInfo.setLnk(response.vidNode.link);

        String localIp = "";
        if (response.baseInfo != null) {
            localIp = response.baseInfo.userIp;
        }
        videoInfo.setWanIP(localIp);
        videoInfo.setPictureList(response.pictureList);
        // PL type is fixed at 3 for every response parsed here.
        videoInfo.setPLType(3);
        // totalTime is narrowed to int before it is stored.
        videoInfo.setDuration((int)response.vidNode.totalTime);

        String commonLog = "";
        commonLog += "vid=" + response.vidNode.vid + "::title=" + response.vidNode.title + "::iftag=" + response.vidNode.iFlag;
        commonLog += "::actionurl=" + response.vidNode.action +"::containertype=" + response.vidNode.containerType + "::clipnum=" + response.vidNode.clipNum;
        commonLog += "::head=" + response.vidNode.head + "::tail=" + response.vidNode.tail + "::preview=" + response.vidNode.preview;
        commonLog += "::limit=" + response.vidNode.limit + "::mediastate=" + response.vidNode.mediaStatus + "::status=" + response.vidNode.status;
        // drm密钥不写入日志
        commonLog += "::drmkey=" + (response.vidNode.drmKey == null ? "null" : "***") + "::link=" + response.vidNode.link + "::userip=" + localIp;
        commonLog += "::piclist=" + response.pictureList + "::duration=" + response.vidNode.totalTime;
        TVKLogUtil.i(TAG, "jce common info:" + commonLog);
    }

    /**
     * Builds one TVKLogo per watermark entry, always marked to show, and one SubTitle per soft
     * entry. The two lists are checked separately, so either can be null or empty without
     * affecting the other.
     */
    public static void dealJceWaterMark(TVKVideoInfo videoInfo, TVK_GetInfoResponse response) {
        if (response.watermarkList != null && response.watermarkList.size() > 0) {
            StringBuilder waterMarkLog = new StringBuilder("logo::");
            for (int i = 0; i < response.watermarkList.size(); i++) {
                TVKLogo logo = new TVKLogo();
                logo.setX(response.watermarkList.get(i).x);
                logo.setY(response.watermarkList.get(i).y);
                logo.setWidth(response.watermarkList.get(i).w);
                logo.setHeight(response.watermarkList.get(i).h);
                logo.setAlpha(response.watermarkList.get(i).a);
                logo.setMd5(response.watermarkList.get(i).fileMD5);
                logo.setLogoUrl(response.watermarkList.get(i).url);
                logo.setShow(true);
                videoInfo.addLogo(logo);
                // Each log entry starts with its 1-based index followed directly by the x value,
                // e.g. "1x=..." for the first logo.
                waterMarkLog.append(String.valueOf(i + 1)).append("x=").append(response.watermarkList.get(i).x)
                        .append("::y=").append(response.watermarkList.get(i).y).append("::w=")
                        .append(response.watermarkList.get(i).w).append("::h=").append(response.watermarkList.get(i).h)
                        .append("::a=").append(response.watermarkList.get(i).a).append("::filemd5=")
                        .append(response.watermarkList.get(i).fileMD5).append("::url=").append(response.watermarkList.get(i).url);
            }
            TVKLogUtil.i(TAG, "jce logo url:" + waterMarkLog);

        }

        if (response.softList != null && response.softList.size() > 0) {
            StringBuilder softLog = new StringBuilder("subtitle::");
            for (int i = 0; i < response.softList.size(); i++) {
                TVKNetVideoInfo.SubTitle subTitle = new TVKNetVideoInfo.SubTitle();
                subTitle.setmName(response.softList.get(i).name);
                // The subtitle key id is taken from the entry's fileName field.
                subTitle.setmKeyId(response.softList.get(i).fileName);
                videoInfo.addSubTitle(subTitle);
                softLog.append("::name=").append(response.softList.get(i).name)
                        .append("::keyid=").append(response.softList.get(i).fileName);
            }
            TVKLogUtil.i(TAG, "subtitle info:" + softLog);
        }
    }

    /**
     * Adds one DefnInfo per format entry. For an entry whose selected is 1, it also copies that
     * format's detail into the video info and marks it as the current definition. If several
     * entries are selected, each is applied in turn and the last one wins.
     */
    public static void dealJceDefn(TVKVideoInfo videoInfo, TVK_GetInfoResponse response) {
        if (response.formatList != null && response.formatList.size() > 0) {
            StringBuilder defnInfo = new StringBuilder("defn::");
            for (int i = 0; i < response.formatList.size(); i++) {
                TVKNetVideoInfo.DefnInfo defn = new TVKNetVideoInfo.DefnInfo();
                TVK_FormatNode defnItem = response.formatList.get(i);

                defn.setFileSize(defnItem.fileSize);
                defn.setDefn(defnItem.name);
                defn.setDefnId(defnItem.formatID);
                defn.setDefnName(TVKUtils.convertDefnName(defnItem.cname));
                // The VIP flag collapses tag to two values: 0 stays 0, and any other value, e.g.
                // 2, becomes 1.
                defn.setVip(defnItem.tag == 0? 0 : 1);
                defn.setVideoCodec(defnItem.vFormat);
                defn.setAudioCodec(defnItem.aFormat);
                defn.setDrm(defnItem.encrypt);

                // 当前选中的清晰度是哪个
                if (defnItem.selected == 1) {
                    // Without detail the format still becomes the current definition below, but
                    // width, height, file, bitrate and codec fields keep their earlier values.
                    if (defnItem.detail != null) {
                        videoInfo.setWidth(defnItem.detail.width);
                        videoInfo.setHeight(defnItem.detail.height);
                        // Aspect ratio is computed as float width over height, so 1920x1080 gives
                        // about 1.778. A height of 0 yields 0 instead of the infinity or NaN that
                        // float division would produce.
                        videoInfo.setWHRadio(defnItem.detail.height != 0 ? ((float)defnItem.detail.width/defnItem.detail.height) : 0);
                        videoInfo.setSha(defnItem.detail.sha);
                        videoInfo.setFileName(defnItem.detail.name);
                        videoInfo.setFileSize(defnItem.fileSize);
                        videoInfo.setBitrate(String.valueOf(defnItem.detail.bitrate));

                        if (defnItem.encrypt != 0) {
                             videoInfo.setEncryptionVideo(true);
                        } else {
                            videoInfo.setEncryptionVideo(false);
                        }

                        videoInfo.setEnc(defnItem.vFormat);
                        // HEVC is set to true only for vFormat 2; nothing in this method sets it
                        // back to false.
                        if (defnItem.vFormat == 2) {
                            videoInfo.setIsHevc(true);
                        }

                        // convType 9 maps to media video type 1; every other value maps to 0.
                        if (defnItem.convType == 9) {
                            videoInfo.setMediaVideoType(1);
                        } else {
                            videoInfo.setMediaVideoType(0);
                        }
                        String curDefnInfo = "currentdefn=" + defnItem.name + "::width=" + defnItem.detail.width
                                + "::height=" + defnItem.detail.height + "::sha=" + defnItem.detail.sha
                                + "::filename=" + defnItem.detail.name + "::bitrate=" + defnItem.detail.bitrate
                                + "::encrypt=" + defnItem.encrypt + "::enc=" + defnItem.vFormat
                                + "::convType=" + defnItem.convType;
                        TVKLogUtil.i(TAG, "jce current defn url:" + curDefnInfo);
                    }
                    // Runs even when detail is null, so the current definition is always the last
                    // selected entry.
                    videoInfo.setCurDefinition(defn);
                }
                // Every format, the selected one included, goes into the definition list, so the
                // current definition is also one of its entries.
                videoInfo.addDefinition(defn);

                defnInfo.append(":: defn = ").append(defnItem.name).append("::defnid=").append(defnItem.formatID)
                        .append("::defnname=").append(defnItem.cname).append("::filesize").append(defnItem.fileSize)
                        .append("::vip=").append(defnItem.tag).append("::selected=").append(defnItem.selected)
                        .append("::acodec=").append(defnItem.aFormat).append("::vcodec=").append(defnItem.vFormat)
                        .append("::drm=").append(defnItem.encrypt);
            }
            TVKLogUtil.i(TAG, "jce defn url:" + defnInfo);
        }

    }

}
