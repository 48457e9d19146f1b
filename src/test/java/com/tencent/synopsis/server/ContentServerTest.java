package com.tencent.synopsis.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.common.util.server.ServerAddress;
import com.tencent.qqlive.ona.protocol.jce.TVK_GetInfoRequest;
import com.tencent.qqlive.ona.protocol.jce.TVK_GetInfoResponse;
import com.tencent.qqlive.ona.protocol.jce.TVK_VideoInfo;
import com.tencent.qqlivebroadcast.net.net.HttpClientFactory;
import com.tencent.qqlivebroadcast.net.net.LoginResult;
import com.tencent.qqlivebroadcast.net.net.NetWorkTask;
import com.tencent.synopsis.component.protocol.bean.synopsis.ChannelDataRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.ChannelDataResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.ChannelListRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.ChannelListResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.CommentListRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.CommentListResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAFeedsFalls;
import com.tencent.synopsis.component.protocol.bean.synopsis.TemplateLine;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoDetailRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoDetailResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoSearchRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoSearchResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The local content server's rules, asked the way the app asks: each request goes through the
 * app's NetWorkTask (its JCE packing, framing and HTTP post) and comes back decoded by it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContentServerTest {
    private ContentServer server;
    private int port;
    private JceStruct response;
    private int errCode;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.fromProject(new File(System.getProperty("user.dir")));
        port = server.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JceStruct send(int cmdId, JceStruct request) {
        Context context = RuntimeEnvironment.getApplication();
        NetWorkTask task = new NetWorkTask(context, HttpClientFactory.createClient(context),
                new ServerAddress("127.0.0.1", String.valueOf(port), 1), 7, new LoginResult());
        task.setRequest(request);
        task.setCmdId(cmdId);
        task.setCallback((t, id, err, req, head, rsp, time, fromCache) -> {
            errCode = err;
            response = rsp;
        });
        task.run();
        return response;
    }

    private static List<String> vids(ArrayList<TemplateLine> lines) {
        List<String> vids = new ArrayList<>();
        for (TemplateLine line : lines) {
            ONAFeedsFalls feed = new ONAFeedsFalls();
            JceInputStream in = new JceInputStream(line.item.data);
            in.setServerEncoding("utf-8");
            feed.readFrom(in);
            vids.add(feed.vid);
        }
        return vids;
    }

    @Test
    public void homeChannelsAndAChannelFeedInPages() {
        ChannelListResponse channels = (ChannelListResponse) send(64398, new ChannelListRequest(""));
        assertEquals(0, errCode);
        assertEquals(4, channels.list.size());
        assertEquals("推荐", channels.list.get(0).title);

        ChannelDataRequest request = new ChannelDataRequest();
        request.dataKey = "rec";
        ChannelDataResponse first = (ChannelDataResponse) send(64399, request);
        assertEquals(0, errCode);
        assertEquals(List.of("v1001", "v1002", "v1003", "v1004"), vids(first.data));
        assertTrue(first.hasNextPage);

        request.pageContext = first.pageContext;
        ChannelDataResponse second = (ChannelDataResponse) send(64399, request);
        assertEquals(List.of("v1005", "v1006"), vids(second.data));
        assertFalse(second.hasNextPage);

        // another channel by its key, through the plain channel command
        request.dataKey = "fun";
        request.pageContext = "";
        assertEquals(List.of("v3001", "v3002"), vids(((ChannelDataResponse) send(62501, request)).data));
    }

    @Test
    public void searchMatchesTheWordInTitlesAndProviders() {
        VideoSearchResponse cats = (VideoSearchResponse) send(62507, new VideoSearchRequest("猫咪", ""));
        assertEquals(List.of("v1002"), vids(cats.data));
        assertEquals(0, cats.searchCode);

        VideoSearchResponse byProvider = (VideoSearchResponse) send(62507, new VideoSearchRequest("旋律工厂", ""));
        assertEquals(List.of("v1003", "v1006", "v4001", "v4002"), vids(byProvider.data));

        VideoSearchResponse none = (VideoSearchResponse) send(62507, new VideoSearchRequest("不存在", ""));
        assertTrue(none.data.isEmpty());
        assertEquals(1, none.searchCode);
    }

    @Test
    public void detailAndCommentsFollowTheVideoId() {
        VideoDetailResponse detail = (VideoDetailResponse) send(62502, new VideoDetailRequest("", "v2002"));
        assertEquals("一口气看完悬疑电影", detail.videoInfo.commonInfo.title);
        assertEquals(List.of("v2001", "v2003"), vids(detail.data));

        VideoDetailResponse missing = (VideoDetailResponse) send(62502, new VideoDetailRequest("", "nope"));
        assertEquals(1, missing.error.code);

        CommentListRequest comments = new CommentListRequest();
        comments.datakey = "v1001";
        CommentListResponse page1 = (CommentListResponse) send(62612, comments);
        assertEquals("5", page1.commentCount);
        assertEquals(4, page1.comments.size());
        comments.pageContext = page1.pageContext;
        CommentListResponse page2 = (CommentListResponse) send(62612, comments);
        assertEquals("c5", page2.comments.get(0).commentID);
        assertFalse(page2.hasNextPage);
    }

    @Test
    public void anUnknownCommandIsAnErrorInTheHead() {
        // the app shifts a head error code by 3000000
        send(63644, new ChannelListRequest(""));
        assertEquals(3000000 + ContentServer.ERR_UNKNOWN_COMMAND, errCode);
    }

    @Test
    public void videoInfoPointsAtThePlayableClip() throws Exception {
        TVK_GetInfoResponse info = videoInfo("v1001");
        assertEquals(0, info.baseInfo.em);
        assertEquals("三分钟看完经典科幻片", info.vidNode.title);
        byte[] clip = getBytes(new URL(info.urlList.get(0).urlList.get(0).url), null);
        assertEquals("ftyp", new String(clip, 4, 4, StandardCharsets.US_ASCII));
        assertEquals(clip.length, info.urlList.get(0).fileSize);

        TVK_GetInfoResponse unknown = videoInfo("nope");
        assertEquals(62, unknown.baseInfo.em);
        assertNull(unknown.urlList);
    }

    /** The player's getvinfo request: a JCE TVK_GetInfoRequest posted to the CGI. */
    private TVK_GetInfoResponse videoInfo(String vid) throws Exception {
        TVK_GetInfoRequest request = new TVK_GetInfoRequest();
        request.video = new TVK_VideoInfo();
        request.video.vid = vid;
        JceOutputStream out = new JceOutputStream();
        out.setServerEncoding("UTF-8");
        request.writeTo(out);
        byte[] body = getBytes(new URL("http://127.0.0.1:" + port + "/getvinfo"), out.toByteArray());
        JceInputStream in = new JceInputStream(body);
        in.setServerEncoding("UTF-8");
        TVK_GetInfoResponse response = new TVK_GetInfoResponse();
        response.readFrom(in);
        return response;
    }

    private static byte[] getBytes(URL url, byte[] post) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        if (post != null) {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            try (OutputStream os = connection.getOutputStream()) {
                os.write(post);
            }
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
