/*
 * Holds integer command ids as public static final int constants, one per named command, plus
 * _JceCmdUnknown at 0. Entries run in alphabetical order by name, not by value, so related ids
 * with neighbouring values can sit far apart in the listing. Because every field is a compile-time
 * constant, Java inlines the values into any code that reads them, so a changed value reaches
 * other classes only when they are recompiled too.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import java.io.Serializable;

/**
 * Implements Serializable but has no instance fields, so a serialized instance carries nothing
 * beyond its class.
 */
public final class QQSynJCECmd implements Serializable {
    public static final int _JceCmdActorInfo = 63450;
    public static final int _JceCmdAppUpdate = 60214;
    public static final int _JceCmdAttentionCpThemeList = 65263;
    public static final int _JceCmdAttentionFansList = 64455;
    /**
     * _JceCmdAttentionOption (63065), on the next line, is one below this id (63066); keep
     * neighbouring values distinct when adding entries.
     */
    public static final int _JceCmdAttentionList = 63066;
    public static final int _JceCmdAttentionOption = 63065;
    public static final int _JceCmdAttentionRecList = 64440;
    public static final int _JceCmdBookFilm = 63240;
    public static final int _JceCmdChannelData = 62501;
    public static final int _JceCmdChannelMesseCenter = 64469;
    public static final int _JceCmdChannelRedDot = 64454;
    public static final int _JceCmdCollectChannelList = 64441;
    public static final int _JceCmdCommentList = 62612;
    public static final int _JceCmdCommentMessages = 63920;
    public static final int _JceCmdCommentOption = 62506;
    public static final int _JceCmdCoverDetail = 63008;
    public static final int _JceCmdDebugTranslate = 62826;
    public static final int _JceCmdDeleteFeeds = 64448;
    public static final int _JceCmdDetailLongComment = 62564;
    public static final int _JceCmdDetailVideoList = 62537;
    public static final int _JceCmdEditProfile = 64438;
    public static final int _JceCmdFeedDetail = 62611;
    public static final int _JceCmdFilmReviews = 63010;
    public static final int _JceCmdFilterChannelList = 62630;
    public static final int _JceCmdFindVideoPage = 62597;
    public static final int _JceCmdGetActivities = 63263;
    // GetAlbumDetailRequest and GetMyAlbumRequest are sent without a command id, which is then
    // looked up by their class names; these two entries give those names their ids.
    public static final int _JceCmdGetAlbumDetail = 65264;
    /**
     * 57728 is the lowest non-zero id here; only _JceCmdUnknown is smaller.
     */
    public static final int _JceCmdGetGuid = 57728;
    /**
     * 65264 and 65265 for the two album commands, with _JceCmdAttentionCpThemeList at 65263, are
     * the three highest ids in the list.
     */
    public static final int _JceCmdGetMyAlbum = 65265;
    public static final int _JceCmdGetPlatformConf = 61455;
    /**
     * The three home-channel ids are consecutive: list 64398, data 64399 and extra 64400.
     */
    public static final int _JceCmdHomeChannelData = 64399;
    public static final int _JceCmdHomeChannelExtra = 64400;
    public static final int _JceCmdHomeChannelList = 64398;
    public static final int _JceCmdHotWordsList = 62703;
    public static final int _JceCmdImmersionRecommend = 64903;
    public static final int _JceCmdImmersionVideoList = 64403;
    public static final int _JceCmdLikeMessages = 63921;
    public static final int _JceCmdLikeOption = 62505;
    /**
     * Login 59986, RefreshToken 59987 and Logout 59988 form a consecutive run even though the
     * alphabetical order splits them.
     */
    public static final int _JceCmdLogin = 59986;
    public static final int _JceCmdLogout = 59988;
    public static final int _JceCmdLongCommentOption = 62565;
    public static final int _JceCmdMediaComponent = 63427;
    public static final int _JceCmdMessageCenterData = 63919;
    public static final int _JceCmdMsgDelete = 62608;
    public static final int _JceCmdMsgLike = 62607;
    /**
     * 62513 to 62516 run in order: favorites, favorite delete, watch list, watch list delete.
     */
    public static final int _JceCmdMyFavorite = 62513;
    public static final int _JceCmdMyFavoriteDelete = 62514;
    public static final int _JceCmdMyWatchList = 62515;
    public static final int _JceCmdMyWatchListDelete = 62516;
    public static final int _JceCmdNAC = 59703;
    public static final int _JceCmdOperationChannelData = 63493;
    public static final int _JceCmdOperationChannelList = 63494;
    public static final int _JceCmdOriginalFilm = 63222;
    public static final int _JceCmdPosterShare = 63557;
    public static final int _JceCmdProviderBasicInfo = 62510;
    public static final int _JceCmdProviderVideoList = 62603;
    public static final int _JceCmdPubCommentMsg = 62610;
    public static final int _JceCmdPubMsg = 62609;
    public static final int _JceCmdPublishEntry = 64402;
    public static final int _JceCmdRankItemData = 62602;
    /**
     * The list id 62601 is one below the item-data id 62602 on the line above.
     */
    public static final int _JceCmdRankItemList = 62601;
    public static final int _JceCmdRealTimeEventReport = 62628;
    public static final int _JceCmdRefreshToken = 59987;
    public static final int _JceCmdReportUnreadNumber = 63927;
    public static final int _JceCmdSearchHotList = 62606;
    /**
     * The four Json search ids fill 64823 to 64826, apart from the plain _JceCmdSearchHotList
     * (62606) and _JceCmdSearchSmartBox (62605).
     */
    public static final int _JceCmdSearchHotListJson = 64825;
    public static final int _JceCmdSearchHotWordJson = 64826;
    public static final int _JceCmdSearchResultJson = 64823;
    public static final int _JceCmdSearchSmartBox = 62605;
    public static final int _JceCmdSearchSmartboxJson = 64824;
    public static final int _JceCmdSettingSwitchList = 64443;
    public static final int _JceCmdSharedData = 62629;
    public static final int _JceCmdShortVideo = 63449;
    public static final int _JceCmdStills = 63009;
    public static final int _JceCmdTokenReport = 63080;
    public static final int _JceCmdTracingList = 63988;
    /**
     * Zero belongs to the unknown command; every other constant in this class is non-zero.
     */
    public static final int _JceCmdUnknown = 0;
    public static final int _JceCmdUserBasicInfo = 62512;
    /**
     * The fetch and modify ids for profile tags are adjacent, 63644 and 63645.
     */
    public static final int _JceCmdUserProfileTagsFetch = 63644;
    public static final int _JceCmdUserProfileTagsModify = 63645;
    public static final int _JceCmdVideoAlbum = 62604;
    public static final int _JceCmdVideoCommentList = 62521;
    public static final int _JceCmdVideoDataList = 62503;
    /**
     * 62502 is one above _JceCmdChannelData (62501) and one below _JceCmdVideoDataList (62503).
     */
    public static final int _JceCmdVideoDetail = 62502;
    public static final int _JceCmdVideoFilterList = 62508;
    public static final int _JceCmdVideoList = 62509;
    public static final int _JceCmdVideoPlayReport = 62523;
    public static final int _JceCmdVideoSearch = 62507;
    /**
     * 59567 sits between _JceCmdGetGuid (57728) and _JceCmdNAC (59703), well below the 62xxx to
     * 65xxx range most ids use.
     */
    public static final int _JceCmdVipUserInfo = 59567;
}
