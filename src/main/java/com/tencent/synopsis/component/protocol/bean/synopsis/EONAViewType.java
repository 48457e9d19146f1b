/*
 * Groups integer codes, one per named view kind, as public static final int constants in a final
 * Serializable class with no fields or methods of its own. The codes run from 0 to 93, each
 * constant has a distinct value, and 7, 8, 21, 29, 34 and 54 are unassigned. The constants are not
 * listed in numeric order, so check the whole list before picking a new value. As compile-time
 * constants they are inlined where used, so changing a value requires every user to be recompiled.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import java.io.Serializable;

/**
 * Only static constants live here and the class holds no state, so nothing needs an instance to
 * read the values.
 */
public final class EONAViewType implements Serializable {
    /**
     * Entries are largely sorted by name rather than value; for example, 61 is followed by 65, 64
     * and 66.
     */
    public static final int _EnumONAActorProductions = 61;
    public static final int _EnumONAAlbumFeature = 65;
    public static final int _EnumONAAlbumHead = 64;
    public static final int _EnumONAAlbumVideo = 66;
    public static final int _EnumONAAttentionEmptyTips = 80;
    public static final int _EnumONAAttentionListCPItem = 44;
    public static final int _EnumONAAttentionPlaceholder = 42;
    public static final int _EnumONAAttentionRecommandCPItem = 43;
    public static final int _EnumONAAttentionThemeItem = 92;
    public static final int _EnumONAAttentionUpdateModule = 74;
    public static final int _EnumONABingeWatch = 67;
    public static final int _EnumONAComment = 9;
    public static final int _EnumONADetailEPActor = 36;
    public static final int _EnumONADetailEPInformation = 32;
    public static final int _EnumONADetailEPStills = 37;
    public static final int _EnumONADetailFeaturedList = 27;
    public static final int _EnumONADetailSeriesList = 26;
    public static final int _EnumONADetailSubTitle = 4;
    public static final int _EnumONADetailTitle = 22;
    public static final int _EnumONADetailVideo = 6;
    public static final int _EnumONADetailVideoCPInfo = 41;
    public static final int _EnumONADetailVideoCategory = 59;
    public static final int _EnumONADetailVideoComment = 46;
    public static final int _EnumONADetailVideoHeader = 45;
    public static final int _EnumONADetailVideoInteraction = 40;
    public static final int _EnumONADetailVideoPoster = 10;
    public static final int _EnumONADetailVideoShare = 31;
    public static final int _EnumONADetailVideoTitle = 39;
    public static final int _EnumONAFavorOrigin = 78;
    public static final int _EnumONAFeedsFalls = 73;
    /**
     * Small codes such as this one, from 2 through 6, are scattered among codes above 60, so
     * searching by value is faster than reading top to bottom.
     */
    public static final int _EnumONAFeedsFlow = 3;
    public static final int _EnumONAFilmReview = 38;
    public static final int _EnumONAFilterLabelList = 77;
    public static final int _EnumONAFindCommonRankList = 15;
    public static final int _EnumONAFindRankList = 14;
    public static final int _EnumONAFindTitle = 17;
    public static final int _EnumONAFindWatchPointList = 16;
    public static final int _EnumONAFixMark = 33;
    public static final int _EnumONAGuessBingeWatch = 75;
    public static final int _EnumONAHomeAlbumPoster = 51;
    public static final int _EnumONAHomeDailySelectionPoster = 48;
    public static final int _EnumONAHomeGalleryPoster = 47;
    public static final int _EnumONAHomeHotMoviePoster = 49;
    public static final int _EnumONAHomeTitle = 50;
    public static final int _EnumONAHotThemeModule = 91;
    public static final int _EnumONAIntrodution = 35;
    public static final int _EnumONALEGOHeaderView = 52;
    public static final int _EnumONALEGOImageView = 55;
    public static final int _EnumONALEGOPosterView = 56;
    public static final int _EnumONALEGOTextView = 53;
    public static final int _EnumONALEGOTitleHeader = 57;
    public static final int _EnumONALongCommentDetail = 24;
    public static final int _EnumONALongCommentImage = 25;
    public static final int _EnumONALongCommentTitle = 23;
    public static final int _EnumONAMediaHistoryView = 58;
    public static final int _EnumONAMessageCenterItem = 79;
    public static final int _EnumONAOperationHotVideo = 60;
    public static final int _EnumONAProvider = 5;
    public static final int _EnumONARankListItemView = 30;
    public static final int _EnumONARecommendExpertList = 76;
    public static final int _EnumONARecommendList = 28;
    public static final int _EnumONARecommendModule = 93;
    public static final int _EnumONASearchCPItem = 63;
    public static final int _EnumONASearchCPListResult = 62;
    public static final int _EnumONASearchCidResult = 20;
    public static final int _EnumONASearchEmptyTips = 86;
    public static final int _EnumONASearchFilterItem = 81;
    public static final int _EnumONASearchModuleTilte = 88;
    public static final int _EnumONASearchQcContent = 90;
    public static final int _EnumONASearchRecommandGridView = 72;
    public static final int _EnumONASearchResultEmpty = 70;
    public static final int _EnumONASearchResultMore = 89;
    public static final int _EnumONASearchSplitTitle = 71;
    public static final int _EnumONASearchThemeItem = 87;
    public static final int _EnumONASearchUserListMore = 83;
    public static final int _EnumONASearchUserListSingle = 82;
    public static final int _EnumONASearchUserWithFeedsMore = 85;
    public static final int _EnumONASearchUserWithFeedsSingle = 84;
    /**
     * A new constant must avoid the 88 values already taken. Reusing one would make two names
     * indistinguishable wherever the int is compared.
     */
    public static final int _EnumONAShowMore = 11;
    public static final int _EnumONATracingOriginalVideo = 68;
    public static final int _EnumONATracingShortVideo = 69;
    public static final int _EnumONAVideoDetailList = 12;
    public static final int _EnumONAVideoFilterList = 13;
    public static final int _EnumONAVideoPoster = 2;
    /**
     * Zero is also Java's default for an int field, so an unset code reads as this unknown kind.
     */
    public static final int _EnumONAViewTypeUnknown = 0;
    public static final int _EnumONAWatchPointPoster = 18;
    public static final int _EnumONAWatchPointVideo = 19;
    /**
     * Listed last even though its value, 1, sits between the unknown code and 2.
     */
    public static final int _EnumONASpliteSpace = 1;
}
