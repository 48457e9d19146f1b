/*
 * Serializes media-composition clips, tracks and audio-mix volume settings into XML strings with
 * Android's XmlSerializer. Each public builder creates its own serializer over a StringWriter and
 * returns the finished text; most return an empty string when their input is null or empty.
 * Builders open the document and the wrapping tags, then hand each clip to dealClipWithInterval,
 * which picks a writer by the clip's concrete class and writes one track_clip element, or several
 * for a multi-file clip. The interval argument threaded through those writers is the number of
 * timeline milliseconds to cut from a clip's tail. buildAssetXmlFromComposition uses it to trim
 * one kind of track to the other's duration under the configured strategy. Volume writers emit
 * only volume elements inside an audio_track the caller has already opened, so every startTag must
 * be matched in order before endDocument.
 */
package com.tencent.qqlive.multimedia.tvkeditor.composition;

import android.support.annotation.Nullable;
import android.util.Xml;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.ITVKMediaTrack;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.ITVKMediaTrackClip;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_IAudioMix;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_IAudioMixInputParams;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_IMediaComposition;
import com.tencent.qqlive.multimedia.tvkeditor.composition.compositor.CompositionAudioMixInputParams;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

/**
 * Holds no mutable state: every builder works on a serializer and a writer it creates locally, so
 * concurrent calls never share an output buffer.
 */
public class MediaCompositionXmlGenerator
{
    /**
     * Log tag used for the warning about dropped zero-length clips.
     */
    private static final String TAG = "MediaPlayerMgr";
    private static final String FILE = "MediaCompositionDataSourceGenerator.java";
    
    /**
     * Encoding name passed to startDocument; each builder writes a declaration naming it, with
     * standalone set to true.
     */
    private static final String XML_TAG_UTF8 = "UTF-8";
    /**
     * Root element shared by the clip and composition builders; the effects document uses
     * XML_TAG_EFFECT as its root instead.
     */
    private static final String XML_TAG_ASSERT = "assets";
    
    private static final String XML_TAG_VIDEO_TRACKS = "video_tracks";
    private static final String XML_TAG_VIDEO_TRACK = "video_track";
    private static final String XML_TAG_AUDIO_TRACKS = "audio_tracks";
    private static final String XML_TAG_AUDIO_TRACK = "audio_track";

    /**
     * Children of a track: track_id once, then one track_clip per emitted clip. Each track_clip
     * carries an id, a placeholder flag, a file path, and start, end and play times whose tag
     * names mark them as milliseconds.
     */
    private static final String XML_TAG_TRACK_ID = "track_id";
    private static final String XML_TAG_TRACK_CLIP = "track_clip";
    private static final String XML_TAG_CLIP_ID = "clip_id";
    private static final String XML_TAG_CLIP_PLACE_HOLDER = "clip_placeHolder";
    private static final String XML_TAG_CLIP_PATH = "clip_path";
    private static final String XML_TAG_CLIP_START_TIME = "clip_startTimeMs";
    private static final String XML_TAG_CLIP_END_TIME = "clip_endTimeMs";
    private static final String XML_TAG_CLIP_PLAY_TIME = "clip_playTimeMs";

    private static final String XML_TAG_EFFECT = "effects";
    /**
     * Each volume element carries a time span plus start and end volume as float text, written by
     * the volume writers at the end of this class.
     */
    private static final String XML_TAG_VOLUME = "volume";
    private static final String XML_TAG_VOLUME_START_TIME = "volume_startTimeMs";
    private static final String XML_TAG_VOLUME_END_TIME = "volume_endTimeMs";
    private static final String XML_TAG_VOLUME_START_VOLUME = "volume_start";
    private static final String XML_TAG_VOLUME_END_VOLUME = "volume_end";

    private static final String AUDIO_LOOP_VAL = "1";
    private static final String AUDIO_UN_LOOP_VAL = "0";

    //是否使用了占位符
    private static final String EMPTY_CLIP_FLAG = "1";
    /**
     * Text of clip_placeHolder: EMPTY_CLIP_FLAG for an EmptyTrackClip, NORMAL_CLIP_FLAG for
     * file-backed and multi-file clips.
     */
    private static final String NORMAL_CLIP_FLAG = "0";


    /**
     * Wraps one audio clip as assets/audio_tracks/audio_track with no track_id. Returns an empty
     * string for null or for any media type other than 2. The track can still come out empty if
     * dealClipWithInterval drops the clip for a non-positive original duration.
     */
    public static final String buildXmlPathFromAudioClip(ITVKMediaTrackClip audioClip) throws IOException {

        String source = "";

        if (audioClip == null) {
            return source;
        }


        // 2 为音频类型
        if (audioClip.getMediaType() == 2) {
            // 初始化工具类
            XmlSerializer serializer = Xml.newSerializer();

            StringWriter writer = new StringWriter();

            // setOutput must precede startDocument; the text is read from the writer only after
            // endDocument has closed open tags and flushed output.
            serializer.setOutput(writer);


            serializer.startDocument(XML_TAG_UTF8, true);

            // This builder writes exactly one plural container and one track element around the
            // single clip.
            serializer.startTag("", XML_TAG_ASSERT);

            serializer.startTag("", XML_TAG_AUDIO_TRACKS);

            serializer.startTag("", XML_TAG_AUDIO_TRACK);

            // Interval 0 writes the clip untrimmed.
            dealWithAudioClip(serializer, audioClip);

            serializer.endTag("", XML_TAG_AUDIO_TRACK);
            serializer.endTag("", XML_TAG_AUDIO_TRACKS);


            serializer.endTag("", XML_TAG_ASSERT);
            serializer.endDocument();


            source = writer.toString();


        }
        return source;


    }


