/*
 * Serializes a video composition into one XML string with a fixed element order. Global settings
 * come first, then one composition_instruction per instruction; built-in instructions also hold
 * track_instruction children. buildXmlFromVideoComposition walks the instruction list and hands
 * each track's effect fields to dealVisionWidgetXml. That helper writes type values as element
 * text and parameter maps as attributes. Every tag uses the empty namespace, and the output is
 * collected in an in-memory StringWriter.
 */
package com.tencent.qqlive.multimedia.tvkeditor.composition.compositor;

import android.util.Xml;

import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_IVideoComposition;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_IVideoCompositionInstruction;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_IVideoCompositionTrackInstruction;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlSerializer;

/**
 * <p>视频特效组合信息构造xml，tag常量类</p>
 */
public class VideoCompositionXmlGenerator {
    /**
     * Element names written to the output; changing any of them changes the produced document.
     */
    private static final String XML_TAG_EFFECTS = "effects";
    private static final String XML_TAG_FRAME_RATE = "frame_rate";
    private static final String XML_TAG_RENDER_WIDTH = "render_width";
    private static final String XML_TAG_RENDER_HEIGHT = "render_height";
    private static final String XML_TAG_FACE_DETECTOR = "face_detector";
    private static final String XML_TAG_NEED_COMPOSITION_INFO = "need_composition_info";
    private static final String XML_TAG_COMPOSITION_INSTRUCTION = "composition_instruction";
    private static final String XML_TAG_START_TIME = "start_timeMs";
    private static final String XML_TAG_END_TIME = "end_timeMs";
    private static final String XML_TAG_CUSTOM_INSTRUCTION = "is_custom";
    private static final String XML_TAG_BACKGROUND_COLOR = "background_color";
    private static final String XML_TAG_TRACK_INSTRUCTION = "track_instruction";
    private static final String XML_TAG_TRACK_ID = "track_id";
    private static final String XML_TAG_FILTER_TYPE = "filter_type";
    private static final String XML_TAG_FILTER_PARAMS = "filter_params";
    private static final String XML_TAG_BEAUTY_TYPE = "beauty_type";
    private static final String XML_TAG_BEAUTY_PARAMS = "beauty_params";
    private static final String XML_TAG_BEAUTY_FACE_TYPE = "beauty_face_type";
    private static final String XML_TAG_BEAUTY_FACE_PARAMS = "beauty_face_params";
    private static final String XML_TAG_BEAUTY_BODY_TYPE = "beauty_body_type";
    private static final String XML_TAG_BEAUTY_BODY_PARAMS = "beauty_body_params";
    private static final String XML_TAG_STICKER_TYPE = "sticker_type";
    private static final String XML_TAG_STICKER_PARAMS = "sticker_params";
    /**
     * Encoding name passed to startDocument for the XML declaration.
     */
    private static final String XML_TAG_UTF8 = "UTF-8";

