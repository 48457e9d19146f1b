/*
 * Bundles everything shown for one immersion video: the core VideoInfo, two TitleAction tag lists,
 * a type string, a description, CID details and the source provider block. writeTo encodes them
 * under tags 0 to 6, and readFrom decodes the same tags. The video at tag 0 is required on read
 * and every other tag is optional. Nested structs and lists are decoded against static prototypes,
 * among them an ImmersionSourceCPInfo for tag 6. Constructors fill fields left to right, so each
 * longer overload extends the previous one by one field.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ImmersionVideoInfo
        extends JceStruct
{
    public VideoInfo video = null;
    public ArrayList<TitleAction> videoTags = null;
    public ArrayList<TitleAction> topicTags = null;
    public String videoType = "";
    public String videoDescription = "";
    public ImmersionCidInfo cidInfo = null;
    public ImmersionSourceCPInfo sourceCPInfo = null;

    public ImmersionVideoInfo() {}

    public ImmersionVideoInfo(VideoInfo video)
    {
        this.video = video;
    }

    public ImmersionVideoInfo(VideoInfo video, ArrayList<TitleAction> videoTags)
    {
        this.video = video;
        this.videoTags = videoTags;
    }

    public ImmersionVideoInfo(VideoInfo video, ArrayList<TitleAction> videoTags, ArrayList<TitleAction> topicTags)
    {
        this.video = video;
        this.videoTags = videoTags;
        this.topicTags = topicTags;
    }

    public ImmersionVideoInfo(VideoInfo video, ArrayList<TitleAction> videoTags, ArrayList<TitleAction> topicTags, String videoType)
    {
        this.video = video;
        this.videoTags = videoTags;
        this.topicTags = topicTags;
        this.videoType = videoType;
    }

    public ImmersionVideoInfo(VideoInfo video, ArrayList<TitleAction> videoTags, ArrayList<TitleAction> topicTags, String videoType, String videoDescription)
    {
        this.video = video;
        this.videoTags = videoTags;
        this.topicTags = topicTags;
        this.videoType = videoType;
        this.videoDescription = videoDescription;
    }

    public ImmersionVideoInfo(VideoInfo video, ArrayList<TitleAction> videoTags, ArrayList<TitleAction> topicTags, String videoType, String videoDescription, ImmersionCidInfo cidInfo)
    {
        this.video = video;
        this.videoTags = videoTags;
        this.topicTags = topicTags;
        this.videoType = videoType;
        this.videoDescription = videoDescription;
        this.cidInfo = cidInfo;
    }

    public ImmersionVideoInfo(VideoInfo video, ArrayList<TitleAction> videoTags, ArrayList<TitleAction> topicTags, String videoType, String videoDescription, ImmersionCidInfo cidInfo, ImmersionSourceCPInfo sourceCPInfo)
    {
        this.video = video;
        this.videoTags = videoTags;
        this.topicTags = topicTags;
        this.videoType = videoType;
        this.videoDescription = videoDescription;
        this.cidInfo = cidInfo;
        this.sourceCPInfo = sourceCPInfo;
    }

    public void writeTo(JceOutputStream stream)
    {
        // Unlike the other fields, the video is written with no null check, which matches the
        // required read of tag 0 in readFrom.
        stream.write(this.video, 0);
        // A null list is left out, while an empty list is still written under its tag.
        if (this.videoTags != null) {
            stream.write(this.videoTags, 1);
        }
        if (this.topicTags != null) {
            stream.write(this.topicTags, 2);
        }
        String value = this.videoType;
        if (value != null) {
            stream.write(value, 3);
        }
        value = this.videoDescription;
        if (value != null) {
            stream.write(value, 4);
        }
        ImmersionCidInfo cidInfoValue = this.cidInfo;
        if (cidInfoValue != null) {
            stream.write(cidInfoValue, 5);
        }
        ImmersionSourceCPInfo sourceCPInfoValue = this.sourceCPInfo;
        if (sourceCPInfoValue != null) {
            stream.write(sourceCPInfoValue, 6);
        }
    }

    public void readFrom(JceInputStream stream)
    {
        // Tag 0 is read with the required flag set, so input lacking the video does not decode.
        // The remaining tags may be absent, and then the fields come back as null.
        this.video = ((VideoInfo)stream.read(cache_video, 0, true));
        // The list casts are unchecked. The element type comes from the one TitleAction placed in
        // each prototype list.
        this.videoTags = ((ArrayList)stream.read(cache_videoTags, 1, false));
        this.topicTags = ((ArrayList)stream.read(cache_topicTags, 2, false));
        this.videoType = stream.readString(3, false);
        this.videoDescription = stream.readString(4, false);
        this.cidInfo = ((ImmersionCidInfo)stream.read(cache_cidInfo, 5, false));
        this.sourceCPInfo = ((ImmersionSourceCPInfo)stream.read(cache_sourceCPInfo, 6, false));
    }

    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("ImmersionVideoInfo { video= ");
        builder.append(this.video);
        builder.append(",videoTags= ");
        builder.append(this.videoTags);
        builder.append(",topicTags= ");
        builder.append(this.topicTags);
        builder.append(",videoType= ");
        builder.append(this.videoType);
        builder.append(",videoDescription= ");
        builder.append(this.videoDescription);
        builder.append(",cidInfo= ");
        builder.append(this.cidInfo);
        builder.append(",sourceCPInfo= ");
        builder.append(this.sourceCPInfo);
        builder.append(" }");
        return builder.toString();
    }

    /**
     * These static type templates are shared by every instance and are read only by readFrom.
     */
    static VideoInfo cache_video = new VideoInfo();
    static ArrayList<TitleAction> cache_videoTags = new ArrayList();
    /**
     * This prototype is assigned in the static block below rather than at its declaration. Static
     * initializers run in textual order, so it is set before the class can be used.
     */
    static ArrayList<TitleAction> cache_topicTags;
    static ImmersionCidInfo cache_cidInfo = new ImmersionCidInfo();
    static ImmersionSourceCPInfo cache_sourceCPInfo = new ImmersionSourceCPInfo();

    static
    {
        // Each tag list gets its own sample TitleAction so the decoder knows the element type of
        // tags 1 and 2. The local variable is reused for the second instance.
        TitleAction tagAction = new TitleAction();
        cache_videoTags.add(tagAction);
        cache_topicTags = new ArrayList();
        tagAction = new TitleAction();
        cache_topicTags.add(tagAction);
    }
}