    /**
     * Same shape as the audio builder, but for media type 1 under video_tracks/video_track.
     */
    public static final String buildXmlPathFromVideoClip(ITVKMediaTrackClip videoClip) throws IOException {

        String source = "";

        if (videoClip == null) {
            return source;
        }


        // 1 为视频类型
        if (videoClip.getMediaType() == 1) {
            // 初始化工具类
            XmlSerializer serializer = Xml.newSerializer();

            StringWriter writer = new StringWriter();

            serializer.setOutput(writer);


            serializer.startDocument(XML_TAG_UTF8, true);

            serializer.startTag("", XML_TAG_ASSERT);

            serializer.startTag("", XML_TAG_VIDEO_TRACKS);

            serializer.startTag("", XML_TAG_VIDEO_TRACK);

            dealWithVideoClip(serializer, videoClip);

            serializer.endTag("", XML_TAG_VIDEO_TRACK);
            serializer.endTag("", XML_TAG_VIDEO_TRACKS);


            serializer.endTag("", XML_TAG_ASSERT);
            serializer.endDocument();


            source = writer.toString();


        }
        return source;


    }


    /**
     * Combines an optional video clip and an optional audio clip in one assets document, video
     * first. If both are non-null but neither has the expected media type, the result is an assets
     * element with no tracks rather than an empty string.
     */
    public static final String buildXmlPathFromMediaTrackClip(@Nullable ITVKMediaTrackClip videoClip, @Nullable ITVKMediaTrackClip audioClip) throws IOException {

        String source = "";

        if (videoClip == null && audioClip == null) {
            return source;
        }


        // 初始化工具类
        XmlSerializer serializer = Xml.newSerializer();

        StringWriter writer = new StringWriter();

        serializer.setOutput(writer);

        serializer.startDocument(XML_TAG_UTF8, true);


        serializer.startTag("", XML_TAG_ASSERT);
        // A video clip whose media type is not 1 is ignored, leaving only the audio section.
        if (videoClip != null && videoClip.getMediaType() == 1) {
            serializer.startTag("", XML_TAG_VIDEO_TRACKS);

            serializer.startTag("", XML_TAG_VIDEO_TRACK);

            dealWithVideoClip(serializer, videoClip);

            serializer.endTag("", XML_TAG_VIDEO_TRACK);
            serializer.endTag("", XML_TAG_VIDEO_TRACKS);

        }


        if (audioClip != null && audioClip.getMediaType() == 2) {

            serializer.startTag("", XML_TAG_AUDIO_TRACKS);

            serializer.startTag("", XML_TAG_AUDIO_TRACK);

            dealWithAudioClip(serializer, audioClip);

            serializer.endTag("", XML_TAG_AUDIO_TRACK);
            serializer.endTag("", XML_TAG_AUDIO_TRACKS);
        }


        serializer.endTag("", XML_TAG_ASSERT);
        serializer.endDocument();
        source = writer.toString();


        return source;

    }


    /**
     * Describes the files of a multi-file clip in the CLIPMP4 layout rather than the assets
     * layout. With exactly one entry in either array, the first file path itself is returned
     * instead of XML, so callers must accept either a path or a document.
     */
    public static final String buildXmlPathFromMultiTrackClip(MediaCompositionMultiTrackClip multiMediaTrackClip) throws IOException {


        if (multiMediaTrackClip == null) {
            return "";
        }

        // Either array being null or empty yields an empty string.
        if (multiMediaTrackClip.getMediaInfos() == null || multiMediaTrackClip.getFilePaths() == null) {
            return "";
        }

        if (multiMediaTrackClip.getMediaInfos().length == 0 || multiMediaTrackClip.getFilePaths().length == 0) {
            return "";
        }


        // A single entry in either array is enough to take this shortcut, even if the other array
        // is longer.
        if (multiMediaTrackClip.getMediaInfos().length == 1 || multiMediaTrackClip.getFilePaths().length == 1) {
            return multiMediaTrackClip.getFilePaths()[0];
        }


        // 初始化工具类
        XmlSerializer serializer = Xml.newSerializer();

        StringWriter writer = new StringWriter();

        serializer.setOutput(writer);

        serializer.startDocument(XML_TAG_UTF8, true);


        serializer.startTag("", "CLIPMP4");


        // The VERSION text is fixed at 2.
        serializer.startTag("", "VERSION");
        serializer.text("2");
        serializer.endTag("", "VERSION");


        serializer.startTag("", "CLIPSINFO");

        // Loops over the media-info count and indexes the file paths with the same index. The two
        // arrays are therefore parallel, and the path array must be at least as long as the info
        // array.
        for (int i = 0; i < multiMediaTrackClip.getMediaInfos().length; i++) {
            serializer.startTag("", "CLIPINFO");

            serializer.startTag("", "DURATION");
            // The media duration is scaled by 1000 before being written.
            serializer.text(String.valueOf(multiMediaTrackClip.getMediaInfos()[i].mediaDuration * 1000L));
            serializer.endTag("", "DURATION");

            serializer.startTag("", "CLIPSIZE");
            // CLIPSIZE is the file's length in bytes, read from disk at build time; File.length
            // gives 0 for a path that does not exist.
            serializer.text(String.valueOf(new File(multiMediaTrackClip.getFilePaths()[i]).length()));
            serializer.endTag("", "CLIPSIZE");

            serializer.startTag("", "URL");
            // URL is the path text as File normalizes it, not an absolute path or a URI.
            serializer.text(String.valueOf(new File(multiMediaTrackClip.getFilePaths()[i]).getPath()));
            serializer.endTag("", "URL");

            serializer.endTag("", "CLIPINFO");
        }
        serializer.endTag("", "CLIPSINFO");

        serializer.endTag("", "CLIPMP4");


        serializer.endDocument();


        return writer.toString();

    }


