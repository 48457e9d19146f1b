package com.tencent.synopsis.server;

import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.synopsis.component.protocol.bean.synopsis.*;
import com.tencent.qqlive.ona.protocol.jce.TVK_BaseInfo;
import com.tencent.qqlive.ona.protocol.jce.TVK_FormatNode;
import com.tencent.qqlive.ona.protocol.jce.TVK_GetInfoRequest;
import com.tencent.qqlive.ona.protocol.jce.TVK_GetInfoResponse;
import com.tencent.qqlive.ona.protocol.jce.TVK_URLItem;
import com.tencent.qqlive.ona.protocol.jce.TVK_URLNode;
import com.tencent.qqlive.ona.protocol.jce.TVK_VidNode;
import com.tencent.synopsis.component.protocol.bean.synopsis.Account;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.component.protocol.bean.synopsis.ReportEvent;
import com.tencent.synopsis.component.protocol.bean.synopsis.BasicVideoInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.ChannelDataRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.ChannelDataResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.ChannelListItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ChannelListRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.ChannelListResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.Comment;
import com.tencent.synopsis.component.protocol.bean.synopsis.CommentItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.CommentListRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.CommentListResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.CommonPadding;
import com.tencent.synopsis.component.protocol.bean.synopsis.CornerLabelPoster;
import com.tencent.synopsis.component.protocol.bean.synopsis.DebugTranslateRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.DebugTranslateResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.EONAViewType;
import com.tencent.synopsis.component.protocol.bean.synopsis.ErrorInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.FeedsItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.GetAlbumDetailRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.GetAlbumDetailResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.GetMyAlbumRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.GetMyAlbumResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.HightLightedItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.HightLightedText;
import com.tencent.synopsis.component.protocol.bean.synopsis.HotSearchWordsRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.HotSearchWordsResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeOptionRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeOptionResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAAttentionListCPItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONATracingShortVideo;
import com.tencent.synopsis.component.protocol.bean.synopsis.OperationChannelDataRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.OperationChannelDataResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.ProviderAccount;
import com.tencent.synopsis.component.protocol.bean.synopsis.TracingVideoInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.MessageCenterDataRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.MessageCenterDataResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.MyFavoriteDeleteRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.MyFavoriteDeleteResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.MyFavoriteRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.MyFavoriteResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.MyWatchListDeleteRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.MyWatchListDeleteResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.MyWatchListRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.MyWatchListResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.CidInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.ExtraInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.PCDynamicEntry;
import com.tencent.synopsis.component.protocol.bean.synopsis.ProviderBasicInfoRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.ProviderBasicInfoResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.ProviderListItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ProviderNavigation;
import com.tencent.synopsis.component.protocol.bean.synopsis.AttentionRecRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.AttentionRecResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.RecAttentionItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoWatchInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.MyAlbumGroup;
import com.tencent.synopsis.component.protocol.bean.synopsis.MyAlbumInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAFeedsFalls;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAAlbumHead;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAAlbumVideo;
import com.tencent.synopsis.component.protocol.bean.synopsis.Poster;
import com.tencent.synopsis.component.protocol.bean.synopsis.ProviderInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.PushMessage;
import com.tencent.synopsis.component.protocol.bean.synopsis.SearchHotItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.SearchHotListRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.SearchHotListResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.ShareItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.ShortVideoDataList;
import com.tencent.synopsis.component.protocol.bean.synopsis.ShortVideoRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.ShortVideoResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.SmartResult;
import com.tencent.synopsis.component.protocol.bean.synopsis.SmartboxRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.SmartboxResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.TemplateItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.TemplateLine;
import com.tencent.synopsis.component.protocol.bean.synopsis.UserBasicInfoRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.UserBasicInfoResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.UserInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoCommonInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoDetailRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoDetailResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoSearchRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoSearchResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.FilterCardPoster;
import com.tencent.synopsis.component.protocol.bean.synopsis.FilterOption;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoFilter;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoFilterItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoListRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoListResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.PublishCommentRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.SharedDataRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.SharedDataResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.AuthorUserInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.PublishCommentResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.BookFilm;
import com.tencent.synopsis.component.protocol.bean.synopsis.CommentConfig;
import com.tencent.synopsis.component.protocol.bean.synopsis.FilmReviewInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.FilmReviewsRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.FilmReviewsResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.OriginalFilmList;
import com.tencent.synopsis.component.protocol.bean.synopsis.OriginalFilmRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.OriginalFilmResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.OriginalFilmReview;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement of the content server's logic (stubs/): computes each response bean from its
 * request bean and the ContentData. Lists are paged by the request's page context (ContentData.page);
 * ids (vid, dataKey, album key) and search words select the records. A request this class has no
 * rule for gets its response bean (the same name with "Response") with its defaults: an empty
 * answer.
 */
public class ContentHandlers {

    private final ContentData data;
    private final String base;

    /** base: this server's address, e.g. "http://127.0.0.1:8080", for the URLs it hands out. */
    public ContentHandlers(ContentData data, String base) {
        this.data = data;
        this.base = base;
    }

    /** The account that signed the request being answered in (its session's), 0 when signed out. */
    private final ThreadLocal<Long> signedIn = ThreadLocal.withInitial(() -> 0L);

    /**
     * The response to a request whose head carries these sign-in tokens: the account of the
     * session (key type 9, the account id and the session key) that this server handed out is
     * its signed-in user.
     */
    public JceStruct answer(String command, JceStruct request, List<LoginToken> tokens) {
        long account = 0;
        for (LoginToken t : tokens == null ? new ArrayList<LoginToken>() : tokens) {
            Long held = t.TokenKeyType == 9 && t.TokenValue != null ? sessionAccount(t.TokenValue) : null;
            account = held != null && String.valueOf(held).equals(t.TokenUin) ? held : account;
        }
        signedIn.set(account);
        try {
            return answer(command, request);
        } finally {
            signedIn.remove();
        }
    }

    /**
     * The response to a request sent under the named command (QQSynJCECmd's name): the attention
     * and fans screen's tab list shares the channel list's request bean and answers its own tabs.
     */
    public JceStruct answer(String command, JceStruct request) {
        if ("AttentionFansList".equals(command) && request instanceof ChannelListRequest) {
            return attentionFansTabs(((ChannelListRequest) request).dataKey);
        }
        if ("CollectChannelList".equals(command) && request instanceof ChannelListRequest) {
            return collectTabs(((ChannelListRequest) request).dataKey);
        }
        if ("ChannelMesseCenter".equals(command)) {
            return messageCenter();
        }
        if ("RankItemData".equals(command) && request instanceof ChannelDataRequest) {
            return rankData(((ChannelDataRequest) request).dataKey, ((ChannelDataRequest) request).pageContext);
        }
        if ("VideoAlbum".equals(command) && request instanceof ChannelDataRequest) {
            return videoAlbum(((ChannelDataRequest) request).dataKey, ((ChannelDataRequest) request).pageContext);
        }
        JceStruct more = answerMore(request);
        if (more != null) {
            return more;
        }
        return answer(request);
    }

