package com.tencent.synopsis.server;

import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlive.ona.protocol.jce.TVK_BaseInfo;
import com.tencent.qqlive.ona.protocol.jce.TVK_FormatNode;
import com.tencent.qqlive.ona.protocol.jce.TVK_GetInfoRequest;
import com.tencent.qqlive.ona.protocol.jce.TVK_GetInfoResponse;
import com.tencent.qqlive.ona.protocol.jce.TVK_URLItem;
import com.tencent.qqlive.ona.protocol.jce.TVK_URLNode;
import com.tencent.qqlive.ona.protocol.jce.TVK_VidNode;
import com.tencent.synopsis.component.protocol.bean.synopsis.Account;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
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
import com.tencent.synopsis.component.protocol.bean.synopsis.CornerLabelPoster;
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
import com.tencent.synopsis.component.protocol.bean.synopsis.MessageCenterDataRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.MessageCenterDataResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.MyWatchListRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.MyWatchListResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.CidInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.ExtraInfo;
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

    /** The response to a request, or null when the request has no response bean. */
    public JceStruct answer(JceStruct request) {
        if (request instanceof ChannelListRequest) {
            return channelList();
        } else if (request instanceof ChannelDataRequest) {
            ChannelDataRequest r = (ChannelDataRequest) request;
            return channelData(r.dataKey, r.pageContext);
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
        } else if (request instanceof AttentionRecRequest) {
            AttentionRecRequest r = (AttentionRecRequest) request;
            return attentionRec(r.reckey, r.pageContext);
        }
        String name = request.getClass().getName();
        try {
            return (JceStruct) Class.forName(name.substring(0, name.length() - "Request".length()) + "Response")
                    .newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            return null;
        }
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

    ChannelDataResponse channelData(String dataKey, String pageContext) {
        ContentData.Page<ContentData.Video> page = data.page(data.channelVideos(dataKey), pageContext);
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
        basic.xcid = "";
        // a clip that belongs to no film (no cid) is shown as a short video
        response.showShortVideo = basic.cid.isEmpty();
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
            c.id = "c" + (data.comments.size() + 1);
            c.vid = vid;
            c.user = data.userName;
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
        comment.user = user(c.user);
        comment.authorUser = new AuthorUserInfo();
        comment.authorUser.user = comment.user;
        // marked as the video's author when the commenter is its provider
        ContentData.Video video = data.video(c.vid);
        ContentData.Provider provider = video == null ? null : data.providers.get(video.providerId);
        comment.authorUser.isAuthor = provider != null && provider.name.equals(c.user);
        comment.commentLikeItem = likeItem(c.id, 0);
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
        response.userInfo = user(data.userName);
        response.userInfo.account.accountid = data.userId;
        response.userInfo.faceImageURL = data.userFace;
        // the personal page's badges (no new messages) and its strip of the latest watched videos
        response.extraInfo = new ExtraInfo();
        response.watchList = watchList(2, "").watchList;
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
     * ("provider=p1&sort=hot"): provider ("-1" all) and sort ("hot": most liked first, "default":
     * data order). The filter rows list the channel's providers, each option marked as selected.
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
        List<ContentData.Video> all = data.channelVideos(channel);
        List<ContentData.Video> found = new ArrayList<>();
        VideoFilterItem providers = filterRow("provider", "全部", "-1", providerId);
        for (ContentData.Video v : all) {
            if (providerId.equals("-1") || providerId.equals(v.providerId)) {
                found.add(v);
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
        VideoFilter filter = new VideoFilter(new ArrayList<>(List.of(providers, sorts)));
        ContentData.Page<ContentData.Video> page = data.page(found, pageContext);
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
     * videos; an unknown provider gets no provider info.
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
        if (!data.providers.containsKey(id)) {
            return response;
        }
        response.providerInfo = provider(id);
        response.providerInfo.worksCount = String.valueOf(data.channelVideos("cp_id=" + id).size());
        response.providerInfo.followingCount = "0";
        response.providerInfo.fansCount = "0";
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
        watched.sort((a, b) -> Long.compare(b.time, a.time));
        ContentData.Page<ContentData.Watch> page = data.page(watched, pageContext);
        MyWatchListResponse response = new MyWatchListResponse();
        response.type = type;
        response.watchList = new ArrayList<>();
        for (ContentData.Watch w : page.items) {
            ContentData.Video v = data.video(w.vid);
            if (v == null) {
                continue;
            }
            VideoWatchInfo info = new VideoWatchInfo();
            info.watch_id = v.vid;
            info.type = 2;
            info.vidInfo = videoInfo(v);
            info.cidInfo = new CidInfo();
            info.cidInfo.commonInfo = new VideoCommonInfo();
            info.cidInfo.commonInfo.title = "";
            info.cidSubtitle = data.providers.containsKey(v.providerId) ? data.providers.get(v.providerId).name : "";
            info.watch_time = w.time;
            info.watch_duration = w.seconds;
            info.provider = provider(v.providerId);
            response.watchList.add(info);
        }
        response.hasNextPage = page.hasNext;
        response.pageContext = page.next;
        return response;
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
        response.infoList = feedLines(page.items);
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
        label.leftBottomLabel = duration(v.duration);
        feed.labelPoster = label;
        return feed;
    }

    private VideoInfo videoInfo(ContentData.Video v) {
        VideoInfo info = new VideoInfo();
        info.vid = v.vid;
        info.duration = v.duration;
        info.cid = "";
        VideoCommonInfo common = new VideoCommonInfo();
        common.title = v.title;
        common.image = "";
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
        poster.imageUrl = "";
        poster.id = vid;
        poster.action = detailAction(vid);
        return poster;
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
        info.action = action;
        // the provider's follow state, kept under its own like key
        info.attentionItem = likeItem("provider_" + id, 0);
        return info;
    }

    private UserInfo user(String name) {
        UserInfo user = new UserInfo();
        user.name = name;
        user.faceImageURL = "";
        user.account = new Account();
        user.account.accountid = name;
        return user;
    }

    private LikeItem likeItem(String key, int likes) {
        LikeItem item = new LikeItem();
        item.likeKey = key;
        item.number = String.valueOf(likes);
        return item;
    }

    private CommentItem commentItem(String vid) {
        CommentItem item = new CommentItem();
        item.commentKey = vid;
        item.number = String.valueOf(data.comments(vid).size());
        item.canComment = true;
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
}