    /**
     * Builds the full assets document for a composition: each video track of media type 1, then
     * each audio track of media type 2, each with its id and clips. Returns empty for a null
     * composition, or when both track lists are null or empty.
     */
    public static final String buildAssetXmlFromComposition(TVK_IMediaComposition composition) throws IOException {

        String source = "";

        if (composition == null) {
            return source;
        }


        List<ITVKMediaTrack> videoTracks = composition.getAllVideoTracks();
        List<ITVKMediaTrack> audioTracks = composition.getAllAudioTracks();


        if ((videoTracks == null || videoTracks.size() == 0) && (audioTracks == null || audioTracks.size() == 0)) {
            return source;
        }
        // The composition must be a MediaComposition because it is cast here. These two durations
        // are the limits used for trimming below.
        long videoDuration = ((MediaComposition) composition).getVideoDuration();
        long audioDuration = ((MediaComposition) composition).getAudioDuration();

        // 初始化工具类
        XmlSerializer serializer = Xml.newSerializer();

        StringWriter writer = new StringWriter();

        serializer.setOutput(writer);

        serializer.startDocument(XML_TAG_UTF8, true);


        //开启tag ，参数1：命名空间，null代表没有；参数2：tag的名称
        serializer.startTag("", XML_TAG_ASSERT);


        /**
         * 处理视频轨道
         */

        if (videoTracks != null && videoTracks.size() > 0) {
            // video_tracks is opened whenever the list is non-empty, so a list holding only
            // non-video tracks yields an empty video_tracks element.
            serializer.startTag("", XML_TAG_VIDEO_TRACKS);
            for (ITVKMediaTrack videoTrack : videoTracks) {
                if (videoTrack.getMediaType() == 1) {

                    serializer.startTag("", XML_TAG_VIDEO_TRACK);


                    serializer.startTag("", XML_TAG_TRACK_ID);
                    serializer.text(Integer.toString(videoTrack.getTrackId()));
                    serializer.endTag("", XML_TAG_TRACK_ID);

                    //如果这个视频轨道比对应的音频轨道还要长, 则以音频轨道的长度进行裁剪
                    if (TVKMediaPlayerConfig.PlayerConfig.composition_duration_strategy.getValue().equals("base_audio")&&videoTrack.getTimelineDuration() > audioDuration) {
                        long sumDuration = 0;
                        // Clips are walked in order, so the output is a leading run of the track's
                        // clips, the last one possibly shortened.
                        for (ITVKMediaTrackClip clip : videoTrack.getAllTrackClips()) {

                            sumDuration += clip.getTimelineDuration();

                            if (sumDuration > audioDuration) {
                                long deltaInterval = sumDuration - audioDuration;
                                dealClipWithInterval(serializer, clip, deltaInterval);
                                break;
                            } else {
                                dealWithVideoClip(serializer, clip);
                            }

                        }
                    } else {
                        // Any other strategy value, or a track that fits, writes every clip
                        // untrimmed.
                        for (ITVKMediaTrackClip clip : videoTrack.getAllTrackClips()) {
                            dealWithVideoClip(serializer, clip);
                        }
                    }


                    serializer.endTag("", XML_TAG_VIDEO_TRACK);
                }
            }
            serializer.endTag("", XML_TAG_VIDEO_TRACKS);
        }


        /**
         * 处理音频轨道
         */
        if (audioTracks != null && audioTracks.size() > 0) {
            serializer.startTag("", XML_TAG_AUDIO_TRACKS);
            for (ITVKMediaTrack audioTrack : audioTracks) {
                if (audioTrack.getMediaType() == 2) {

                    serializer.startTag("", XML_TAG_AUDIO_TRACK);

                    serializer.startTag("", XML_TAG_TRACK_ID);
                    serializer.text(Integer.toString(audioTrack.getTrackId()));
                    serializer.endTag("", XML_TAG_TRACK_ID);

                    //如果这个音频轨道比对应的视频轨道还要长, 则以视频轨道的长度进行裁剪
                    if (TVKMediaPlayerConfig.PlayerConfig.composition_duration_strategy.getValue().equals("base_video")&&audioTrack.getTimelineDuration() > videoDuration) {
                        long sumDuration = 0;
                        for (ITVKMediaTrackClip clip : audioTrack.getAllTrackClips()) {

                            sumDuration += clip.getTimelineDuration();

                            if (sumDuration > videoDuration) {
                                long deltaInterval = sumDuration - videoDuration;
                                dealClipWithInterval(serializer, clip, deltaInterval);
                                break;
                            } else {
                                dealWithAudioClip(serializer, clip);
                            }

                        }
                    } else {
                        for (ITVKMediaTrackClip clip : audioTrack.getAllTrackClips()) {
                            dealWithAudioClip(serializer, clip);
                        }
                    }


                    serializer.endTag("", XML_TAG_AUDIO_TRACK);

                }
            }
            serializer.endTag("", XML_TAG_AUDIO_TRACKS);
        }


        serializer.endTag("", XML_TAG_ASSERT);
        serializer.endDocument();


        source = writer.toString();


        return source;

    }


