package com.qq.taf.jce;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tencent.synopsis.component.protocol.bean.synopsis.ErrorInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.GetFeedListResponse;
import com.tencent.synopsis.component.protocol.bean.synopsis.PublishCommentRequest;
import com.tencent.synopsis.component.protocol.bean.synopsis.ShareMoment;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoDetailResponse;
import com.tencent.synopsis.util.JceDecoder;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

// The codec needs nothing of the app, so a plain Application hosts these tests.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JceCodecTest {

    private static byte[] encode(JceStruct struct) {
        JceOutputStream out = new JceOutputStream();
        out.setServerEncoding("utf-8");
        struct.writeTo(out);
        return out.toByteArray();
    }

    @Test
    public void requestWithStructListAndMapReadsBackEqual() {
        HashMap<String, String> param = new HashMap<>();
        param.put("from", "detail");
        param.put("vid", "v0001");
        ShareMoment moment = new ShareMoment(2);
        moment.momentId = "m-42";
        PublishCommentRequest request = new PublishCommentRequest("wid-7", "好看", 300, param, moment,
                true, new ArrayList<>(Arrays.asList("theme-a", "theme-b")));

        byte[] bytes = encode(request);
        PublishCommentRequest read = JceDecoder.decode(bytes, PublishCommentRequest.class);

        assertEquals(request.toString(), read.toString());
        assertEquals(param, read.param);
        assertEquals("m-42", read.moment.momentId);
        assertEquals(Arrays.asList("theme-a", "theme-b"), read.themeDataKeys);
        assertNull(read.themeIds);
        assertArrayEquals(bytes, encode(read));
    }

    @Test
    public void absentOptionalTagKeepsTheDefault() {
        // A server answer that carries the page context (tag 3) and the error (tag 6) only.
        JceOutputStream out = new JceOutputStream();
        out.write("page-2", 3);
        out.write(new ErrorInfo(5, "busy"), 6);

        VideoDetailResponse response = JceDecoder.decode(out.toByteArray(), VideoDetailResponse.class);

        assertTrue(response.hasNextPage);
        assertEquals("page-2", response.pageContext);
        assertEquals(5, response.error.code);
        assertEquals("busy", response.error.msg);
        assertNull(response.videoInfo);
        assertNull(response.data);
    }

    @Test(expected = JceDecodeException.class)
    public void missingRequiredTagFails() {
        // GetFeedListResponse requires errCode on tag 0.
        JceOutputStream out = new JceOutputStream();
        out.write("ctx", 2);
        JceDecoder.decode(out.toByteArray(), GetFeedListResponse.class);
    }
}