    /**
     * buildXmlFromVideoComposition: 将Video Composition打包成Xml
     */
    public static final String buildXmlFromVideoComposition(TVK_IVideoComposition composition) throws IOException {
        // A null composition yields an empty string rather than an empty effects document.
        if (composition == null) {
            return "";
        }
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();

        serializer.setOutput(writer);
        // A standalone value of true adds a standalone declaration of yes to the XML header.
        serializer.startDocument(XML_TAG_UTF8, true);
        // Root element. Every later element nests inside it, and it is closed only after all
        // instructions are written.
        serializer.startTag("", XML_TAG_EFFECTS);
        serializer.startTag("", XML_TAG_FRAME_RATE);
        // Numbers are written as decimal text, so 30 fps becomes <frame_rate>30</frame_rate>.
        serializer.text(Integer.toString(composition.getFramePerSecond()));
        serializer.endTag("", XML_TAG_FRAME_RATE);
        serializer.startTag("", XML_TAG_RENDER_WIDTH);
        serializer.text(Integer.toString(composition.getVideoRenderWidth()));
        serializer.endTag("", XML_TAG_RENDER_WIDTH);
        serializer.startTag("", XML_TAG_RENDER_HEIGHT);
        serializer.text(Integer.toString(composition.getVideoRenderHeight()));
        serializer.endTag("", XML_TAG_RENDER_HEIGHT);
        serializer.startTag("", XML_TAG_FACE_DETECTOR);
        serializer.text(Boolean.toString(composition.isEnableFaceDetector()));
        serializer.endTag("", XML_TAG_FACE_DETECTOR);
        serializer.startTag("", XML_TAG_NEED_COMPOSITION_INFO);
        // Written as 1 when a composition listener is registered and 0 otherwise, unlike
        // face_detector above, which uses true/false.
        if (composition.getCompositionListener() == null) {
           serializer.text(Integer.toString(0));
        } else {
           serializer.text(Integer.toString(1));
        }
        serializer.endTag("", XML_TAG_NEED_COMPOSITION_INFO);

        List<TVK_IVideoCompositionInstruction> allVideoCompositionInstruction = composition.getAllVideoCompositionInstructions();
        // With a null or empty instruction list, the document holds only the five settings
        // elements above.
        if (allVideoCompositionInstruction != null && allVideoCompositionInstruction.size() > 0) {
            for (TVK_IVideoCompositionInstruction compositionInstruction : allVideoCompositionInstruction) {
                serializer.startTag("", XML_TAG_COMPOSITION_INSTRUCTION);
                serializer.startTag("", XML_TAG_START_TIME);
                // getTimeRange() is read twice and must not return null. Both times are longs
                // written in milliseconds-named elements.
                serializer.text(Long.toString(compositionInstruction.getTimeRange().mStartTime));
                serializer.endTag("", XML_TAG_START_TIME);
                serializer.startTag("", XML_TAG_END_TIME);
                serializer.text(Long.toString(compositionInstruction.getTimeRange().mEndTime));
                serializer.endTag("", XML_TAG_END_TIME);
                serializer.startTag("", XML_TAG_CUSTOM_INSTRUCTION);
                // is_custom is 0 for VideoCompositionInstruction and its subclasses, through
                // instanceof, and 1 for any other implementation.
                if (compositionInstruction instanceof VideoCompositionInstruction) {
                    serializer.text(Integer.toString(0));
                } else {
                    serializer.text(Integer.toString(1));
                }
                serializer.endTag("", XML_TAG_CUSTOM_INSTRUCTION);

                // Only built-in instructions carry a background color and a track list. A custom
                // instruction's element closes right after is_custom.
                if (compositionInstruction instanceof VideoCompositionInstruction) {
                    serializer.startTag("", XML_TAG_BACKGROUND_COLOR);
                    serializer.text(Integer.toString(((VideoCompositionInstruction) compositionInstruction).getBackgroundColor()));
                    serializer.endTag("", XML_TAG_BACKGROUND_COLOR);
                    List<TVK_IVideoCompositionTrackInstruction> trackInstructions = ((VideoCompositionInstruction) compositionInstruction).getAllTrackInstructions();
                    if (trackInstructions != null && trackInstructions.size() > 0) {
                        for (TVK_IVideoCompositionTrackInstruction trackInstruction : trackInstructions) {
                            serializer.startTag("", XML_TAG_TRACK_INSTRUCTION);
                            serializer.startTag("", XML_TAG_TRACK_ID);
                            serializer.text(Integer.toString(trackInstruction.getTrackID()));
                            serializer.endTag("", XML_TAG_TRACK_ID);
                            // Every track instruction under a built-in instruction is cast to
                            // VideoCompositionTrackInstruction, so the list must hold only that
                            // class. Any other class throws ClassCastException out of this method.
                            dealVisionWidgetXml(serializer, (VideoCompositionTrackInstruction) trackInstruction);
                            serializer.endTag("", XML_TAG_TRACK_INSTRUCTION);
                        }
                    }
                }
                serializer.endTag("", XML_TAG_COMPOSITION_INSTRUCTION);
            }
        }
        serializer.endTag("", XML_TAG_EFFECTS);
        serializer.endDocument();
        // For 30 fps, 1280x720, no face detector, no listener and no instructions, the result is
        // the XML declaration followed by
        // <effects><frame_rate>30</frame_rate><render_width>1280</render_width><render_height>720</render_height><face_detector>false</face_detector><need_composition_info>0</need_composition_info></effects>.
        return writer.toString();
    }