    /**
     * Builds the effects document listing per-track volume settings from an audio mix. The
     * composition only gates the call by needing at least one audio track; the entries come from
     * the mix's input params, each naming its own track.
     */
    public static final String buildAudioEffectXml(@Nullable TVK_IAudioMix audioMix, TVK_IMediaComposition composition) throws IOException {
        String source = "";

        if (audioMix == null) {
            return source;
        }

        if (composition == null) {
            return source;
        }
        List<ITVKMediaTrack> audioTracks = composition.getAllAudioTracks();
        if (audioTracks == null || audioTracks.size() == 0) {
            return source;
        }


        List<TVK_IAudioMixInputParams> audioMixInputParams = audioMix.getAllAudioMixInputParams();


        // With no mix params there is nothing to write, and the result is empty even though audio
        // tracks exist.
        if (audioMixInputParams == null || audioMixInputParams.size() == 0) {
            return source;
        }


        // 初始化工具类
        XmlSerializer serializer = Xml.newSerializer();

        StringWriter writer = new StringWriter();

        serializer.setOutput(writer);

        serializer.startDocument(XML_TAG_UTF8, true);


        //开启tag ，参数1：命名空间，null代表没有；参数2：tag的名称
        serializer.startTag("", XML_TAG_EFFECT);


        serializer.startTag("", XML_TAG_AUDIO_TRACKS);

        // Null params, and params without a track, are skipped. Each remaining param becomes an
        // audio_track with the track's id followed by its volume elements.
        for (TVK_IAudioMixInputParams audioMixInputParam : audioMixInputParams) {
            if (audioMixInputParam == null || audioMixInputParam.getTrack() == null) {
                continue;
            }


            serializer.startTag("", XML_TAG_AUDIO_TRACK);

            serializer.startTag("", XML_TAG_TRACK_ID);

            serializer.text(Integer.toString(audioMixInputParam.getTrack().getTrackId()));

            serializer.endTag("", XML_TAG_TRACK_ID);

            // The cast requires each non-skipped input param to be a
            // CompositionAudioMixInputParams.
            dealAudioVolumeXml(serializer, (CompositionAudioMixInputParams) audioMixInputParam);

            serializer.endTag("", XML_TAG_AUDIO_TRACK);


        }
        serializer.endTag("", XML_TAG_AUDIO_TRACKS);


        serializer.endTag("", XML_TAG_EFFECT);
        serializer.endDocument();


        source = writer.toString();

        return source;


    }


    /**
     * Audio and video clips share the same writer with interval 0; the two names only mark which
     * kind the caller passes.
     */
    private static void dealWithAudioClip(XmlSerializer serializer, ITVKMediaTrackClip clip) throws IOException {
        dealClipWithInterval(serializer, clip, 0);
    }

    private static void dealWithVideoClip(XmlSerializer serializer, ITVKMediaTrackClip clip) throws IOException {
        dealClipWithInterval(serializer, clip, 0);
    }


    /**
     * 对于裁剪轨道,需要偏移裁剪之后的轨道,需要考虑到这个轨道已经纳入之前的时间
     */
    private static void dealClipWithInterval(XmlSerializer serializer, ITVKMediaTrackClip clip, long interval) throws IOException {

        // A clip whose original duration is zero or negative is logged and skipped, writing no
        // element at all.
        if (clip.getOriginalDuration() <= 0) {
            TVKLogUtil.w(TAG, "clip duration is 0 , drop it , file name :" + clip.getFilePath());
            return;
        }


        // Dispatches on the concrete clip class; a clip matching none of these four classes writes
        // nothing and logs nothing.
        if (clip instanceof EmptyTrackClip) {
            dealEmptyTrackClip(serializer, clip, interval);
        } else if (clip instanceof MediaCompositionTrackClip) {
            dealNormalTrackClip(serializer, clip, interval);
        } else if (clip instanceof MediaCompositionMultiTrackClip) {
            dealMultiTrackClip(serializer, clip, interval);
        } else if (clip instanceof MediaCompositionOnlineMultiTrackClip) {
            dealOnlineMultiTrackClip(serializer, clip, interval);
        }

    }


    /**
     * A placeholder clip has no file, so only its id, the placeholder flag and its play time are
     * written. The play time is the timeline duration less the interval, e.g. 8000 with interval
     * 3000 gives 5000.
     */
    private static void dealEmptyTrackClip(XmlSerializer serializer, ITVKMediaTrackClip clip, long interval) throws IOException {

        serializer.startTag("", XML_TAG_TRACK_CLIP);


        serializer.startTag("", XML_TAG_CLIP_ID);
        serializer.text(Integer.toString(clip.getClipId()));
        serializer.endTag("", XML_TAG_CLIP_ID);


        serializer.startTag("", XML_TAG_CLIP_PLACE_HOLDER);
        serializer.text(EMPTY_CLIP_FLAG);
        serializer.endTag("", XML_TAG_CLIP_PLACE_HOLDER);


        serializer.startTag("", XML_TAG_CLIP_PLAY_TIME);

        if (interval > 0) {
            serializer.text(Long.toString(clip.getTimelineDuration() - interval));
        } else {
            serializer.text(Long.toString(clip.getTimelineDuration()));
        }
        serializer.endTag("", XML_TAG_CLIP_PLAY_TIME);


        serializer.endTag("", XML_TAG_TRACK_CLIP);
    }


