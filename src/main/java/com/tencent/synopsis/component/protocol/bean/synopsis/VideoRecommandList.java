/*
 * Describes one page of recommended videos: a VideoInfo list, a pageContext string, and flags for
 * a further page and for continuous play, on JCE tags 0 to 3. The list and the string are left out
 * when null, but the two booleans are written every time. cache_videoInfoList, given one sample
 * VideoInfo in the static block, is the template the reader uses for the list elements.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class VideoRecommandList extends JceStruct
{

    public VideoRecommandList()
    {
        videoInfoList = null;
        pageContext = "";
        hasNextPage = true;
        isContinuousPlay = true;
    }

    public VideoRecommandList(ArrayList<VideoInfo> infoList, String context, boolean nextPage, boolean continuousPlay)
    {
        videoInfoList = null;
        pageContext = "";
        hasNextPage = true;
        isContinuousPlay = true;
        videoInfoList = infoList;
        pageContext = context;
        hasNextPage = nextPage;
        isContinuousPlay = continuousPlay;
    }

    public final void writeTo(JceOutputStream outputStream)
    {
        if(videoInfoList != null)
            outputStream.write(videoInfoList, 0);
        if(pageContext != null)
            outputStream.write(pageContext, 1);
        // A boolean has no null state, so tags 2 and 3 are always written, false included.
        outputStream.write(hasNextPage, 2);
        outputStream.write(isContinuousPlay, 3);
    }

    public final void readFrom(JceInputStream inputStream)
    {
        videoInfoList = (ArrayList)inputStream.read(cache_videoInfoList, 0, false);
        pageContext = inputStream.readString(1, false);
        // Optional boolean reads keep the current value when the tag is missing. On a freshly
        // built instance that value is true for both flags, so a message without tags 2 and 3
        // reads as having a next page and allowing continuous play.
        hasNextPage = inputStream.read(hasNextPage, 2, false);
        isContinuousPlay = inputStream.read(isContinuousPlay, 3, false);
    }

    public final String toString()
    {
        return (new StringBuilder("VideoRecommandList videoInfoList= ")).append(videoInfoList).append(",pageContext= ").append(pageContext).append(",hasNextPage= ").append(hasNextPage).append(",isContinuousPlay= ").append(isContinuousPlay).toString();
    }

    public ArrayList<VideoInfo> videoInfoList;
    public String pageContext;
    public boolean hasNextPage;
    public boolean isContinuousPlay;
    // Prototype list (one sample element) the JCE reader uses to decode videoInfoList
    static ArrayList<VideoInfo> cache_videoInfoList = new ArrayList<>();

    /**
     * The sample VideoInfo must be present before decoding, because the reader uses it as the
     * element template.
     */
    static 
    {
        VideoInfo info = new VideoInfo();
        cache_videoInfoList.add(info);
    }
}