    /** The response to a request, or null when the request has no response bean. */
    public JceStruct answer(JceStruct request) {
        if (request instanceof ChannelListRequest) {
            return channelList();
        } else if (request instanceof ChannelDataRequest) {
            ChannelDataRequest r = (ChannelDataRequest) request;
            if (r.dataKey != null && r.dataKey.startsWith(ATTENTION_TYPE)) {
                return attentionFansData(r.dataKey, r.pageContext);
            }
            if (r.dataKey != null && r.dataKey.startsWith(COLLECT_SCENE)) {
                return collectData(r.dataKey, r.pageContext);
            }
            return channelData(r.dataKey, r.pageContext);
        } else if (request instanceof OperationChannelDataRequest) {
            OperationChannelDataRequest r = (OperationChannelDataRequest) request;
            return operationChannelData(r.dataKey, r.pageContext);
        } else if (request instanceof LikeOptionRequest) {
            LikeOptionRequest r = (LikeOptionRequest) request;
            return likeOption(r.likeItemList, r.option);
        } else if (request instanceof VideoDetailRequest) {
            VideoDetailRequest r = (VideoDetailRequest) request;
            return videoDetail(r.vid, r.pageContext);
        } else if (request instanceof ShortVideoRequest) {
            return shortVideo(((ShortVideoRequest) request).vid);
        } else if (request instanceof CommentListRequest) {
            CommentListRequest r = (CommentListRequest) request;
            return commentList(r.datakey, r.pageContext);
        } else if (request instanceof VideoSearchRequest) {
            VideoSearchRequest r = (VideoSearchRequest) request;
            return videoSearch(r.keyWord, r.pageContext);
        } else if (request instanceof SmartboxRequest) {
            SmartboxRequest r = (SmartboxRequest) request;
            return smartbox(r.query, r.pageContext);
        } else if (request instanceof HotSearchWordsRequest) {
            return hotWords(((HotSearchWordsRequest) request).pageContext);
        } else if (request instanceof SearchHotListRequest) {
            return searchHotList(((SearchHotListRequest) request).pageContext);
        } else if (request instanceof UserBasicInfoRequest) {
            return userBasicInfo();
        } else if (request instanceof MessageCenterDataRequest) {
            return messages(((MessageCenterDataRequest) request).pageContext);
        } else if (request instanceof GetMyAlbumRequest) {
            return myAlbums();
        } else if (request instanceof GetAlbumDetailRequest) {
            GetAlbumDetailRequest r = (GetAlbumDetailRequest) request;
            return albumDetail(r.albumKey, r.pageContext);
        } else if (request instanceof MyWatchListRequest) {
            MyWatchListRequest r = (MyWatchListRequest) request;
            return watchList(r.type, r.pageContext);
        } else if (request instanceof MyFavoriteRequest) {
            MyFavoriteRequest r = (MyFavoriteRequest) request;
            return favorites(r.type, r.pageContext);
        } else if (request instanceof MyWatchListDeleteRequest) {
            return deleteWatches((MyWatchListDeleteRequest) request);
        } else if (request instanceof MyFavoriteDeleteRequest) {
            return deleteFavorites((MyFavoriteDeleteRequest) request);
        } else if (request instanceof SharedDataRequest) {
            return sharedData(((SharedDataRequest) request).shareKey);
        } else if (request instanceof PublishCommentRequest) {
            PublishCommentRequest r = (PublishCommentRequest) request;
            return publishComment(r.dataKey, r.content);
        } else if (request instanceof VideoListRequest) {
            VideoListRequest r = (VideoListRequest) request;
            return videoList(r.channelId, r.filterValue, r.pageContext);
        } else if (request instanceof ProviderBasicInfoRequest) {
            return providerBasicInfo(((ProviderBasicInfoRequest) request).datakey);
        } else if (request instanceof PosterShareDataRequest) {
            return posterShare(((PosterShareDataRequest) request).datakey);
        } else if (request instanceof OriginalFilmRequest) {
            OriginalFilmRequest r = (OriginalFilmRequest) request;
            return originalFilm(r.xcid, r.cid, r.vid);
        } else if (request instanceof VideoDataListRequest) {
            VideoDataListRequest r = (VideoDataListRequest) request;
            return videoDataList(r.datakey, r.pageContext);
        } else if (request instanceof FilmReviewsRequest) {
            FilmReviewsRequest r = (FilmReviewsRequest) request;
            return filmReviews(r.datakey, r.pageContext);
        } else if (request instanceof AttentionRecRequest) {
            AttentionRecRequest r = (AttentionRecRequest) request;
            return attentionRec(r.reckey, r.pageContext);
        } else if (request instanceof LoginRequest) {
            return login(((LoginRequest) request).curLoginTokenList);
        } else if (request instanceof RefreshTokenRequest) {
            return refreshToken(((RefreshTokenRequest) request).vecLoginToken);
        } else if (request instanceof EditProfileRequest) {
            return editProfile(((EditProfileRequest) request).profile);
        } else if (request instanceof GetPlatformConfRequest) {
            return platformConf((GetPlatformConfRequest) request);
        } else if (request instanceof GetGuidRequest) {
            return guid((GetGuidRequest) request);
        } else if (request instanceof LikeMessagesRequest) {
            return likeMessages(((LikeMessagesRequest) request).pageContext);
        } else if (request instanceof CommentMessagesRequest) {
            return commentMessages(((CommentMessagesRequest) request).pageContext);
        } else if (request instanceof GetActivitiesRequest) {
            return activities((GetActivitiesRequest) request);
        } else if (request instanceof VideoPlayReportRequest) {
            return playReport((VideoPlayReportRequest) request);
        } else if (request instanceof SettingSwitchListRequest) {
            return switches(((SettingSwitchListRequest) request).switchMap);
        } else if (request instanceof DebugTranslateRequest) {
            return debugTranslate((DebugTranslateRequest) request);
        } else if (request instanceof AppUpdateRequest) {
            return appUpdate(((AppUpdateRequest) request).iAppVersionCode);
        }
        String name = request.getClass().getName();
        try {
            return (JceStruct) Class.forName(name.substring(0, name.length() - "Request".length()) + "Response")
                    .newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
    }

    /**
     * The requests of the ranking, album, operation, daily selection, interest, comment, stills,
     * and immersion screens; null for others.
     */
    private JceStruct answerMore(JceStruct request) {
        if (request instanceof OperationChannelListRequest) {
            return operationChannelList(((OperationChannelListRequest) request).dataKey);
        } else if (request instanceof MediaComponentRequest) {
            return mediaComponent(((MediaComponentRequest) request).id);
        } else if (request instanceof TagsOfInterestRequest) {
            return interestTags();
        } else if (request instanceof AlterTagsRequest) {
            return alterTags(((AlterTagsRequest) request).attachedTags);
        } else if (request instanceof PublishCommentReplyRequest) {
            PublishCommentReplyRequest r = (PublishCommentReplyRequest) request;
            // the app's reply panel sends the comment replied to as commentKey (commentedID holds
            // the comment list's key)
            return publishReply(r.commentKey, r.content);
        } else if (request instanceof DeleteCommentRequest) {
            return deleteComment(((DeleteCommentRequest) request).commentID);
        } else if (request instanceof StillsRequest) {
            StillsRequest r = (StillsRequest) request;
            return stills(r.datakey, r.pageContext);
        } else if (request instanceof ImmersionVideoListRequest) {
            ImmersionVideoListRequest r = (ImmersionVideoListRequest) request;
            return immersionList(r.dataKey, r.pageContext);
        }
        return null;
    }

    /**
     * A ranking tab (a channel's key): its videos by likes, most first, each a rank row numbered
     * from 1; the top three marked.
     */
    ChannelDataResponse rankData(String dataKey, String pageContext) {
        List<ContentData.Video> ranked = new ArrayList<>(data.channelVideos(dataKey));
        ranked.sort((a, b) -> Integer.compare(b.likes, a.likes));
        ContentData.Page<ContentData.Video> page = data.page(ranked, pageContext);
        ChannelDataResponse response = feedPage(new ArrayList<>(), pageContext);
        for (ContentData.Video v : page.items) {
            CommonIntroItem item = new CommonIntroItem();
            int rank = ranked.indexOf(v) + 1;
            item.id = v.vid;
            item.poster = poster(v.title, v.vid);
            ContentData.Provider p = data.providers.get(v.providerId);
            item.poster.subTitle = (p == null ? "" : p.name) + " · " + v.likes + "赞";
            item.intro = item.poster.subTitle;
            item.rankInfo = new RankLabel(String.valueOf(rank), (byte) (rank <= 3 ? 1 : 0));
            item.action = detailAction(v.vid);
            response.data.add(new TemplateLine(v.vid, new TemplateItem(EONAViewType._EnumONARankListItemView,
                    encode(new ONARankListItemView(item)))));
        }
        response.hasNextPage = page.hasNext;
        response.pageContext = page.next;
        return response;
    }

    /**
     * An album's pages (the data key is the album's key): one watch-point page per video; an
     * unknown album is an error.
     */
    ChannelDataResponse videoAlbum(String albumKey, String pageContext) {
        ContentData.Album album = data.album(albumKey);
        List<ContentData.Video> videos = new ArrayList<>();
        for (String vid : album == null ? new ArrayList<String>() : album.vids) {
            if (data.video(vid) != null) {
                videos.add(data.video(vid));
            }
        }
        ContentData.Page<ContentData.Video> page = data.page(videos, pageContext);
        ChannelDataResponse response = feedPage(new ArrayList<>(), pageContext);
        if (album == null) {
            response.error.code = 1;
            response.error.msg = "no album " + albumKey;
        }
        for (ContentData.Video v : page.items) {
            ONAWatchPointPoster row = new ONAWatchPointPoster(v.vid, album.title, poster(v.title, v.vid),
                    provider(v.providerId), shareItem(v.vid), likeItem(v.vid, v.likes));
            row.commentItem = commentItem(v.vid);
            row.xcidIntro = new CommonIntroItem();
            row.xcidIntro.id = v.vid;
            row.xcidIntro.poster = poster(v.title, v.vid);
            row.xcidIntro.poster.subTitle = album.title + " · " + duration(v.duration);
            row.xcidIntro.intro = v.title;
            row.xcidIntro.action = detailAction(v.vid);
            row.appFullVideo = detailAction(v.vid);
            response.data.add(new TemplateLine(v.vid, new TemplateItem(EONAViewType._EnumONAWatchPointPoster, encode(row))));
        }
        response.hasNextPage = page.hasNext;
        response.pageContext = page.next;
        return response;
    }

    /**
     * An operation screen's tabs (its list key): each tab's title and the data key that
     * OperationChannelData serves; an unknown list is an error.
     */
    OperationChannelListResponse operationChannelList(String listKey) {
        OperationChannelListResponse response = new OperationChannelListResponse();
        response.error = new ErrorInfo();
        response.list = new ArrayList<>();
        for (String[] f : data.rows("operation")) {
            if (f[1].equals(listKey)) {
                response.list.add(new OperationChannelListItem(f[2], f[3]));
            }
        }
        if (response.list.isEmpty()) {
            response.error.code = 1;
            response.error.msg = "no operation channels " + listKey;
        }
        response.select = 0;
        return response;
    }

    /**
     * A daily selection (its id): a header with its title and author, its intro text, one poster
     * per video, the author's albums, and its comments' config and key; an unknown id is an error.
     */
    MediaComponentResponse mediaComponent(String id) {
        MediaComponentResponse response = new MediaComponentResponse();
        response.error = new ErrorInfo();
        response.data = new ArrayList<>();
        String[] f = null;
        for (String[] row : data.rows("selection")) {
            f = row[1].equals(id) ? row : f;
        }
        if (f == null) {
            response.error.code = 1;
            response.error.msg = "no selection " + id;
            return response;
        }
        LEGOHeader header = new LEGOHeader();
        header.title = f[2];
        header.authorName = provider(f[3]).name;
        response.data.add(new TemplateLine(id, new TemplateItem(EONAViewType._EnumONALEGOHeaderView, encode(new ONALEGOHeaderView(header)))));
        // the default text style (1); the text and poster views set their sides on the padding they are given
        LEGOText text = new LEGOText(1, f[5]);
        response.data.add(new TemplateLine(id + "_text", new TemplateItem(EONAViewType._EnumONALEGOTextView, encode(new ONALEGOTextView(text, new CommonPadding())))));
        for (String vid : f[4].split(",")) {
            ContentData.Video v = data.video(vid);
            if (v != null) {
                response.data.add(new TemplateLine(vid, new TemplateItem(EONAViewType._EnumONALEGOPosterView,
                        encode(new ONALEGOPosterView(new PosterBanner(poster(v.title, v.vid)), new CommonPadding())))));
            }
        }
        response.relativeAlbums = new RelativeAlbums("相关专辑");
        response.relativeAlbums.posters = new ArrayList<>();
        for (ContentData.Album a : data.albums) {
            if (a.providerId.equals(f[3])) {
                response.relativeAlbums.posters.add(new PosterBanner(poster(a.title, a.vids.isEmpty() ? "" : a.vids.get(0))));
            }
        }
        response.commentConfig = commentConfig(f[2]);
        response.commentItem = commentItem(id);
        response.shareKey = id;
        return response;
    }

    /**
     * The interest tags, each marked when the user picked it (both interest screens ask for their
     * own tags and read the picks from the marks).
     */
    TagsOfInterestResponse interestTags() {
        TagsOfInterestResponse response = new TagsOfInterestResponse();
        response.error = new ErrorInfo();
        response.tags = new ArrayList<>();
        synchronized (data) {
            for (String[] f : data.rows("tag")) {
                response.tags.add(new TagOfInterest(f[2], f[1], "1".equals(f[3])));
            }
        }
        return response;
    }

    /**
     * Keeps the tags the user picked (the attached ones of the list) as the user's interests; the
     * others are dropped.
     */
    AlterTagsResponse alterTags(List<TagOfInterest> attached) {
        java.util.Set<String> picked = new java.util.HashSet<>();
        for (TagOfInterest t : attached == null ? new ArrayList<TagOfInterest>() : attached) {
            if (t.isAttached) {
                picked.add(t.tagKey);
            }
        }
        synchronized (data) {
            for (String[] f : data.rows("tag")) {
                f[3] = picked.contains(f[1]) ? "1" : "0";
            }
        }
        AlterTagsResponse response = new AlterTagsResponse();
        response.error = new ErrorInfo();
        return response;
    }

    /**
     * A reply by the user to a comment or a reply: kept under the comment it answers; an empty text
     * or unknown comment is an error.
     */
    PublishCommentReplyResponse publishReply(String commentedId, String text) {
        PublishCommentReplyResponse response = new PublishCommentReplyResponse();
        response.error = new ErrorInfo();
        ContentData.Comment commented = storedComment(commentedId);
        if (commented == null || text == null || text.trim().isEmpty()) {
            response.error.code = 1;
            response.error.msg = "no comment " + commentedId;
            return response;
        }
        ContentData.Comment c = new ContentData.Comment();
        synchronized (data) {
            c.id = nextCommentId();
            c.vid = commented.vid;
            c.user = data.userName;
            c.mine = true;
            c.time = System.currentTimeMillis() / 1000;
            c.text = text.trim();
            c.replyTo = commented.id;
            data.comments.add(c);
        }
        response.reply = reply(c);
        return response;
    }

    /** Deletes a comment and the replies under it; an unknown id is an error. */
    DeleteCommentResponse deleteComment(String commentId) {
        DeleteCommentResponse response = new DeleteCommentResponse();
        synchronized (data) {
            ContentData.Comment c = storedComment(commentId);
            if (c == null) {
                response.errcode = 1;
                response.msg = "no comment " + commentId;
                return response;
            }
            data.comments.removeIf(other -> other == c || commentId.equals(rootOf(other)));
        }
        return response;
    }

    /** A comment id that no kept comment has: c and one more than the highest number in use. */
    private String nextCommentId() {
        int highest = 0;
        synchronized (data) {
            for (ContentData.Comment c : data.comments) {
                if (c.id.matches("c\\d+")) {
                    highest = Math.max(highest, Integer.parseInt(c.id.substring(1)));
                }
            }
        }
        return "c" + (highest + 1);
    }

    private ContentData.Comment storedComment(String id) {
        synchronized (data) {
            for (ContentData.Comment c : data.comments) {
                if (c.id.equals(id)) {
                    return c;
                }
            }
        }
        return null;
    }

    /**
     * The id of the comment on the video that a reply is under (through replies to replies); null
     * for a comment on the video.
     */
    private String rootOf(ContentData.Comment c) {
        ContentData.Comment parent = c.replyTo == null ? null : storedComment(c.replyTo);
        return parent == null ? null : parent.replyTo == null ? parent.id : rootOf(parent);
    }

    private CommentReply reply(ContentData.Comment c) {
        CommentReply reply = new CommentReply(c.id, c.replyTo, rootOf(c), c.text, c.time);
        reply.user = new AuthorUserInfo(false, user(c.user, c.mine));
        reply.isOwner = own(reply.user.user);
        ContentData.Comment commented = storedComment(c.replyTo);
        reply.commentedUser = new AuthorUserInfo(false, user(commented == null ? "" : commented.user, commented != null && commented.mine));
        return reply;
    }

    /** A film's stills (the data key is its xcid), in pages. */
    StillsResponse stills(String xcid, String pageContext) {
        ContentData.Page<StillInfo> page = data.page(stillInfos(xcid), pageContext);
        StillsResponse response = new StillsResponse();
        response.stills = new ArrayList<>(page.items);
        response.hasNextPage = page.hasNext;
        response.pageContext = page.next;
        return response;
    }

    private List<StillInfo> stillInfos(String xcid) {
        List<StillInfo> out = new ArrayList<>();
        for (String[] f : data.rows("still")) {
            if (f[1].equals(xcid)) {
                StillInfo still = new StillInfo();
                still.image = image("still-" + xcid + "-" + (out.size() + 1));
                still.width = Integer.parseInt(f[2]);
                still.height = Integer.parseInt(f[3]);
                out.add(still);
            }
        }
        return out;
    }

    /**
     * A video's share poster (the data key is its vid): its poster, its channel as the sort, the
     * share link; an unknown vid is an error (ERR_UNKNOWN_COMMAND in the head, which the page reads).
     */
    PosterShareDataResponse posterShare(String vid) {
        PosterShareDataResponse response = new PosterShareDataResponse();
        response.error = new ErrorInfo();
        ContentData.Video v = data.video(vid);
        if (v == null) {
            return null;
        }
        response.poster = poster(v.title, v.vid);
        response.poster.subTitle = provider(v.providerId).name;
        response.qrcodeURL = base + "/share?vid=" + v.vid;
        response.shareItem = shareItem(v.vid);
        response.videoSort = new ArrayList<>();
        for (ContentData.Channel c : data.channels) {
            if (c.dataKey.equals(v.channel)) {
                Action action = new Action();
                action.url = "txsyn://views/feeds?channel=" + c.dataKey;
                response.videoSort.add(new VideoSort(c.title, action));
            }
        }
        return response;
    }

    /**
     * The recommendation debug screen's translation: the request's debug map (each value) and
     * string, each id that the data knows (a video, provider or channel) followed by its name in
     * brackets, the rest as sent.
     */
    DebugTranslateResponse debugTranslate(DebugTranslateRequest request) {
        DebugTranslateResponse response = new DebugTranslateResponse();
        response.translatedDebugMap = new java.util.LinkedHashMap<>();
        if (request.debugMap != null) {
            request.debugMap.forEach((key, value) -> response.translatedDebugMap.put(key, translateIds(value)));
        }
        response.translatedDebugStr = translateIds(request.debugStr);
        return response;
    }

    private String translateIds(String text) {
        java.util.regex.Matcher word = java.util.regex.Pattern.compile("[A-Za-z0-9_]+").matcher(text == null ? "" : text);
        StringBuilder out = new StringBuilder();
        while (word.find()) {
            String id = word.group();
            ContentData.Video v = data.video(id);
            String name = v != null ? v.title : data.providers.containsKey(id) ? data.providers.get(id).name : null;
            for (ContentData.Channel c : data.channels) {
                if (name == null && c.dataKey.equals(id)) {
                    name = c.title;
                }
            }
            word.appendReplacement(out, java.util.regex.Matcher.quoteReplacement(name == null ? id : id + "(" + name + ")"));
        }
        word.appendTail(out);
        return out.toString();
    }

    /**
     * The immersion player's list (the data key is a channel's): that channel's videos as feed
     * items, in pages.
     */
    ImmersionVideoListResponse immersionList(String dataKey, String pageContext) {
        ContentData.Page<ContentData.Video> page = data.page(data.channelVideos(dataKey), pageContext);
        ImmersionVideoListResponse response = new ImmersionVideoListResponse();
        response.error = new ErrorInfo();
        response.feedList = new ArrayList<>();
        for (ContentData.Video v : page.items) {
            response.feedList.add(new ImmersionFeedItem(v.vid, feed(v).feedsItem));
        }
        response.hasNextPage = page.hasNext;
        response.pageContext = page.next;
        return response;
    }

    private static CommentConfig commentConfig(String title) {
        CommentConfig config = new CommentConfig();
        config.title = "评论";
        config.commentTip = "说说你对《" + title + "》的看法";
        config.publishCommentTip = config.commentTip;
        return config;
    }

    ChannelListResponse channelList() {
        ChannelListResponse response = new ChannelListResponse();
        response.list = new ArrayList<>();
        for (ContentData.Channel c : data.channels) {
            ChannelListItem item = new ChannelListItem();
            item.dataKey = c.dataKey;
            item.title = c.title;
            response.list.add(item);
        }
        response.select = 0;
        return response;
    }

    /** The favorites page's key (its scene): its tabs are the channels of the videos the user likes. */
    static final String COLLECT_SCENE = "scene=";

    /** The favorites page's tabs: each channel holding a video the user likes, keyed "SCENE&channel=KEY". */
    ChannelListResponse collectTabs(String scene) {
        ChannelListResponse response = new ChannelListResponse();
        response.list = new ArrayList<>();
        java.util.Set<String> likedChannels = new java.util.HashSet<>();
        for (String vid : likedVideos()) {
            likedChannels.add(data.video(vid).channel);
        }
        for (ContentData.Channel c : data.channels) {
            if (likedChannels.contains(c.dataKey)) {
                ChannelListItem item = new ChannelListItem();
                item.dataKey = scene + "&channel=" + c.dataKey;
                item.title = c.title;
                response.list.add(item);
            }
        }
        response.select = 0;
        return response;
    }

    /** One favorites tab: the liked videos of its channel, latest liked first, in pages. */
    ChannelDataResponse collectData(String dataKey, String pageContext) {
        String channel = dataKey.substring(dataKey.indexOf("&channel=") + "&channel=".length());
        List<ContentData.Video> liked = new ArrayList<>();
        for (String vid : likedVideos()) {
            ContentData.Video v = data.video(vid);
            if (v.channel.equals(channel)) {
                liked.add(v);
            }
        }
        return feedPage(liked, pageContext);
    }

    /** The data key of the attention and fans tabs: attention_type=follow or attention_type=fans. */
    static final String ATTENTION_TYPE = "attention_type=";
    /** The tracing screen's channel. */
    static final String TRACING_CHANNEL = "channel=binge_watching";

    /**
     * The attention and fans screen's tabs: the providers the user follows, and the user's fans;
     * the tab that the page's data key asks for (attention_type=fans&..., else follow) selected.
     */
    ChannelListResponse attentionFansTabs(String dataKey) {
        ChannelListResponse response = new ChannelListResponse();
        response.list = new ArrayList<>();
        String asked = dataKey == null ? "" : dataKey;
        String owner = asked.replaceFirst("^" + ATTENTION_TYPE + "\\w*&?", "");
        owner = owner.isEmpty() ? "" : "&" + owner;
        ChannelListItem follow = new ChannelListItem();
        follow.dataKey = ATTENTION_TYPE + "follow" + owner;
        follow.title = "关注";
        response.list.add(follow);
        ChannelListItem fans = new ChannelListItem();
        fans.dataKey = ATTENTION_TYPE + "fans" + owner;
        fans.title = "粉丝";
        response.list.add(fans);
        response.select = asked.startsWith(ATTENTION_TYPE + "fans") ? 1 : 0;
        return response;
    }

    /**
     * One attention or fans tab of its owner (vuid=ID, else the user): the providers the user
     * follows (like keys provider_ID), one row each, or the owner's fans (the user, who alone
     * follows); providers follow no one.
     */
    ChannelDataResponse attentionFansData(String dataKey, String pageContext) {
        String owner = dataKey.contains("vuid=") ? dataKey.substring(dataKey.indexOf("vuid=") + "vuid=".length()) : data.userId;
        List<String> followed = new ArrayList<>();
        if (dataKey.startsWith(ATTENTION_TYPE + "follow") && owner.equals(data.userId)) {
            followed = followedProviders();
        } else if (dataKey.startsWith(ATTENTION_TYPE + "fans")) {
            followed = fans(owner);
        }
        ContentData.Page<String> page = data.page(followed, pageContext);
        ChannelDataResponse response = new ChannelDataResponse();
        response.data = new ArrayList<>();
        for (String id : page.items) {
            ProviderInfo row = provider(id);
            row.name = id.equals(data.userId) ? data.userName : row.name;
            response.data.add(new TemplateLine(id, new TemplateItem(EONAViewType._EnumONAAttentionListCPItem,
                    encode(new ONAAttentionListCPItem(row)))));
        }
        response.hasNextPage = page.hasNext;
        response.pageContext = page.next;
        response.clear = pageContext == null || pageContext.isEmpty();
        response.error = new ErrorInfo();
        return response;
    }

    /** The ids of the providers the user follows, in the order followed. */
    List<String> followedProviders() {
        List<String> ids = new ArrayList<>();
        synchronized (data) {
            for (String key : data.liked) {
                if (key.startsWith("provider_") && data.providers.containsKey(key.substring("provider_".length()))) {
                    ids.add(key.substring("provider_".length()));
                }
            }
        }
        return ids;
    }

    /** The fans of a provider or the user: the user, when the user follows it. */
    List<String> fans(String id) {
        List<String> ids = new ArrayList<>();
        synchronized (data) {
            if (data.liked.contains("provider_" + id)) {
                ids.add(data.userId);
            }
        }
        return ids;
    }

    /** The attention and fans page of a provider or the user, opened on its follow or fans tab. */
    private Action attentionAction(String id, String type) {
        Action action = new Action();
        action.url = "txsyn://views/attentionWithFans?dataKey=attention_type%3D" + type + "%26vuid%3D" + id;
        return action;
    }

    /**
     * An operation channel's page: for the tracing channel the videos the user traces, each as a
     * tracing short-video card (title, provider, duration); for another key that channel's feed.
     */
    OperationChannelDataResponse operationChannelData(String dataKey, String pageContext) {
        OperationChannelDataResponse response = new OperationChannelDataResponse();
        response.error = new ErrorInfo();
        response.data = new ArrayList<>();
        if (TRACING_CHANNEL.equals(dataKey)) {
            List<ContentData.Video> traced = new ArrayList<>();
            for (String vid : data.traces) {
                if (data.video(vid) != null) {
                    traced.add(data.video(vid));
                }
            }
            ContentData.Page<ContentData.Video> page = data.page(traced, pageContext);
            for (ContentData.Video v : page.items) {
                TracingVideoInfo info = new TracingVideoInfo();
                info.vid = v.vid;
                info.duration = v.duration;
                info.posterUrl = image("poster-" + v.vid);
                info.title = highlight(v.title, v.title);
                ContentData.Provider p = data.providers.get(v.providerId);
                info.subTitle = highlight(p == null ? "" : p.name, "");
                info.leftBottomMarkText = duration(v.duration);
                info.leftBottomMarkSuffix = "";
                info.action = detailAction(v.vid);
                response.data.add(new TemplateLine(v.vid, new TemplateItem(EONAViewType._EnumONATracingShortVideo,
                        encode(new ONATracingShortVideo(info)))));
            }
            response.hasNextPage = page.hasNext;
            response.pageContext = page.next;
        } else {
            ContentData.Page<ContentData.Video> page = data.page(data.channelVideos(dataKey), pageContext);
            response.data = feedLines(page.items);
            response.hasNextPage = page.hasNext;
            response.pageContext = page.next;
        }
        response.clear = pageContext == null || pageContext.isEmpty();
        return response;
    }

    /**
     * Likes and follows: option 1 adds each item's key to what the user likes (a provider's key
     * follows it), 2 removes it, 0 only asks; each item comes back with its state and its count
     * moved by the change.
     */
    LikeOptionResponse likeOption(List<LikeItem> items, byte option) {
        LikeOptionResponse response = new LikeOptionResponse();
        response.errorInfo = new ErrorInfo();
        response.likeItemList = new ArrayList<>();
        for (LikeItem asked : items == null ? new ArrayList<LikeItem>() : items) {
            if (asked == null || asked.likeKey == null || asked.likeKey.isEmpty()) {
                continue;
            }
            int number;
            try {
                number = Integer.parseInt(asked.number.trim());
            } catch (RuntimeException e) {
                number = 0;
            }
            LikeItem item = likeItem(asked.likeKey, 0);
            synchronized (data) {
                if (option == 1 && data.liked.add(asked.likeKey)) {
                    number++;
                } else if (option == 2 && data.liked.remove(asked.likeKey)) {
                    number = Math.max(0, number - 1);
                }
                item.likeState = data.liked.contains(asked.likeKey) ? 1 : 0;
            }
            item.number = String.valueOf(number);
            response.likeItemList.add(item);
        }
        return response;
    }

    /**
     * An original film's page: the film that the xcid (else the cid, else a video of it) names,
     * playing the asked video when it is the film's (else its first), with its intro, its first
     * page of reviews, and the comments of the playing video; an unknown film is an error.
     */
    OriginalFilmResponse originalFilm(String xcid, String cid, String vid) {
        OriginalFilmResponse response = new OriginalFilmResponse();
        response.error = new ErrorInfo();
        ContentData.Film film = data.film(xcid, cid, vid);
        if (film == null) {
            response.error.code = 1;
            response.error.msg = "no film " + xcid;
            // the asked video, so the page can tell which video is not a film's
            response.basicVideoInfo = new BasicVideoInfo();
            response.basicVideoInfo.vid = vid == null ? "" : vid;
            return response;
        }
        ContentData.Video video;
        if (film.vids.isEmpty()) {
            // no video: the film's feature can't be played yet, its page comes with code 50905
            response.error.code = 50905;
            response.error.msg = "no feature " + film.xcid;
            video = new ContentData.Video();
            video.vid = "";
            video.title = film.title;
        } else {
            video = data.video(film.vids.contains(vid) ? vid : film.vids.get(0));
        }
        response.videoInfo = videoInfo(video);
        response.videoInfo.cid = film.cid;
        CidInfo cidInfo = new CidInfo();
        cidInfo.cid = film.cid;
        cidInfo.commonInfo = new VideoCommonInfo();
        cidInfo.commonInfo.title = film.title;
        cidInfo.commonInfo.image = image("cover-" + film.xcid);
        cidInfo.commonInfo.providerInfo = provider(video.providerId);
        cidInfo.hasScore = false;
        cidInfo.commentItem = commentItem(video.vid);
        cidInfo.likeItem = likeItem(film.xcid, 0);
        cidInfo.shareItem = shareItem(video.vid);
        response.cidInfo = cidInfo;
        // the film's booking (预约) state, kept under its own like key
        response.bookFilm = new BookFilm(likeItem("book_" + film.xcid, 0), "");
        OriginalFilmList list = new OriginalFilmList();
        list.intro = film.intro;
        list.videoTags = new ArrayList<>();
        List<ContentData.Review> reviews = data.reviews(film.xcid);
        list.filmReview = new OriginalFilmReview();
        list.filmReview.filmReviewKey = film.xcid;
        list.filmReview.count = reviews.size();
        ContentData.Page<ContentData.Review> first = data.page(reviews, "");
        list.filmReview.reviews = reviewInfos(first.items);
        list.filmReview.pageContext = first.next;
        list.commentConfig = commentConfig(film.title);
        // the stills row shows the first nine; the photo pages ask for all of them by the xcid
        List<StillInfo> stills = stillInfos(film.xcid);
        list.filmStill = new OriginalFilmStill(new ArrayList<>(stills.subList(0, Math.min(9, stills.size()))),
                stills.size(), film.xcid);
        // its videos: the first page as the head's strip, all of them by VideoDataList (data key: the xcid)
        if (!film.vids.isEmpty()) {
            list.seriesList = new SeriesList("选集", film.vids.size() + "个视频", film.vids.size());
            list.seriesList.videoDataList = videoDataList(film.xcid, "").dataList;
        }
        response.filmList = list;
        response.basicVideoInfo = new BasicVideoInfo();
        response.basicVideoInfo.vid = video.vid;
        response.basicVideoInfo.cid = film.cid;
        response.basicVideoInfo.xcid = film.xcid;
        return response;
    }

    /**
     * The update check: the newest version of data.txt's update record; above the asking app's
     * version code it is offered with its name, description, update type, the hours between
     * automatic offers and its package on this server (UpdatePackageHandler).
     */
    AppUpdateResponse appUpdate(int versionCode) {
        AppUpdateResponse response = new AppUpdateResponse();
        String[] newest = data.update;
        response.iVersionCode = newest == null ? versionCode : Integer.parseInt(newest[1]);
        if (response.iVersionCode > versionCode) {
            response.iHasNewVersion = 1;
            response.strAppVersionName = newest[2];
            response.iUpdateType = Integer.parseInt(newest[3]);
            response.iNotificationInterval = Integer.parseInt(newest[4]);
            response.strAppVersionDesc = newest[5];
            response.strPackageUri = base + "/update/" + newest[2];
        }
        return response;
    }

    /** A film's videos (the data key is its xcid), in pages, numbered; an unknown film is an error. */
    VideoDataListResponse videoDataList(String xcid, String pageContext) {
        VideoDataListResponse response = new VideoDataListResponse(new VideoDataList(new ArrayList<>()), new ErrorInfo());
        ContentData.Film film = data.film(xcid, null, null);
        if (film == null) {
            response.error.code = 1;
            response.error.msg = "no film " + xcid;
            return response;
        }
        ContentData.Page<String> page = data.page(film.vids, pageContext);
        for (String vid : page.items) {
            VideoInfo info = videoInfo(data.video(vid));
            info.cid = film.cid;
            info.setInfo = film.vids.indexOf(vid) + 1;
            // the report that a tap on its row fills in
            info.commonInfo.action.reportEvent = new ReportEvent("video_click", new java.util.HashMap<>(java.util.Map.of("vid", vid)));
            response.dataList.videoInfoList.add(info);
        }
        response.dataList.dataKey = film.xcid;
        response.dataList.hasNextPage = page.hasNext;
        response.dataList.pageContext = page.next;
        return response;
    }

    /** A film's professional reviews (the data key is its xcid), in pages. */
    FilmReviewsResponse filmReviews(String xcid, String pageContext) {
        ContentData.Page<ContentData.Review> page = data.page(data.reviews(xcid), pageContext);
        FilmReviewsResponse response = new FilmReviewsResponse();
        response.reviews = reviewInfos(page.items);
        response.hasNextPage = page.hasNext;
        response.pageContext = page.next;
        response.error = new ErrorInfo();
        return response;
    }

    private ArrayList<FilmReviewInfo> reviewInfos(List<ContentData.Review> reviews) {
        ArrayList<FilmReviewInfo> out = new ArrayList<>();
        for (ContentData.Review r : reviews) {
            FilmReviewInfo info = new FilmReviewInfo();
            info.name = r.reviewer;
            info.faceImageURL = "";
            info.description = "";
            info.usefulCount = String.valueOf(r.useful);
            info.reviewTitle = r.title;
            info.reviewIntro = r.text;
            out.add(info);
        }
        return out;
    }

    ChannelDataResponse channelData(String dataKey, String pageContext) {
        return feedPage(data.channelVideos(dataKey), pageContext);
    }

    /** One page of the videos as feed lines; the first page clears what the list held. */
    private ChannelDataResponse feedPage(List<ContentData.Video> videos, String pageContext) {
        ContentData.Page<ContentData.Video> page = data.page(videos, pageContext);
        ChannelDataResponse response = new ChannelDataResponse();
        response.data = feedLines(page.items);
        response.hasNextPage = page.hasNext;
        response.pageContext = page.next;
        response.clear = pageContext == null || pageContext.isEmpty();
        response.error = new ErrorInfo();
        return response;
    }

    /** The video, with its channel's other videos as the detail's list; an unknown vid is an error. */
    VideoDetailResponse videoDetail(String vid, String pageContext) {
        VideoDetailResponse response = new VideoDetailResponse();
        response.error = new ErrorInfo();
        ContentData.Video video = data.video(vid);
        if (video == null) {
            response.error.code = 1;
            response.error.msg = "no video " + vid;
            response.data = new ArrayList<>();
            response.hasNextPage = false;
            return response;
        }
        response.videoInfo = videoInfo(video);
        List<ContentData.Video> related = new ArrayList<>(data.channelVideos(video.channel));
        related.remove(video);
        ContentData.Page<ContentData.Video> page = data.page(related, pageContext);
        response.data = feedLines(page.items);
        response.hasNextPage = page.hasNext;
        response.pageContext = page.next;
        return response;
    }

    ShortVideoResponse shortVideo(String vid) {
        ShortVideoResponse response = new ShortVideoResponse();
        response.error = new ErrorInfo();
        response.dataList = new ShortVideoDataList();
        ContentData.Video video = data.video(vid);
        BasicVideoInfo basic = new BasicVideoInfo();
        response.basicVideoInfo = basic;
        if (video == null) {
            // the required fields go out empty, so the answer decodes and the error is read
            response.playVideo = new VideoInfo();
            response.error.code = 1;
            response.error.msg = "no video " + vid;
            return response;
        }
        response.playVideo = videoInfo(video);
        basic.vid = video.vid;
        basic.cid = "";
        // its film (the 完整版 tab's) by xcid; the app keeps its series under that key, which the
        // player reads from the playing video's cid
        ContentData.Film film = data.film(null, null, video.vid);
        basic.xcid = film == null ? "" : film.xcid;
        response.playVideo.cid = basic.xcid;
        // the series list marks the playing video by its uvid
        response.playVideo.uvid = video.vid;
        // a clip with no feature cid is shown as a short video
        response.showShortVideo = basic.cid.isEmpty();
        response.dataList.commentConfig = commentConfig(video.title);
        // similar videos: the others of its channel; its series: the first album holding it
        response.dataList.recommendList = new RecommendList(new ArrayList<>());
        for (ContentData.Video v : data.channelVideos(video.channel)) {
            if (v != video) {
                CidInfo info = new CidInfo();
                info.commonInfo = videoInfo(v).commonInfo;
                info.score = v.score;
                response.dataList.recommendList.recommendInfos.add(info);
            }
        }
        for (ContentData.Album a : data.albums) {
            if (a.vids.contains(video.vid) && response.dataList.seriesVideos == null) {
                ArrayList<VideoInfo> infos = new ArrayList<>();
                for (String id : a.vids) {
                    if (data.video(id) != null) {
                        infos.add(videoInfo(data.video(id)));
                        infos.get(infos.size() - 1).cid = basic.xcid;
                        infos.get(infos.size() - 1).uvid = id;
                        // its place in the series, shown on the series' strip
                        infos.get(infos.size() - 1).setInfo = infos.size();
                    }
                }
                ShortSeriesList series = new ShortSeriesList();
                series.title = a.title;
                series.subTitle = infos.size() + "个视频";
                series.count = String.valueOf(infos.size());
                series.shortVideos = new ArrayList<>(List.of(new DetailListGroup(a.key, a.title, false)));
                series.videoDataMap = new java.util.HashMap<>();
                series.videoDataMap.put(a.key, new VideoDataList(infos, "", false, a.vids.indexOf(video.vid), a.key));
                response.dataList.seriesVideos = series;
            }
        }
        return response;
    }

    /** What a share of a video carries: its title, its provider and its page's link; an unknown key is an error. */
    SharedDataResponse sharedData(String vid) {
        SharedDataResponse response = new SharedDataResponse();
        ContentData.Video video = data.video(vid);
        if (video == null) {
            response.ret = 1;
            return response;
        }
        ContentData.Provider provider = data.providers.get(video.providerId);
        response.mainText = video.title;
        response.subText = provider == null ? "" : provider.name;
        response.h5Url = base + "/share?vid=" + video.vid;
        return response;
    }

    /**
     * A comment posted by the user on a video: kept (newest first in the video's list) and answered
     * with its new id; an empty text is refused.
     */
    PublishCommentResponse publishComment(String vid, String text) {
        PublishCommentResponse response = new PublishCommentResponse();
        if (text == null || text.trim().isEmpty() || vid == null || vid.isEmpty()) {
            response.errcode = 1;
            response.msg = "empty comment";
            return response;
        }
        ContentData.Comment c = new ContentData.Comment();
        synchronized (data) {
            c.id = nextCommentId();
            c.vid = vid;
            c.user = data.userName;
            c.mine = true;
            c.time = System.currentTimeMillis() / 1000;
            c.text = text.trim();
            data.comments.add(0, c);
        }
        response.commentID = c.id;
        response.comment = comment(c);
        response.commentLikeItem = response.comment.commentLikeItem;
        return response;
    }

    CommentListResponse commentList(String vid, String pageContext) {
        List<ContentData.Comment> all = data.comments(vid);
        ContentData.Page<ContentData.Comment> page = data.page(all, pageContext);
        CommentListResponse response = new CommentListResponse();
        response.comments = new ArrayList<>();
        for (ContentData.Comment c : page.items) {
            response.comments.add(comment(c));
        }
        response.hasNextPage = page.hasNext;
        response.pageContext = page.next;
        response.commentCount = String.valueOf(all.size());
        response.error = new ErrorInfo();
        return response;
    }

    private Comment comment(ContentData.Comment c) {
        Comment comment = new Comment();
        comment.commentID = c.id;
        comment.content = c.text;
        comment.time = c.time;
        comment.user = user(c.user, c.mine);
        comment.authorUser = new AuthorUserInfo();
        comment.authorUser.user = comment.user;
        // marked as the video's author when the commenter is its provider (never the user's own comments)
        ContentData.Video video = data.video(c.vid);
        ContentData.Provider provider = video == null ? null : data.providers.get(video.providerId);
        comment.authorUser.isAuthor = !c.mine && provider != null && provider.name.equals(c.user);
        comment.isOwner = own(comment.user);
        comment.commentLikeItem = likeItem(c.id, 0);
        comment.commentLikeItem.report = new ReportEvent("comment_like", new java.util.HashMap<>(java.util.Map.of("comment_id", c.id)));
        comment.commentReplys = new ArrayList<>();
        synchronized (data) {
            for (ContentData.Comment other : data.comments) {
                if (c.id.equals(rootOf(other))) {
                    comment.commentReplys.add(reply(other));
                }
            }
        }
        comment.replyCount = comment.commentReplys.size();
        return comment;
    }

    VideoSearchResponse videoSearch(String word, String pageContext) {
        List<ContentData.Video> found = data.search(word);
        ContentData.Page<ContentData.Video> page = data.page(found, pageContext);
        VideoSearchResponse response = new VideoSearchResponse();
        response.data = feedLines(page.items);
        response.hasNextPage = page.hasNext;
        response.pageContext = page.next;
        // 0: matches found, 1: nothing matches the word
        response.searchCode = found.isEmpty() ? 1 : 0;
        return response;
    }

    /** Suggestions: the titles that hold the typed word, the word marked in each. */
    SmartboxResponse smartbox(String query, String pageContext) {
        ContentData.Page<ContentData.Video> page = data.page(data.search(query), pageContext);
        SmartboxResponse response = new SmartboxResponse();
        response.userQuery = query == null ? "" : query;
        response.qcQuery = response.userQuery;
        response.resultList = new ArrayList<>();
        for (ContentData.Video v : page.items) {
            SmartResult result = new SmartResult();
            result.smartItem = highlight(v.title, response.userQuery.trim());
            response.resultList.add(result);
        }
        response.hasNextPage = page.hasNext;
        response.pageContext = page.next;
        return response;
    }

    HotSearchWordsResponse hotWords(String pageContext) {
        ContentData.Page<String> page = data.page(data.hotWords, pageContext);
        HotSearchWordsResponse response = new HotSearchWordsResponse();
        response.hotwordsList = new ArrayList<>(page.items);
        response.pageContext = page.next;
        return response;
    }

    /** The hot list: the videos with the most likes first. */
    SearchHotListResponse searchHotList(String pageContext) {
        List<ContentData.Video> byLikes = new ArrayList<>(data.videos);
        byLikes.sort((a, b) -> Integer.compare(b.likes, a.likes));
        ContentData.Page<ContentData.Video> page = data.page(byLikes, pageContext);
        SearchHotListResponse response = new SearchHotListResponse();
        response.searchHotList = new ArrayList<>();
        for (ContentData.Video v : page.items) {
            SearchHotItem item = new SearchHotItem();
            item.name = v.title;
            // the trend icon's index (0 unchanged, 1 up, 2 down): the data keeps no earlier ranking
            item.hotTrend = 0;
            response.searchHotList.add(item);
        }
        response.hasNextPage = page.hasNext;
        response.pageContext = page.next;
        return response;
    }

    UserBasicInfoResponse userBasicInfo() {
        UserBasicInfoResponse response = new UserBasicInfoResponse();
        response.userInfo = user(data.userName, true);
        response.userInfo.account.accountid = data.userId;
        response.userInfo.faceImageURL = data.userFace;
        response.userInfo.action = userAction();
        // the personal page's badges (the signed-in user's unread likes and replies, none signed out) and its strip of the latest watched videos
        response.extraInfo = new ExtraInfo();
        response.extraInfo.newMessageCount = signedIn.get() != 0 ? unread("like") + unread("reply") : 0;
        // the server's own entries of the personal page, each opening its action
        response.extraInfo.pcDynamicEntries = new ArrayList<>();
        for (String[] f : data.entries) {
            PCDynamicEntry entry = new PCDynamicEntry();
            entry.entryID = Integer.parseInt(f[1]);
            entry.name = f[2];
            entry.subtitle = f[3];
            entry.priority = Double.parseDouble(f[4]);
            entry.clickAction = new Action();
            entry.clickAction.url = f[5];
            response.extraInfo.pcDynamicEntries.add(entry);
        }
        response.extraInfo.attentionInfos = attentionInfos();
        response.watchList = watchList(2, "").watchList;
        return response;
    }

    /** Error code of a sign-in or refresh whose tokens name no account (no QQ ticket, no session). */
    static final int ERR_NO_ACCOUNT = 401;
    /** Seconds an inner session lasts. */
    static final long SESSION_SECONDS = 7200;

    /**
     * The app's own sign-in: the QQ ticket it sends (key type 1 or 7, with the account's uin and
     * the ticket's bytes) signs the account in; its inner user id is the uin, and its session key
     * is made from the ticket; a WeChat code (key type 101) signs in as wxLogin says. Without
     * either the answer is an error.
     */
    LoginResponse login(
            List<CurLoginToken> tokens) {
        LoginResponse response =
                new LoginResponse();
        LoginResponse wx = wxLogin(tokens);
        if (wx != null) {
            return wx;
        }
        response.innerToken = session(tokens, false);
        if (response.innerToken == null) {
            // the token is a required field, errors too
            response.innerToken = new STInnerToken();
            response.errCode = ERR_NO_ACCOUNT;
            response.strErrMsg = "no QQ ticket";
        }
        return response;
    }

    /** Renews the session of the account that the tokens name: the inner token (key type 9) or a QQ ticket. */
    RefreshTokenResponse refreshToken(
            List<CurLoginToken> tokens) {
        RefreshTokenResponse response =
                new RefreshTokenResponse();
        response.innerToken = session(tokens, true);
        if (response.innerToken == null) {
            response.errCode = ERR_NO_ACCOUNT;
            response.errMsg = "no session";
        }
        return response;
    }

    /** The inner sessions handed out: session key to account id. */
    private final java.util.Map<String, Long> sessions = new java.util.HashMap<>();

    /** The account of a session this server handed out, by its key's bytes; null for another key. */
    private Long sessionAccount(byte[] key) {
        synchronized (sessions) {
            return sessions.get(new String(key, java.nio.charset.StandardCharsets.UTF_8));
        }
    }

    /**
     * A new session for the first token naming an account: a QQ ticket (key types 1 and 7, the
     * uin and the ticket's bytes), or, when inner, a session this server handed out (key type 9,
     * the account id and the session key).
     */
    private STInnerToken session(
            List<CurLoginToken> tokens, boolean inner) {
        if (tokens == null) {
            return null;
        }
        for (CurLoginToken t : tokens) {
            if (t.TokenValue == null || t.TokenValue.length == 0) {
                continue;
            }
            String value = new String(t.TokenValue, java.nio.charset.StandardCharsets.UTF_8);
            long account = t.TokenUin;
            if (inner && t.TokenKeyType == 9) {
                Long held = sessionAccount(t.TokenValue);
                boolean same = held != null && (held == account || String.valueOf(held).equals(t.TokenID));
                account = same ? held : 0;
            } else if (t.TokenKeyType != 1 && t.TokenKeyType != 7) {
                account = 0;
            }
            if (account > 0) {
                String key = java.util.UUID.nameUUIDFromBytes((account + ":" + value + ":" + System.nanoTime())
                        .getBytes(java.nio.charset.StandardCharsets.UTF_8)).toString().replace("-", "");
                synchronized (sessions) {
                    sessions.put(key, account);
                }
                return new STInnerToken(account, key, SESSION_SECONDS);
            }
        }
        return null;
    }

    /**
     * Stores the user's edited profile: the name is what the user info answers from then on, and
     * the user's comments and replies are under it.
     */
    EditProfileResponse editProfile(
            SimpleProfile profile) {
        EditProfileResponse response =
                new EditProfileResponse();
        response.error = new ErrorInfo();
        if (profile == null || profile.userName == null || profile.userName.trim().isEmpty()) {
            response.error.code = ContentServer.ERR_UNKNOWN_COMMAND;
            response.error.msg = "昵称不能为空";
            return response;
        }
        synchronized (data) {
            for (ContentData.Comment c : data.comments) {
                c.user = c.mine ? profile.userName.trim() : c.user;
            }
            data.userName = profile.userName.trim();
        }
        response.profile = profile;
        return response;
    }

    MessageCenterDataResponse messages(String pageContext) {
        ContentData.Page<ContentData.Message> page = data.page(data.messages, pageContext);
        MessageCenterDataResponse response = new MessageCenterDataResponse();
        response.pushMessages = new ArrayList<>();
        for (ContentData.Message m : page.items) {
            PushMessage message = new PushMessage();
            message.time = m.time;
            message.type = m.type;
            message.poster = poster(m.title, m.vid);
            response.pushMessages.add(message);
        }
        response.allCommentsRead = true;
        response.allLikesRead = true;
        response.hasNextPage = page.hasNext;
        response.pageContext = page.next;
        return response;
    }

    /**
     * A category's list: the channel's videos filtered by the request's filter value
     * ("provider=p1&sort=hot&duration=long&score=8"): provider ("-1" all), sort ("hot": most liked
     * first, "default": data order), and the drawer's duration ("long": LONG_VIDEO seconds and more)
     * and score (at least the given score). The filter rows list the channel's providers, the
     * drawer's rows a switch for long videos and the scores, each option marked as selected.
     */
    VideoListResponse videoList(String channel, String filterValue, String pageContext) {
        java.util.Map<String, String> chosen = new java.util.HashMap<>();
        for (String pair : (filterValue == null ? "" : filterValue).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                chosen.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        String providerId = chosen.getOrDefault("provider", "-1");
        String sort = chosen.getOrDefault("sort", "default");
        boolean longOnly = chosen.getOrDefault("duration", "-1").equals("long");
        String minScore = chosen.getOrDefault("score", "-1");
        List<ContentData.Video> all = data.channelVideos(channel);
        List<ContentData.Video> found = new ArrayList<>();
        VideoFilterItem providers = filterRow("provider", "全部", "-1", providerId);
        VideoFilterItem scores = filterRow("score", "全部", "-1", minScore);
        for (ContentData.Video v : all) {
            if ((providerId.equals("-1") || providerId.equals(v.providerId)) && (!longOnly || v.duration >= LONG_VIDEO)
                    && (minScore.equals("-1") || Double.parseDouble(v.score) >= Double.parseDouble(minScore))) {
                found.add(v);
            }
            String floor = String.valueOf((int) Double.parseDouble(v.score));
            if (scores.optionList.stream().noneMatch(o -> o.optionValue.equals(floor))) {
                scores.optionList.add(new FilterOption(floor + "分以上", floor, floor.equals(minScore)));
            }
            if (providers.optionList.stream().noneMatch(o -> o.optionValue.equals(v.providerId))) {
                ContentData.Provider p = data.providers.get(v.providerId);
                providers.optionList.add(new FilterOption(p == null ? v.providerId : p.name, v.providerId,
                        v.providerId.equals(providerId)));
            }
        }
        if (sort.equals("hot")) {
            found.sort((a, b) -> Integer.compare(b.likes, a.likes));
        }
        VideoFilterItem sorts = filterRow("sort", "默认", "default", sort);
        sorts.optionList.add(new FilterOption("最热", "hot", sort.equals("hot")));
        // the drawer's rows (showType 2): the long videos' switch (optionType 1), then the scores, highest first
        VideoFilterItem longVideos = filterRow("duration", "全部", "-1", longOnly ? "long" : "-1");
        longVideos.optionList.add(new FilterOption("3分钟以上", "long", longOnly));
        longVideos.fileterName = "只看长视频";
        longVideos.optionType = 1;
        scores.optionList.subList(1, scores.optionList.size()).sort((a, b) -> b.optionValue.compareTo(a.optionValue));
        scores.fileterName = "评分";
        longVideos.showType = scores.showType = 2;
        VideoFilter filter = new VideoFilter(new ArrayList<>(List.of(providers, sorts, longVideos, scores)));
        ContentData.Page<ContentData.Video> page = data.page(found, pageContext);
        // the cards lie two a row: a page holds pageSize rows (two of the data's pages), so the first fills the list
        if (page.hasNext) {
            ContentData.Page<ContentData.Video> second = data.page(found, page.next);
            page.items.addAll(second.items);
            page.hasNext = second.hasNext;
            page.next = second.next;
        }
        VideoListResponse response = new VideoListResponse();
        response.filter = filter;
        response.filterList = new ArrayList<>(List.of(filter));
        response.cardList = new ArrayList<>();
        for (ContentData.Video v : page.items) {
            response.cardList.add(new FilterCardPoster(poster(v.title, v.vid)));
        }
        response.videoList = new ArrayList<>();
        response.count = String.valueOf(found.size());
        response.hasNextPage = page.hasNext;
        response.pageContext = page.next;
        return response;
    }

    /** The shortest long video, in seconds (the drawer's switch). */
    private static final int LONG_VIDEO = 180;

    private static VideoFilterItem filterRow(String key, String firstName, String firstValue, String chosen) {
        VideoFilterItem item = new VideoFilterItem(key, new ArrayList<>());
        item.fileterName = key;
        // shown in the category's own filter rows
        item.showType = 1;
        item.optionList.add(new FilterOption(firstName, firstValue, firstValue.equals(chosen)));
        return item;
    }

    GetMyAlbumResponse myAlbums() {
        GetMyAlbumResponse response = new GetMyAlbumResponse();
        // the album service's success code, the one the app's album screens show a list for
        response.errorInfo = new ErrorInfo(-1);
        MyAlbumGroup group = new MyAlbumGroup();
        group.groupKey = "albums";
        group.title = "";
        group.albumList = new ArrayList<>();
        for (ContentData.Album a : data.albums) {
            MyAlbumInfo info = new MyAlbumInfo();
            info.albumKey = a.key;
            info.poster = poster(a.title, a.vids.isEmpty() ? "" : a.vids.get(0));
            info.provider = provider(a.providerId);
            group.albumList.add(info);
        }
        response.mineAlbumList = new ArrayList<>();
        response.mineAlbumList.add(group);
        return response;
    }

    /**
     * The user's watch history, newest first. The request's type is the history tab: 2 all, 0 short
     * videos (records of type 2, which carry the video), 1 originals (records of type 1, which
     * carry a cid: this data holds none).
     */
    /**
     * A provider's page head: the provider named by cp_id in the page's data key
     * ("item_type=2&cp_type=1&cp_id=ID"), its counts, and one navigation item whose key lists its
     * videos; an unknown provider is an error (ERR_UNKNOWN_COMMAND in the head), as the page expects.
     */
    /** Providers to follow: one group under the asked key, its providers paged. */
    AttentionRecResponse attentionRec(String recKey, String pageContext) {
        ContentData.Page<String> page = data.page(new ArrayList<>(data.providers.keySet()), pageContext);
        RecAttentionItem item = new RecAttentionItem();
        item.reckey = recKey == null ? "" : recKey;
        item.pageContext = page.next;
        item.providerList = new ArrayList<>();
        for (String id : page.items) {
            item.providerList.add(provider(id));
        }
        AttentionRecResponse response = new AttentionRecResponse();
        response.recList = new ArrayList<>();
        response.recList.add(item);
        return response;
    }

    ProviderBasicInfoResponse providerBasicInfo(String dataKey) {
        ProviderBasicInfoResponse response = new ProviderBasicInfoResponse();
        String id = "";
        for (String pair : (dataKey == null ? "" : dataKey).split("&")) {
            if (pair.startsWith("cp_id=")) {
                id = pair.substring("cp_id=".length());
            }
        }
        if (id.equals(data.userId)) {
            return userProviderInfo();
        }
        if (!data.providers.containsKey(id)) {
            // no such provider: answered with an error code in the head, which the page shows
            return null;
        }
        response.providerInfo = provider(id);
        response.providerInfo.worksCount = String.valueOf(data.channelVideos("cp_id=" + id).size());
        response.providerInfo.followingCount = "0";
        response.providerInfo.fansCount = String.valueOf(fans(id).size());
        response.providerInfo.followingListAction = attentionAction(id, "follow");
        response.providerInfo.fansListAction = attentionAction(id, "fans");
        ProviderListItem item = new ProviderListItem();
        item.dataKey = "cp_id=" + id;
        item.title = response.providerInfo.name;
        response.navigation = new ProviderNavigation();
        response.navigation.listItem = new ArrayList<>();
        response.navigation.listItem.add(item);
        response.shareItem = shareItem("cp_id=" + id);
        return response;
    }

    MyWatchListResponse watchList(int type, String pageContext) {
        List<ContentData.Watch> watched = new ArrayList<>();
        if (type == 2 || type == 0) {
            watched.addAll(data.watches);
        }
        sortNewestFirst(watched);
        ContentData.Page<ContentData.Watch> page = data.page(watched, pageContext);
        MyWatchListResponse response = new MyWatchListResponse();
        response.type = type;
        response.watchList = new ArrayList<>();
        for (ContentData.Watch w : page.items) {
            ContentData.Video v = data.video(w.vid);
            if (v == null) {
                continue;
            }
            VideoWatchInfo info = watchInfo(v);
            info.watch_time = w.time;
            info.watch_duration = w.seconds;
            response.watchList.add(info);
        }
        response.hasNextPage = page.hasNext;
        response.pageContext = page.next;
        return response;
    }

    /** The user's favorites: the videos whose like key (the vid) the user likes, latest like first. */
    MyFavoriteResponse favorites(int type, String pageContext) {
        List<ContentData.Video> liked = new ArrayList<>();
        if (type == 2 || type == 0) {
            for (String vid : likedVideos()) {
                liked.add(data.video(vid));
            }
        }
        ContentData.Page<ContentData.Video> page = data.page(liked, pageContext);
        MyFavoriteResponse response = new MyFavoriteResponse();
        response.type = type;
        response.watchList = new ArrayList<>();
        for (ContentData.Video v : page.items) {
            response.watchList.add(watchInfo(v));
        }
        response.hasNextPage = page.hasNext;
        response.pageContext = page.next;
        return response;
    }

    /** A short video's entry in the watch list or favorites, its info key the vid, with its film. */
    private VideoWatchInfo watchInfo(ContentData.Video v) {
        VideoWatchInfo info = new VideoWatchInfo();
        info.watch_id = v.vid;
        info.infoKey = v.vid;
        info.type = 2;
        info.vidInfo = videoInfo(v);
        info.cidInfo = new CidInfo();
        info.cidInfo.commonInfo = new VideoCommonInfo();
        info.cidInfo.commonInfo.title = "";
        ContentData.Film film = data.film(null, null, v.vid);
        if (film != null) {
            info.cidInfo.commonInfo.title = film.title;
            info.cidInfo.commonInfo.action = new Action();
            info.cidInfo.commonInfo.action.url = "txsyn://views/originFilm?xcid=" + film.xcid + "&cid=" + film.cid;
        }
        info.cidSubtitle = data.providers.containsKey(v.providerId) ? data.providers.get(v.providerId).name : "";
        info.provider = provider(v.providerId);
        return info;
    }

    /** Watch records in the watch list's order: the latest watched first. */
    private static void sortNewestFirst(List<ContentData.Watch> watches) {
        watches.sort((a, b) -> Long.compare(b.time, a.time));
    }

    /** The vids the user likes, latest like first. */
    private List<String> likedVideos() {
        List<String> vids = new ArrayList<>();
        synchronized (data) {
            for (String key : data.liked) {
                if (data.video(key) != null) {
                    vids.add(0, key);
                }
            }
        }
        return vids;
    }

    /** Deletes the watch records named by info key (the vid), or all of them. */
    MyWatchListDeleteResponse deleteWatches(MyWatchListDeleteRequest r) {
        MyWatchListDeleteResponse response = new MyWatchListDeleteResponse();
        response.type = r.type;
        synchronized (data) {
            List<ContentData.Watch> newest = new ArrayList<>(data.watches);
            sortNewestFirst(newest);
            List<String> vids = new ArrayList<>();
            for (ContentData.Watch w : newest) {
                vids.add(w.vid);
            }
            List<String> deleted = r.isAll ? vids : r.deleteList;
            data.watches.removeIf(w -> deleted != null && deleted.contains(w.vid));
            response.pageContext = nextAfterDelete(vids, deleted, r.pageContext);
        }
        return response;
    }

    /** Takes the named favorites (info key: the vid), or all of them, out of the user's likes. */
    MyFavoriteDeleteResponse deleteFavorites(MyFavoriteDeleteRequest r) {
        MyFavoriteDeleteResponse response = new MyFavoriteDeleteResponse();
        response.type = r.type;
        synchronized (data) {
            List<String> vids = likedVideos();
            List<String> deleted = r.isAll ? vids : r.deleteFavorList;
            if (deleted != null) {
                data.liked.removeAll(deleted);
            }
            response.pageContext = nextAfterDelete(vids, deleted, r.pageContext);
        }
        return response;
    }

    /**
     * The next page context of a list (keys in list order) that had loaded up to pageContext, once
     * the deleted keys are gone: the loaded count less the loaded keys deleted; "" when all was
     * loaded.
     */
    private static String nextAfterDelete(List<String> keys, List<String> deleted, String pageContext) {
        if (pageContext == null || !pageContext.trim().matches("\\d+")) {
            return "";
        }
        int loaded = Math.min(keys.size(), Integer.parseInt(pageContext.trim()));
        int next = loaded;
        for (int i = 0; i < loaded; i++) {
            if (deleted != null && deleted.contains(keys.get(i))) {
                next--;
            }
        }
        return String.valueOf(next);
    }

    GetAlbumDetailResponse albumDetail(String albumKey, String pageContext) {
        GetAlbumDetailResponse response = new GetAlbumDetailResponse();
        // -1: the album service's success code
        response.errorInfo = new ErrorInfo(-1);
        ContentData.Album album = data.album(albumKey);
        List<ContentData.Video> videos = new ArrayList<>();
        if (album == null) {
            response.errorInfo.code = 1;
            response.errorInfo.msg = "no album " + albumKey;
        } else {
            for (String vid : album.vids) {
                ContentData.Video v = data.video(vid);
                if (v != null) {
                    videos.add(v);
                }
            }
        }
        ContentData.Page<ContentData.Video> page = data.page(videos, pageContext);
        // the album page's own items: its head on the first page, then one row per video
        response.infoList = new ArrayList<>();
        if (album != null && (pageContext == null || pageContext.isEmpty())) {
            ONAAlbumHead head = new ONAAlbumHead(album.title, provider(album.providerId), videos.size() + "个视频");
            response.infoList.add(new TemplateLine(album.key, new TemplateItem(EONAViewType._EnumONAAlbumHead, encode(head))));
        }
        for (ContentData.Video v : page.items) {
            ONAAlbumVideo row = new ONAAlbumVideo(poster(v.title, v.vid), "", "", v.vid);
            response.infoList.add(new TemplateLine(v.vid, new TemplateItem(EONAViewType._EnumONAAlbumVideo, encode(row))));
        }
        response.hasNextPage = page.hasNext;
        response.pageContext = page.next;
        return response;
    }

    /**
     * The player's video-info answer: the video's node and one mp4 definition whose single clip is
     * the video file this server ships (clipUrl, of clipSize bytes); an unknown vid gets error 62
     * and no URL.
     */
    public TVK_GetInfoResponse videoInfo(TVK_GetInfoRequest request, String clipUrl, long clipSize) {
        TVK_GetInfoResponse response = new TVK_GetInfoResponse();
        response.baseInfo = new TVK_BaseInfo();
        response.baseInfo.currentTime = System.currentTimeMillis() / 1000;
        response.baseInfo.userIp = "127.0.0.1";
        String vid = request.video == null ? null : request.video.vid;
        ContentData.Video video = vid == null ? null : data.video(vid);
        response.vidNode = new TVK_VidNode();
        if (video == null) {
            response.baseInfo.em = 62;
            response.vidNode.vid = vid == null ? "" : vid;
            return response;
        }
        response.vidNode.vid = video.vid;
        response.vidNode.title = video.title;
        // 1: one mp4 file, not cut into clips
        response.vidNode.containerType = 1;
        response.vidNode.clipNum = 1;
        response.vidNode.status = 2;
        response.vidNode.totalTime = video.duration;
        TVK_FormatNode format = new TVK_FormatNode();
        format.formatID = 1;
        format.name = "mp4";
        format.cname = "mp4";
        format.fileSize = clipSize;
        format.selected = 1;
        response.formatList = new ArrayList<>();
        response.formatList.add(format);
        TVK_URLNode node = new TVK_URLNode();
        node.keyID = video.vid + ".1";
        node.duration = video.duration;
        node.fileSize = clipSize;
        TVK_URLItem url = new TVK_URLItem();
        url.url = clipUrl;
        node.urlList = new ArrayList<>();
        node.urlList.add(url);
        response.urlList = new ArrayList<>();
        response.urlList.add(node);
        return response;
    }

    private ArrayList<TemplateLine> feedLines(List<ContentData.Video> videos) {
        ArrayList<TemplateLine> lines = new ArrayList<>();
        for (ContentData.Video v : videos) {
            lines.add(new TemplateLine(v.vid, new TemplateItem(EONAViewType._EnumONAFeedsFalls, encode(feed(v)))));
        }
        return lines;
    }

    private ONAFeedsFalls feed(ContentData.Video v) {
        ONAFeedsFalls feed = new ONAFeedsFalls();
        feed.vid = v.vid;
        FeedsItem item = new FeedsItem();
        item.feedsId = v.vid;
        item.providerInfo = provider(v.providerId);
        item.analyzeText = v.title;
        item.likeItem = likeItem(v.vid, v.likes);
        item.commentItem = commentItem(v.vid);
        item.shareItem = shareItem(v.vid);
        feed.feedsItem = item;
        CornerLabelPoster label = new CornerLabelPoster();
        label.poster = poster(v.title, v.vid);
        // a tap opens the immersion player on this video, then its channel's videos
        label.poster.action.url = "txsyn://views/immersion?vid=" + v.vid + "&dataKey=" + v.channel;
        label.leftBottomLabel = duration(v.duration);
        feed.labelPoster = label;
        // the card's inline player starts by itself when the card shows
        feed.autoPlay = true;
        return feed;
    }

    private VideoInfo videoInfo(ContentData.Video v) {
        VideoInfo info = new VideoInfo();
        info.vid = v.vid;
        info.duration = v.duration;
        info.cid = "";
        VideoCommonInfo common = new VideoCommonInfo();
        common.title = v.title;
        common.image = image("cover-" + v.vid);
        common.poster = poster(v.title, v.vid);
        common.action = detailAction(v.vid);
        common.providerInfo = provider(v.providerId);
        info.commonInfo = common;
        info.likeKey = v.vid;
        info.likeNum = String.valueOf(v.likes);
        info.commentNum = String.valueOf(data.comments(v.vid).size());
        info.playNum = String.valueOf(v.likes * 10);
        info.likeItem = likeItem(v.vid, v.likes);
        info.commentItem = commentItem(v.vid);
        info.shareItem = shareItem(v.vid);
        return info;
    }

    private Poster poster(String title, String vid) {
        Poster poster = new Poster();
        poster.title = title;
        poster.imageUrl = image("poster-" + vid);
        poster.id = vid;
        poster.action = detailAction(vid);
        return poster;
    }

    /** An image of this server by its name: the data holds no images, so each is the missing art. */
    private String image(String name) {
        return base + "/image/" + name + ".png";
    }

    private Action detailAction(String vid) {
        Action action = new Action();
        action.url = "txsyn://views/detail?vid=" + vid;
        return action;
    }

    private ProviderInfo provider(String id) {
        ContentData.Provider p = data.providers.get(id);
        ProviderInfo info = new ProviderInfo();
        info.name = p == null ? "" : p.name;
        info.description = p == null ? "" : p.description;
        info.faceImageURL = "";
        Action action = new Action();
        // the app's provider page reads its data key from the "datakey" parameter
        action.url = "txsyn://views/providercenter?datakey=" + java.net.URLEncoder.encode("item_type=2&cp_type=1&cp_id=" + id, java.nio.charset.StandardCharsets.UTF_8);
        // the report event that the provider row's reports fill in
        action.reportEvent = new ReportEvent();
        info.action = action;
        // the provider's follow state, kept under its own like key
        info.attentionItem = likeItem("provider_" + id, 0);
        info.account = new ProviderAccount();
        info.account.accountid = id;
        return info;
    }

    /** A user by name; mine: the data's user (the user info, the user's comments and replies). */
    private UserInfo user(String name, boolean mine) {
        UserInfo user = new UserInfo();
        user.name = name;
        user.faceImageURL = "";
        user.account = new Account();
        user.account.accountid = name;
        // the data's user: its account's vuid is the user id, the account its sessions name
        user.account.vuid = mine && !data.userId.isEmpty() ? Long.parseLong(data.userId) : 0;
        return user;
    }

    /** Whether the author is the request's signed-in user. */
    private boolean own(UserInfo author) {
        return author.account.vuid != 0 && author.account.vuid == signedIn.get();
    }

    private LikeItem likeItem(String key, int likes) {
        LikeItem item = new LikeItem();
        item.likeKey = key;
        item.number = String.valueOf(likes);
        synchronized (data) {
            item.likeState = data.liked.contains(key) ? 1 : 0;
        }
        return item;
    }

    private CommentItem commentItem(String vid) {
        CommentItem item = new CommentItem();
        item.commentKey = vid;
        item.number = String.valueOf(data.comments(vid).size());
        item.canComment = true;
        // a tap on the comment button opens the video's detail page, with its comments, and reports
        item.action = detailAction(vid);
        item.action.reportEvent = new ReportEvent("comment_click", new java.util.HashMap<>(java.util.Map.of("datakey", vid)));
        return item;
    }

    private ShareItem shareItem(String vid) {
        ShareItem item = new ShareItem();
        item.dataKey = vid;
        return item;
    }

    private static HightLightedText highlight(String text, String word) {
        HightLightedText out = new HightLightedText();
        out.item = new ArrayList<>();
        int at = word.isEmpty() ? -1 : text.toLowerCase().indexOf(word.toLowerCase());
        if (at < 0) {
            out.item.add(part(text, false));
        } else {
            if (at > 0) {
                out.item.add(part(text.substring(0, at), false));
            }
            out.item.add(part(text.substring(at, at + word.length()), true));
            if (at + word.length() < text.length()) {
                out.item.add(part(text.substring(at + word.length()), false));
            }
        }
        return out;
    }

    private static HightLightedItem part(String text, boolean marked) {
        HightLightedItem item = new HightLightedItem();
        item.text = text;
        item.isHightLight = marked;
        return item;
    }

    private static String duration(int seconds) {
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    private static byte[] encode(JceStruct struct) {
        JceOutputStream out = new JceOutputStream();
        out.setServerEncoding("utf-8");
        struct.writeTo(out);
        return out.toByteArray();
    }

    /** The platform config: the conf records as one JSON object, the guid echoed. */
    GetPlatformConfResponse platformConf(
            GetPlatformConfRequest r) {
        GetPlatformConfResponse response =
                new GetPlatformConfResponse();
        StringBuilder json = new StringBuilder("{");
        for (java.util.Map.Entry<String, String> e : data.conf.entrySet()) {
            json.append(json.length() > 1 ? "," : "").append(org.json.JSONObject.quote(e.getKey())).append(':');
            // a value that is no JSON (a plain word) goes as a string
            String v = e.getValue().trim();
            json.append(v.startsWith("{") || v.startsWith("[") || v.matches("true|false|-?\\d+") ? v : org.json.JSONObject.quote(v));
        }
        response.contents = json.append('}').toString();
        response.guid = r.guid;
        response.conf_id = data.conf.size();
        return response;
    }

    private int guidsHandedOut;

    /** A new device guid: 32 hex digits made from the request's market, platform and time and a count. */
    GetGuidResponse guid(
            GetGuidRequest r) {
        String seed;
        synchronized (this) {
            seed = r.iMarketid + ":" + r.iPlatform + ":" + r.nUnixtime + ":" + (++guidsHandedOut);
        }
        String guid = java.util.UUID.nameUUIDFromBytes(seed.getBytes(java.nio.charset.StandardCharsets.UTF_8))
                .toString().replace("-", "");
        return new GetGuidResponse(0, "", guid,
                r.nUnixtime > 0 ? r.nUnixtime : System.currentTimeMillis() / 1000);
    }

    /** The time (unix seconds) up to which the user has read each kind of message (like, reply). */
    private final java.util.Map<String, Long> readUpTo = new java.util.HashMap<>();

    /** The usermsg records of one kind (like or reply), newest first. */
    private List<String[]> userMessages(String kind) {
        List<String[]> out = new ArrayList<>();
        for (String[] f : data.userMessages) {
            if (f[2].equals(kind)) {
                out.add(f);
            }
        }
        out.sort((a, b) -> Long.compare(Long.parseLong(b[1]), Long.parseLong(a[1])));
        return out;
    }

    /** How many messages of the kind are newer than what the user has read. */
    private int unread(String kind) {
        int n = 0;
        for (String[] f : userMessages(kind)) {
            synchronized (readUpTo) {
                n += Long.parseLong(f[1]) > readUpTo.getOrDefault(kind, 0L) ? 1 : 0;
            }
        }
        return n;
    }

    /** A page of one kind's messages; the first page marks them all read. */
    private ContentData.Page<String[]> readMessages(String kind, String pageContext) {
        List<String[]> all = userMessages(kind);
        if ((pageContext == null || pageContext.isEmpty()) && !all.isEmpty()) {
            synchronized (readUpTo) {
                readUpTo.put(kind, Long.parseLong(all.get(0)[1]));
            }
        }
        return data.page(all, pageContext);
    }

    /** The video of a message, its subtitle the user's comment it is about. */
    private Poster messagePoster(String[] f) {
        ContentData.Video v = data.video(f[4]);
        Poster poster = poster(v == null ? "" : v.title, f[4]);
        poster.subTitle = f[5];
        return poster;
    }

    private AuthorUserInfo messageUser(String name) {
        AuthorUserInfo user = new AuthorUserInfo();
        // the likers and repliers of the user's comments: other users
        user.user = user(name, false);
        return user;
    }

    /** The likes of the user's comments, newest first, in pages. */
    LikeMessagesResponse likeMessages(String pageContext) {
        LikeMessagesResponse response =
                new LikeMessagesResponse();
        response.newMessageCount = unread("like");
        ContentData.Page<String[]> page = readMessages("like", pageContext);
        response.likeMessages = new ArrayList<>();
        for (String[] f : page.items) {
            LikeMessage m =
                    new LikeMessage(messageUser(f[3]),
                            Long.parseLong(f[1]), messagePoster(f));
            // 1: a like
            m.type = 1;
            response.likeMessages.add(m);
        }
        response.hasNextPage = page.hasNext;
        response.pageContext = page.next;
        return response;
    }

    /** The replies to the user's comments, newest first, in pages. */
    CommentMessagesResponse commentMessages(String pageContext) {
        CommentMessagesResponse response =
                new CommentMessagesResponse();
        response.newMessageCount = unread("reply");
        ContentData.Page<String[]> page = readMessages("reply", pageContext);
        response.commentMessages = new ArrayList<>();
        for (String[] f : page.items) {
            CommentReply reply =
                    new CommentReply();
            reply.commentID = f[4] + "_" + f[1];
            reply.content = f[6];
            reply.time = Long.parseLong(f[1]);
            reply.user = messageUser(f[3]);
            response.commentMessages.add(new CommentMessage(
                    reply, messagePoster(f), true, false, f[4]));
        }
        response.hasNextPage = page.hasNext;
        response.pageContext = page.next;
        return response;
    }

    /**
     * The message center's lines: the likes and the replies of the user's comments (the unread
     * count, the newest one's time and text) and the pushed messages, each opening its list.
     */
    ChannelDataResponse messageCenter() {
        ChannelDataResponse response = new ChannelDataResponse();
        response.data = new ArrayList<>();
        List<String[]> likes = userMessages("like");
        List<String[]> replies = userMessages("reply");
        String like = likes.isEmpty() ? "" : likes.get(0)[3] + " 赞了你的评论";
        String reply = replies.isEmpty() ? "" : replies.get(0)[3] + "：" + replies.get(0)[6];
        response.data.add(centerLine("like", "收到的赞", unread("like"), likes.isEmpty() ? 0 : Long.parseLong(likes.get(0)[1]),
                like, "txsyn://views/message_like"));
        response.data.add(centerLine("reply", "评论和回复", unread("reply"),
                replies.isEmpty() ? 0 : Long.parseLong(replies.get(0)[1]), reply, "txsyn://views/message_comment"));
        ContentData.Message push = null;
        for (ContentData.Message m : data.messages) {
            push = push == null || m.time > push.time ? m : push;
        }
        response.data.add(centerLine("push", "推送消息", 0, push == null ? 0 : push.time, push == null ? "" : push.title,
                "txsyn://views/pushed_message_list"));
        response.hasNextPage = false;
        response.pageContext = "";
        response.clear = true;
        response.error = new ErrorInfo();
        return response;
    }

    private TemplateLine centerLine(String key, String title, int unread, long time, String text, String url) {
        Action action = new Action();
        action.url = url;
        ONAMessageCenterItem item =
                new ONAMessageCenterItem(unread, time, title,
                        highlight(text, ""), "", action);
        return new TemplateLine(key, new TemplateItem(EONAViewType._EnumONAMessageCenterItem, encode(item)));
    }

    /**
     * The home screen's activity for the asked key: a booking activity (type 2) of its film, unless
     * the request's sequence says the user has seen this one (type 0, nothing to show).
     */
    GetActivitiesResponse activities(
            GetActivitiesRequest r) {
        GetActivitiesResponse response =
                new GetActivitiesResponse();
        response.error = new ErrorInfo();
        response.sequence = r.sequence == null ? "" : r.sequence;
        for (String[] f : data.activities) {
            ContentData.Film film = data.film(f[3], null, null);
            if (f[1].equals(r.activityKey) && film != null && !f[2].equals(r.sequence)) {
                VideoCommonInfo info =
                        new VideoCommonInfo();
                info.title = film.title;
                info.image = image("cover-" + film.xcid);
                info.action = new Action();
                info.action.url = "txsyn://views/originFilm?xcid=" + film.xcid + "&cid=" + film.cid;
                response.type = 2;
                response.sequence = f[2];
                response.bookActivityInfo = new BookFilmActivityInfo();
                response.bookActivityInfo.commonInfo = info;
                response.bookActivityInfo.tip = f[4];
                response.bookActivityInfo.score = f[5];
            }
        }
        return response;
    }

    /** A watch that the player reports: the video's watch record, now, with the seconds watched. */
    VideoPlayReportResponse playReport(
            VideoPlayReportRequest r) {
        VideoPlayReportResponse response =
                new VideoPlayReportResponse();
        if (data.video(r.vid) == null) {
            response.msg = "no video " + r.vid;
            return response;
        }
        ContentData.Watch watch = new ContentData.Watch();
        watch.vid = r.vid;
        watch.time = System.currentTimeMillis() / 1000;
        watch.seconds = Math.max(0, r.watch_duration);
        synchronized (data) {
            data.watches.removeIf(w -> w.vid.equals(r.vid));
            data.watches.add(watch);
        }
        return response;
    }

    /** The notification switches: the asked changes are kept, and all switches answered. */
    SettingSwitchListResponse switches(
            java.util.Map<String, String> changes) {
        SettingSwitchListResponse response =
                new SettingSwitchListResponse();
        response.error = new ErrorInfo();
        synchronized (data) {
            if (changes != null) {
                data.switches.putAll(changes);
            }
            response.switchMap = new java.util.HashMap<>(data.switches);
        }
        return response;
    }

    /**
     * The personal page's attention row: the providers the user follows and the fans (both open
     * the attention and fans page, each on its own tab), the traced videos and the user's own works.
     */
    ArrayList<UserAttentionInfo> attentionInfos() {
        ArrayList<UserAttentionInfo> infos = new ArrayList<>();
        infos.add(attentionInfo("关注", followedProviders().size(), attentionAction(data.userId, "follow").url));
        infos.add(attentionInfo("粉丝", fans(data.userId).size(), attentionAction(data.userId, "fans").url));
        infos.add(attentionInfo("追剧", data.traces.size(), "txsyn://views/trancing"));
        infos.add(attentionInfo("作品", data.channelVideos("cp_id=" + data.userId).size(), userAction().url));
        return infos;
    }

    private UserAttentionInfo attentionInfo(String title, int count, String url) {
        UserAttentionInfo info =
                new UserAttentionInfo();
        info.title = title;
        info.detail = String.valueOf(count);
        info.action = new Action();
        info.action.url = url;
        return info;
    }

    /** The user's own provider page. */
    Action userAction() {
        return provider(data.userId).action;
    }

    /** The user's own provider head: the user's name and face, its account's vuid the user id. */
    ProviderBasicInfoResponse userProviderInfo() {
        ProviderBasicInfoResponse response = new ProviderBasicInfoResponse();
        response.providerInfo = provider(data.userId);
        response.providerInfo.name = data.userName;
        response.providerInfo.faceImageURL = data.userFace;
        response.providerInfo.account.vuid = Long.parseLong(data.userId);
        response.providerInfo.worksCount = String.valueOf(data.channelVideos("cp_id=" + data.userId).size());
        response.providerInfo.followingCount = String.valueOf(followedProviders().size());
        response.providerInfo.fansCount = String.valueOf(fans(data.userId).size());
        response.providerInfo.followingListAction = attentionAction(data.userId, "follow");
        response.providerInfo.fansListAction = attentionAction(data.userId, "fans");
        ProviderListItem item = new ProviderListItem();
        item.dataKey = "cp_id=" + data.userId;
        item.title = data.userName;
        response.navigation = new ProviderNavigation();
        response.navigation.listItem = new ArrayList<>();
        response.navigation.listItem.add(item);
        response.shareItem = shareItem("cp_id=" + data.userId);
        return response;
    }

    /**
     * The WeChat sign-in: the one-time code (key type 101) signs in the data's user; the session
     * is made from the code, the WeChat open id from the app id and the user, the access token
     * from the code. Null when the tokens hold no code.
     */
    LoginResponse wxLogin(
            List<CurLoginToken> tokens) {
        for (CurLoginToken t : tokens == null
                ? new ArrayList<CurLoginToken>() : tokens) {
            if (t.TokenKeyType != 101 || t.TokenValue == null || t.TokenValue.length == 0) {
                continue;
            }
            CurLoginToken qq =
                    new CurLoginToken();
            qq.TokenKeyType = 1;
            qq.TokenUin = Long.parseLong(data.userId);
            qq.TokenValue = t.TokenValue;
            LoginResponse response =
                    new LoginResponse();
            response.innerToken = session(java.util.Collections.singletonList(qq), false);
            WXUserTokenInfo wx =
                    new WXUserTokenInfo();
            wx.wxNickName = data.userName;
            wx.wxFaceImageUrl = data.userFace;
            wx.wxOpenId = "o" + java.util.UUID.nameUUIDFromBytes((t.TokenAppID + ":" + data.userId)
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8)).toString().replace("-", "");
            wx.accessToken = "at" + response.innerToken.vsessionKey;
            wx.refreshToken = "rt" + response.innerToken.vsessionKey;
            wx.accessTokenExpireTime = SESSION_SECONDS;
            response.wxUserTokenInfo = wx;
            return response;
        }
        return null;
    }
}