    /**
     * Writes a file-backed clip with its path and source start time. Depending on the interval, it
     * then writes either the full end and play times or trimmed ones.
     */
    private static void dealNormalTrackClip(XmlSerializer serializer, ITVKMediaTrackClip clip, long interval) throws IOException {
        serializer.startTag("", XML_TAG_TRACK_CLIP);

        serializer.startTag("", XML_TAG_CLIP_ID);
        serializer.text(Integer.toString(clip.getClipId()));
        serializer.endTag("", XML_TAG_CLIP_ID);


        serializer.startTag("", XML_TAG_CLIP_PLACE_HOLDER);
        serializer.text(NORMAL_CLIP_FLAG);
        serializer.endTag("", XML_TAG_CLIP_PLACE_HOLDER);

        serializer.startTag("", XML_TAG_CLIP_PATH);
        serializer.text(clip.getFilePath());
        serializer.endTag("", XML_TAG_CLIP_PATH);

        serializer.startTag("", XML_TAG_CLIP_START_TIME);
        // Trimming never changes the start time; only the tail is cut.
        serializer.text(Long.toString(clip.getStartTime()));
        serializer.endTag("", XML_TAG_CLIP_START_TIME);


        if (interval > 0) {
            long endTime;
            long playTime;

            //TODO 针对多段拼接的视频进行了时长截短，目前是按照视频容器时间的线性占比做的修改，拼接视频时间与容器时间不一致时，画面与声音容易对不上
            if (clip.getTimelineDuration() == clip.getEndTime() - clip.getStartTime()) {
                endTime = clip.getEndTime() - interval;
                playTime = clip.getTimelineDuration() - interval;
            } else {
                playTime = clip.getTimelineDuration() - interval;
                // The float division happens before the multiplication, and the cast truncates the
                // result toward zero.
                endTime = clip.getEndTime() - (long) (((float) interval) / clip.getTimelineDuration() * (clip.getEndTime() - clip.getStartTime()));
            }

            serializer.startTag("", XML_TAG_CLIP_END_TIME);
            serializer.text(Long.toString(endTime));
            serializer.endTag("", XML_TAG_CLIP_END_TIME);

            serializer.startTag("", XML_TAG_CLIP_PLAY_TIME);
            serializer.text(Long.toString(playTime));
            serializer.endTag("", XML_TAG_CLIP_PLAY_TIME);
        } else {
            serializer.startTag("", XML_TAG_CLIP_END_TIME);
            serializer.text(Long.toString(clip.getEndTime()));
            serializer.endTag("", XML_TAG_CLIP_END_TIME);


            serializer.startTag("", XML_TAG_CLIP_PLAY_TIME);
            serializer.text(Long.toString(clip.getTimelineDuration()));
            serializer.endTag("", XML_TAG_CLIP_PLAY_TIME);
        }


        serializer.endTag("", XML_TAG_TRACK_CLIP);
    }
    

    /**
     * Expands a clip spanning several files into one track_clip per file touched by its source
     * window. The window runs from the clip's start time to totalEndTime, both measured on the
     * files laid end to end. Each file's bounds come from accumulating the files' durations.
     */
    private static void dealMultiTrackClip(XmlSerializer serializer, ITVKMediaTrackClip clip, long interval) throws IOException {

        MediaCompositionMultiTrackClip multiMediaTrackClip = (MediaCompositionMultiTrackClip) clip;


        long accumulationDuration = 0;

        // ratio maps source time to timeline time. totalEndTime takes the interval, converted back
        // to source time, off the window's end. Example: start 4000, end 16000, timeline 12000,
        // interval 0 gives ratio 1.0 and totalEndTime 16000.
        double ratio = ((double) clip.getTimelineDuration()) / ((clip.getEndTime() - clip.getStartTime()));
        long totalEndTime = clip.getStartTime() + (long) ((clip.getTimelineDuration() - interval) / ratio);
        for (int i = 0; i < multiMediaTrackClip.getMediaInfos().length; i++) {
            MediaCompositionHelper.MediaInfo mediaInfo = multiMediaTrackClip.getMediaInfos()[i];

            long duration = 0;


            // Media type 1 takes each file's video duration and anything else its audio duration,
            // so file bounds follow the stream being composed.
            if (multiMediaTrackClip.getMediaType() == 1) {
                duration = mediaInfo.videoDuration;
            } else {
                duration = mediaInfo.audioDuration;
            }

            long tempAccumulationDuration = accumulationDuration + duration;

            long firstClipStartTime = 0;//首次需要加上开始时间

            boolean isFilterEnable = false;
            // The window starts inside this file: include the file, beginning at the offset into
            // it.
            if (multiMediaTrackClip.getStartTime() >= accumulationDuration && multiMediaTrackClip.getStartTime() < tempAccumulationDuration) {
                isFilterEnable = true;
                firstClipStartTime = multiMediaTrackClip.getStartTime() - accumulationDuration;
            }

            // The file lies wholly inside the window: include it from offset 0 to its full
            // duration.
            if (multiMediaTrackClip.getStartTime() < accumulationDuration && totalEndTime > tempAccumulationDuration) {
                isFilterEnable = true;
                firstClipStartTime = 0;
            }

            // The window ends inside this file: include it, with its end cut to the window end.
            // When the window both starts and ends in one file, the first and third checks both
            // apply. Continuing the example with two 10000 ms files: file 0 gets start 4000 and
            // end 10000, and file 1 gets start 0 and end 6000.
            if (totalEndTime > accumulationDuration && totalEndTime <= tempAccumulationDuration) {
                isFilterEnable = true;
                duration = totalEndTime - accumulationDuration;
            }




            // Here clip_id is the file's index within the clip, not the clip's own id.
            // clip_endTimeMs is the end offset within that file, and the play time is the kept
            // source span times ratio: 6000 for each file in the example.
            if (isFilterEnable) {
                serializer.startTag("", XML_TAG_TRACK_CLIP);

                serializer.startTag("", XML_TAG_CLIP_ID);
                serializer.text(Integer.toString(i));
                serializer.endTag("", XML_TAG_CLIP_ID);


                serializer.startTag("", XML_TAG_CLIP_PLACE_HOLDER);
                serializer.text(NORMAL_CLIP_FLAG);
                serializer.endTag("", XML_TAG_CLIP_PLACE_HOLDER);

                serializer.startTag("", XML_TAG_CLIP_PATH);
                serializer.text(multiMediaTrackClip.getFilePaths()[i]);
                serializer.endTag("", XML_TAG_CLIP_PATH);

                serializer.startTag("", XML_TAG_CLIP_START_TIME);
                serializer.text(Long.toString(firstClipStartTime));
                serializer.endTag("", XML_TAG_CLIP_START_TIME);


                serializer.startTag("", XML_TAG_CLIP_END_TIME);
                serializer.text(Long.toString(duration));
                serializer.endTag("", XML_TAG_CLIP_END_TIME);


                serializer.startTag("", XML_TAG_CLIP_PLAY_TIME);
                // Each file's play time is truncated separately, so the total over all files can
                // come out slightly under the trimmed timeline duration.
                serializer.text(Long.toString((long) ((duration - firstClipStartTime) * ratio)));
                serializer.endTag("", XML_TAG_CLIP_PLAY_TIME);


                serializer.endTag("", XML_TAG_TRACK_CLIP);
            }


            // The running total advances for every file, including files that were left out.
            accumulationDuration = tempAccumulationDuration;

        }
    }