    /**
     * dealVisionWidgetXml: 将Video Composition中的组件打包成Xml的一部分
     */
    private static XmlSerializer dealVisionWidgetXml(XmlSerializer serializer, VideoCompositionTrackInstruction trackInstruction) throws IOException {
        // Returns the serializer it was given so calls can chain; the caller above ignores the
        // return value.
        if (serializer == null || trackInstruction == null) {
            return serializer;
        }
        int filterType = trackInstruction.getFilterType();
        // -1 is the unset value, so an unset filter produces no filter_type element.
        if (filterType != -1) {
            serializer.startTag("", XML_TAG_FILTER_TYPE);
            serializer.text(Integer.toString(filterType));
            serializer.endTag("", XML_TAG_FILTER_TYPE);
        }
        Map<String, String> filterParam = trackInstruction.getFilterParams();
        // Each map entry becomes an attribute on a content-free filter_params element, so
        // {"level":"0.5"} gives filter_params with level="0.5". attribute() is legal only right
        // after startTag, so nothing else may be written before the loop ends. Keys must be valid
        // XML names, and attribute order follows the map's iteration order.
        if (filterParam != null && filterParam.size() > 0) {
            Iterator<Map.Entry<String, String>> iterator = filterParam.entrySet().iterator();
            serializer.startTag("", XML_TAG_FILTER_PARAMS);
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                serializer.attribute("", entry.getKey(), entry.getValue());
            }
            serializer.endTag("", XML_TAG_FILTER_PARAMS);
        }
        // The same type-then-params pattern repeats, and the fixed output order is filter, beauty,
        // face beauty, body beauty, sticker.
        int beautyType = trackInstruction.getBeautyType();
        if (beautyType != -1) {
            serializer.startTag("", XML_TAG_BEAUTY_TYPE);
            serializer.text(Integer.toString(beautyType));
            serializer.endTag("", XML_TAG_BEAUTY_TYPE);
        }
        Map<String, String> beautyParam = trackInstruction.getBeautyParams();
        if (beautyParam != null && beautyParam.size() > 0) {
            Iterator<Map.Entry<String, String>> iterator = beautyParam.entrySet().iterator();
            serializer.startTag("", XML_TAG_BEAUTY_PARAMS);
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                serializer.attribute("", entry.getKey(), entry.getValue());
            }
            serializer.endTag("", XML_TAG_BEAUTY_PARAMS);
        }
        // Face and body beauty use the beauty_face_* and beauty_body_* tag names.
        int faceBeautyType = trackInstruction.getFaceBeautyType();
        if (faceBeautyType != -1) {
            serializer.startTag("", XML_TAG_BEAUTY_FACE_TYPE);
            serializer.text(Integer.toString(faceBeautyType));
            serializer.endTag("", XML_TAG_BEAUTY_FACE_TYPE);
        }
        Map<String, String> faceBeautyParams = trackInstruction.getFaceBeautyParams();
        if (faceBeautyParams != null && faceBeautyParams.size() > 0) {
            Iterator<Map.Entry<String, String>> iterator = faceBeautyParams.entrySet().iterator();
            serializer.startTag("", XML_TAG_BEAUTY_FACE_PARAMS);
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                serializer.attribute("", entry.getKey(), entry.getValue());
            }
            serializer.endTag("", XML_TAG_BEAUTY_FACE_PARAMS);
        }
        int bodyBeautyType = trackInstruction.getBodyBeautyType();
        if (bodyBeautyType != -1) {
            serializer.startTag("", XML_TAG_BEAUTY_BODY_TYPE);
            serializer.text(Integer.toString(bodyBeautyType));
            serializer.endTag("", XML_TAG_BEAUTY_BODY_TYPE);
        }
        Map<String, String> bodyBeautyParams = trackInstruction.getBodyBeautyParams();
        if (bodyBeautyParams != null && bodyBeautyParams.size() > 0) {
            Iterator<Map.Entry<String, String>> iterator = bodyBeautyParams.entrySet().iterator();
            serializer.startTag("", XML_TAG_BEAUTY_BODY_PARAMS);
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                serializer.attribute("", entry.getKey(), entry.getValue());
            }
            serializer.endTag("", XML_TAG_BEAUTY_BODY_PARAMS);
        }
        // The sticker block comes last. A track with every field unset leaves track_instruction
        // holding only track_id.
        int stickerType = trackInstruction.getStickerType();
        if (stickerType != -1) {
            serializer.startTag("", XML_TAG_STICKER_TYPE);
            serializer.text(Integer.toString(stickerType));
            serializer.endTag("", XML_TAG_STICKER_TYPE);
        }
        Map<String, String> stickerParams = trackInstruction.getStickerParams();
        if (stickerParams != null && stickerParams.size() > 0) {
            Iterator<Map.Entry<String, String>> iterator = stickerParams.entrySet().iterator();
            serializer.startTag("", XML_TAG_STICKER_PARAMS);
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                serializer.attribute("", entry.getKey(), entry.getValue());
            }
            serializer.endTag("", XML_TAG_STICKER_PARAMS);
        }
        return serializer;
    }
}