    /**
     * Same expansion as dealMultiTrackClip, applied to MediaCompositionOnlineMultiTrackClip. Its
     * media infos and file paths are read the same way, and the same window rules decide which
     * entries are written.
     */
    private static void dealOnlineMultiTrackClip(XmlSerializer serializer, ITVKMediaTrackClip clip, long interval) throws IOException {

        MediaCompositionOnlineMultiTrackClip multiMediaTrackClip = (MediaCompositionOnlineMultiTrackClip) clip;


        long accumulationDuration = 0;

        double ratio = ((double) clip.getTimelineDuration()) / ((clip.getEndTime() - clip.getStartTime()));
        // totalEndTime is the window's end in source time, after the interval is taken off in
        // timeline time and divided back by ratio.
        long totalEndTime = clip.getStartTime() + (long) ((clip.getTimelineDuration() - interval) / ratio);
        for (int i = 0; i < multiMediaTrackClip.getMediaInfos().length; i++) {
            MediaCompositionHelper.MediaInfo mediaInfo = multiMediaTrackClip.getMediaInfos()[i];

            long duration = 0;


            if (multiMediaTrackClip.getMediaType() == 1) {
                duration = mediaInfo.videoDuration;
            } else {
                duration = mediaInfo.audioDuration;
            }

            long tempAccumulationDuration = accumulationDuration + duration;

            long firstClipStartTime = 0;//首次需要加上开始时间

            boolean isFilterEnable = false;
            if (multiMediaTrackClip.getStartTime() >= accumulationDuration && multiMediaTrackClip.getStartTime() < tempAccumulationDuration) {
                isFilterEnable = true;
                firstClipStartTime = multiMediaTrackClip.getStartTime() - accumulationDuration;
            }

            if (multiMediaTrackClip.getStartTime() < accumulationDuration && totalEndTime > tempAccumulationDuration) {
                isFilterEnable = true;
                firstClipStartTime = 0;
            }

            if (totalEndTime > accumulationDuration && totalEndTime <= tempAccumulationDuration) {
                isFilterEnable = true;
                duration = totalEndTime - accumulationDuration;
            }




            if (isFilterEnable) {
                serializer.startTag("", XML_TAG_TRACK_CLIP);

                serializer.startTag("", XML_TAG_CLIP_ID);
                serializer.text(Integer.toString(i));
                serializer.endTag("", XML_TAG_CLIP_ID);


                serializer.startTag("", XML_TAG_CLIP_PLACE_HOLDER);
                serializer.text(NORMAL_CLIP_FLAG);
                serializer.endTag("", XML_TAG_CLIP_PLACE_HOLDER);

                serializer.startTag("", XML_TAG_CLIP_PATH);
                serializer.text(multiMediaTrackClip.getFilePaths()[i]);
                serializer.endTag("", XML_TAG_CLIP_PATH);

                serializer.startTag("", XML_TAG_CLIP_START_TIME);
                serializer.text(Long.toString(firstClipStartTime));
                serializer.endTag("", XML_TAG_CLIP_START_TIME);


                serializer.startTag("", XML_TAG_CLIP_END_TIME);
                serializer.text(Long.toString(duration));
                serializer.endTag("", XML_TAG_CLIP_END_TIME);


                serializer.startTag("", XML_TAG_CLIP_PLAY_TIME);
                serializer.text(Long.toString((long) ((duration - firstClipStartTime) * ratio)));
                serializer.endTag("", XML_TAG_CLIP_PLAY_TIME);


                serializer.endTag("", XML_TAG_TRACK_CLIP);
            }


            accumulationDuration = tempAccumulationDuration;

        }
    }


    /**
     * Writes volume elements for one clip that sits on the track timeline at offset interval. Each
     * ramp's timeline range is mapped into the clip's source time with the span-to-timeline
     * factor. Returns the same serializer, or returns early without writing when the serializer,
     * param or clip is null.
     */
    private static XmlSerializer dealAudioMixXml(XmlSerializer serializer, CompositionAudioMixInputParams audioMixInputParam, ITVKMediaTrackClip clip, long interval) throws IOException {
        if (serializer == null) {
            return serializer;
        }

        if (audioMixInputParam == null || clip == null) {
            return serializer;
        }


        List<CompositionAudioMixInputParams.VolumeRamp> volumeRamps = audioMixInputParam.getVolumeRampList();
        if (volumeRamps != null && volumeRamps.size() > 0) {//分段音量渐变

            // durationChanged converts timeline milliseconds into source milliseconds. The clip
            // covers timeline offsets from interval up to interval plus its timeline duration.
            float durationChanged = ((float) (clip.getEndTime() - clip.getStartTime())) / clip.getTimelineDuration();
            long startTimeOffset = interval;
            long endTimeOffset = startTimeOffset + clip.getTimelineDuration();

            // startTime and endTime are set once, before the loop. A bound that a ramp does not
            // update keeps the clip's own bound or the value set by an earlier ramp.
            long startTime = clip.getStartTime();
            long endTime = clip.getEndTime();

            for (CompositionAudioMixInputParams.VolumeRamp volumeRamp : volumeRamps) {

                // A ramp starting within the clip moves startTime to the matching source position.
                // Example: clip start 1000, end 5000, timeline 4000, interval 2000, and a ramp
                // starting at 3000, give 1000 timeline ms in, times 1.0, so startTime becomes
                // 2000.
                if (startTimeOffset <= volumeRamp.mTimeRange.mStartTime && endTimeOffset > volumeRamp.mTimeRange.mStartTime) {
                    long rampStartTime = volumeRamp.mTimeRange.mStartTime - startTimeOffset;
                    long interval_time = (long) (rampStartTime * durationChanged);//这里后续还要判断渐变时间是否比这一段音频的总时间还要长
                    startTime = clip.getStartTime() + interval_time;
                } else if (startTimeOffset >= volumeRamp.mTimeRange.mStartTime && endTimeOffset > volumeRamp.mTimeRange.mEndTime) {
                    long intervalTime_end = volumeRamp.mTimeRange.mEndTime - startTimeOffset;
                    long interval_time_end = (long) (intervalTime_end * durationChanged);//这里后续还要判断渐变时间是否比这一段音频的总时间还要长
                    endTime = clip.getStartTime() + interval_time_end;
                } else if (startTimeOffset <= volumeRamp.mTimeRange.mStartTime && endTimeOffset > volumeRamp.mTimeRange.mEndTime) {
                    long rampStartTime = volumeRamp.mTimeRange.mStartTime - startTimeOffset;
                    long interval_start_time = (long) (rampStartTime * durationChanged);//这里后续还要判断渐变时间是否比这一段音频的总时间还要长
                    startTime = clip.getStartTime() + interval_start_time;

                    long intervalTime_end = volumeRamp.mTimeRange.mEndTime - startTimeOffset;
                    long interval_time_end = (long) (intervalTime_end * durationChanged);//这里后续还要判断渐变时间是否比这一段音频的总时间还要长
                    endTime = clip.getStartTime() + interval_time_end;
                } else {
                    // A ramp that matches none of these cases writes nothing.
                    continue;
                }


                serializer.startTag("", XML_TAG_VOLUME);

                serializer.startTag("", XML_TAG_VOLUME_START_TIME);
                serializer.text(Long.toString(startTime));
                serializer.endTag("", XML_TAG_VOLUME_START_TIME);

                serializer.startTag("", XML_TAG_VOLUME_END_TIME);
                serializer.text(Long.toString(endTime));
                serializer.endTag("", XML_TAG_VOLUME_END_TIME);

                serializer.startTag("", XML_TAG_VOLUME_START_VOLUME);
                serializer.text(Float.toString(volumeRamp.mStartVolume));
                serializer.endTag("", XML_TAG_VOLUME_START_VOLUME);

                serializer.startTag("", XML_TAG_VOLUME_END_VOLUME);
                serializer.text(Float.toString(volumeRamp.mEndVolume));
                serializer.endTag("", XML_TAG_VOLUME_END_VOLUME);

                serializer.endTag("", XML_TAG_VOLUME);
            }
        }


        // A volume other than exactly 1.0f adds one flat entry over the clip's whole source span,
        // written after any ramps.
        if (audioMixInputParam.getVolume() != 1.0f) {

            serializer.startTag("", XML_TAG_VOLUME);

            serializer.startTag("", XML_TAG_VOLUME_START_TIME);
            serializer.text(Long.toString(clip.getStartTime()));
            serializer.endTag("", XML_TAG_VOLUME_START_TIME);

            serializer.startTag("", XML_TAG_VOLUME_END_TIME);
            serializer.text(Long.toString(clip.getEndTime()));
            serializer.endTag("", XML_TAG_VOLUME_END_TIME);

            serializer.startTag("", XML_TAG_VOLUME_START_VOLUME);
            serializer.text(Float.toString(audioMixInputParam.getVolume()));
            serializer.endTag("", XML_TAG_VOLUME_START_VOLUME);

            serializer.startTag("", XML_TAG_VOLUME_END_VOLUME);
            serializer.text(Float.toString(audioMixInputParam.getVolume()));
            serializer.endTag("", XML_TAG_VOLUME_END_VOLUME);

            serializer.endTag("", XML_TAG_VOLUME);

        }


        return serializer;
    }


    /**
     * Variant that takes its clip from the input param's track, which must also be an
     * ITVKMediaTrackClip; otherwise nothing is written. Each ramp's range is scaled by the
     * span-to-timeline factor and shifted by the clip's start time, with no overlap test. Example:
     * clip start 2000, end 10000, timeline 4000 gives factor 2.0, so a ramp from 1000 to 3000
     * becomes 4000 to 8000.
     */
    private static XmlSerializer dealAudioMixXmlFromClip(XmlSerializer serializer, CompositionAudioMixInputParams audioMixInputParam) throws IOException {
        if (serializer == null) {
            return serializer;
        }

        if (audioMixInputParam == null || !(audioMixInputParam.getTrack() instanceof ITVKMediaTrackClip)) {
            return serializer;
        }


        ITVKMediaTrackClip clip = (ITVKMediaTrackClip) audioMixInputParam.getTrack();


        List<CompositionAudioMixInputParams.VolumeRamp> volumeRamps = audioMixInputParam.getVolumeRampList();
        if (volumeRamps != null && volumeRamps.size() > 0) {//分段音量渐变

            float durationChanged = ((float) (clip.getEndTime() - clip.getStartTime())) / clip.getTimelineDuration();


            for (CompositionAudioMixInputParams.VolumeRamp volumeRamp : volumeRamps) {


                serializer.startTag("", XML_TAG_VOLUME);

                serializer.startTag("", XML_TAG_VOLUME_START_TIME);
                serializer.text(Long.toString((long) (volumeRamp.mTimeRange.mStartTime * durationChanged) + clip.getStartTime()));
                serializer.endTag("", XML_TAG_VOLUME_START_TIME);

                serializer.startTag("", XML_TAG_VOLUME_END_TIME);
                serializer.text(Long.toString((long) (volumeRamp.mTimeRange.mEndTime * durationChanged) + clip.getStartTime()));
                serializer.endTag("", XML_TAG_VOLUME_END_TIME);

                serializer.startTag("", XML_TAG_VOLUME_START_VOLUME);
                serializer.text(Float.toString(volumeRamp.mStartVolume));
                serializer.endTag("", XML_TAG_VOLUME_START_VOLUME);

                serializer.startTag("", XML_TAG_VOLUME_END_VOLUME);
                serializer.text(Float.toString(volumeRamp.mEndVolume));
                serializer.endTag("", XML_TAG_VOLUME_END_VOLUME);

                serializer.endTag("", XML_TAG_VOLUME);
            }
        }


        // Flat volume across the clip's source span, as in dealAudioMixXml.
        if (audioMixInputParam.getVolume() != 1.0f) {

            serializer.startTag("", XML_TAG_VOLUME);

            serializer.startTag("", XML_TAG_VOLUME_START_TIME);
            serializer.text(Long.toString(clip.getStartTime()));
            serializer.endTag("", XML_TAG_VOLUME_START_TIME);

            serializer.startTag("", XML_TAG_VOLUME_END_TIME);
            serializer.text(Long.toString(clip.getEndTime()));
            serializer.endTag("", XML_TAG_VOLUME_END_TIME);

            serializer.startTag("", XML_TAG_VOLUME_START_VOLUME);
            serializer.text(Float.toString(audioMixInputParam.getVolume()));
            serializer.endTag("", XML_TAG_VOLUME_START_VOLUME);

            serializer.startTag("", XML_TAG_VOLUME_END_VOLUME);
            serializer.text(Float.toString(audioMixInputParam.getVolume()));
            serializer.endTag("", XML_TAG_VOLUME_END_VOLUME);

            serializer.endTag("", XML_TAG_VOLUME);

        }


        return serializer;
    }


    /**
     * Writes the volume elements for a whole track for buildAudioEffectXml. Ramps are copied with
     * their time ranges unchanged, in track timeline time, with no conversion to clip source time.
     */
    private static XmlSerializer dealAudioVolumeXml(XmlSerializer serializer, CompositionAudioMixInputParams audioMixInputParam) throws IOException {
        if (serializer == null) {
            return serializer;
        }

        if (audioMixInputParam == null) {
            return serializer;
        }

        // The local named clip is the track itself, used below only for its timeline duration.
        ITVKMediaTrack clip = audioMixInputParam.getTrack();

        List<CompositionAudioMixInputParams.VolumeRamp> volumeRamps = audioMixInputParam.getVolumeRampList();
        if (volumeRamps != null && volumeRamps.size() > 0) {//分段音量渐变

            for (CompositionAudioMixInputParams.VolumeRamp volumeRamp : volumeRamps) {


                serializer.startTag("", XML_TAG_VOLUME);

                serializer.startTag("", XML_TAG_VOLUME_START_TIME);
                serializer.text(Long.toString(volumeRamp.mTimeRange.mStartTime));
                serializer.endTag("", XML_TAG_VOLUME_START_TIME);

                serializer.startTag("", XML_TAG_VOLUME_END_TIME);
                serializer.text(Long.toString(volumeRamp.mTimeRange.mEndTime));
                serializer.endTag("", XML_TAG_VOLUME_END_TIME);

                serializer.startTag("", XML_TAG_VOLUME_START_VOLUME);
                serializer.text(Float.toString(volumeRamp.mStartVolume));
                serializer.endTag("", XML_TAG_VOLUME_START_VOLUME);

                serializer.startTag("", XML_TAG_VOLUME_END_VOLUME);
                serializer.text(Float.toString(volumeRamp.mEndVolume));
                serializer.endTag("", XML_TAG_VOLUME_END_VOLUME);

                serializer.endTag("", XML_TAG_VOLUME);
            }
        }


        // A volume other than 1.0f adds a constant entry from 0 to the track's timeline duration,
        // written after any ramp entries.
        if (audioMixInputParam.getVolume() != 1.0f) {

            serializer.startTag("", XML_TAG_VOLUME);

            serializer.startTag("", XML_TAG_VOLUME_START_TIME);
            serializer.text(Long.toString(0));
            serializer.endTag("", XML_TAG_VOLUME_START_TIME);

            serializer.startTag("", XML_TAG_VOLUME_END_TIME);
            serializer.text(Long.toString(clip.getTimelineDuration()));
            serializer.endTag("", XML_TAG_VOLUME_END_TIME);

            serializer.startTag("", XML_TAG_VOLUME_START_VOLUME);
            serializer.text(Float.toString(audioMixInputParam.getVolume()));
            serializer.endTag("", XML_TAG_VOLUME_START_VOLUME);

            serializer.startTag("", XML_TAG_VOLUME_END_VOLUME);
            serializer.text(Float.toString(audioMixInputParam.getVolume()));
            serializer.endTag("", XML_TAG_VOLUME_END_VOLUME);

            serializer.endTag("", XML_TAG_VOLUME);

        }


        return serializer;
    }


}
