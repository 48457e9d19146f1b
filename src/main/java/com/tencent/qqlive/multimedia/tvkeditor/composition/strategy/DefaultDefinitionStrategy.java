/*
 * Picks a standard output size for a composition. The composition overload gathers the displayed
 * width and height of each usable video clip and passes them as an array to the array overload.
 * That overload combines two separate results: a common ratio code, folded pairwise across all
 * inputs by the private merge method, and a height tier. The tier comes from the smallest short
 * side and is capped at STANDARD_HEIGHT_MAX_LIMITED. The pair is then looked up among the preset
 * sizes of IDefinitionStrategy, and null or empty input at either level yields the 16:9 480P
 * preset.
 */
package com.tencent.qqlive.multimedia.tvkeditor.composition.strategy;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkeditor.composition.EmptyTrackClip;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.ITVKMediaTrack;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.ITVKMediaTrackClip;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_IMediaComposition;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class DefaultDefinitionStrategy implements IDefinitionStrategy {
    private static String TAG = "mediaComposition";
    private static String FILE = "DefaultDefinitionStrategy.java";

    @Override
    public Definition convertStandardDefinition(TVK_IMediaComposition mediaComposition) {
        // The three early exits return the shared STANDARD_16_9_RATIO_480P object itself, whereas
        // the array overload returns a new Definition with the same numbers.
        if (mediaComposition == null) {
            return STANDARD_16_9_RATIO_480P;
        }

        if (mediaComposition.getAllVideoTracks() == null) {
            return STANDARD_16_9_RATIO_480P;
        }

        if (mediaComposition.getAllVideoTracks().size() == 0) {
            return STANDARD_16_9_RATIO_480P;
        }

        List<Definition> definitions = new ArrayList<>();
        Definition definition;
        for (ITVKMediaTrack track : mediaComposition.getAllVideoTracks()) {
            for (ITVKMediaTrackClip clip : track.getAllTrackClips()) {
                // Only clips that are present, are not an EmptyTrackClip, carry media info and
                // have media type 1 contribute; if none remain, the 16:9 480P default is used
                // below.
                if (clip != null && !(clip instanceof EmptyTrackClip)) {
                    if (clip.getMediaInfo() != null) {
                        // only video clips count
                        if (clip.getMediaType() == 1) {
                            // For a clip rotated by 90 or 270 the stored width and height are
                            // swapped so the entry describes the picture as displayed; e.g. a
                            // stored 1920x1080 at rotation 90 becomes 1080x1920, which later
                            // classifies as 9:16.
                            if (clip.getMediaInfo().videoRotation == 90 || clip.getMediaInfo().videoRotation == 270) {
                                definitions.add(new Definition(clip.getMediaInfo().videoHeight,  clip.getMediaInfo().videoWidth));
                            } else {
                                definitions.add(new Definition(clip.getMediaInfo().videoWidth,  clip.getMediaInfo().videoHeight));
                            }
                        }
                    }
                }
            }
        }

        if (definitions.size() > 0) {
            // The list is copied element by element into an array because the combining overload
            // takes Definition[].
            Definition[] definitionArray = new Definition[definitions.size()];
            for (int i = 0; i < definitionArray.length; i++) {
                definitionArray[i] = definitions.get(i);
            }
            definition = convertStandardDefinition(definitionArray);
        } else {
            definition = STANDARD_16_9_RATIO_480P;
        }
        return definition;
    }
    /**
     * @param definitions 视频或图片的宽高信息的集合
     * @return 返回标准的清晰度宽高
     * 算法：
     * 1. 根据最小高度，作为标准高度的输出依据
     * 2. 返回合并后的宽高比，作为标准宽高比的输出依据
     */
    @Override
    public Definition convertStandardDefinition(Definition[] definitions) {
        if (definitions == null || definitions.length == 0) {
            return new Definition(STANDARD_16_9_RATIO_480P.width, STANDARD_16_9_RATIO_480P.height);
        }

        // 标准ratio
        int standardRatio = convertStandardRatio(definitions);

        // 高度最小值
        int minHeight;
        // The tier uses the smaller of width and height of each entry, not the height field, so a
        // portrait 1080x1920 counts as 1080. Across entries the minimum wins: 1920x1080 together
        // with 1280x720 gives 720.
        int height = definitions[0].height < definitions[0].width ? definitions[0].height : definitions[0].width;
        for (int i = 1; i < definitions.length; i++) {
            int temp = definitions[i].height < definitions[i].width ? definitions[i].height : definitions[i].width;
            if (height > temp) {
                height = temp;
            }
        }

        // 标准高度
        if (height >= 900) {
            minHeight = STANDARD_HEIGHT_1080P;
        } else if (height >= 600) {
            minHeight = STANDARD_HEIGHT_720P;
        } else {
            minHeight = STANDARD_HEIGHT_480P;
        }

        // Logging only; the per-entry ratio is recomputed just for the message.
        for (Definition definition : definitions) {
            TVKLogUtil.i(TAG, "definition.width : " + definition.width + " - definition.height :" + definition.height + " - definition.ratio : " + ratioToString(convertStandardRatio(definition)));
        }
        TVKLogUtil.i(TAG, "definition common ratio : " + ratioToString(standardRatio) + " - min height :" + heightToString(minHeight));

        // With the cap at 720 a 1080 tier is lowered to 720, so e.g. two 1920x1080 clips end up at
        // 1280x720.
        if (minHeight > STANDARD_HEIGHT_MAX_LIMITED) {
            TVKLogUtil.i(TAG, "[min height :" + minHeight + " >  max limited :" + STANDARD_HEIGHT_MAX_LIMITED + ", down to max limited.");
            minHeight = STANDARD_HEIGHT_MAX_LIMITED;
        }

        // Ratio and tier select one preset, and a new Definition is returned so the caller never
        // holds the shared constant. Pairs without a preset, such as 4:3 or 3:4 at 1080, fall to
        // the last branch, which copies the first input's own width and height.
        if (standardRatio == STANDARD_RATIO_16_9 && minHeight == STANDARD_HEIGHT_480P) {
            return new Definition(STANDARD_16_9_RATIO_480P.width, STANDARD_16_9_RATIO_480P.height);
        } else if (standardRatio == STANDARD_RATIO_16_9 && minHeight == STANDARD_HEIGHT_720P) {
            return new Definition(STANDARD_16_9_RATIO_720P.width, STANDARD_16_9_RATIO_720P.height);
        } else if (standardRatio == STANDARD_RATIO_16_9 && minHeight == STANDARD_HEIGHT_1080P) {
            return new Definition(STANDARD_16_9_RATIO_1080P.width, STANDARD_16_9_RATIO_1080P.height);
        } else if (standardRatio == STANDARD_RATIO_4_3 && minHeight == STANDARD_HEIGHT_480P) {
            return new Definition(STANDARD_4_3_RATIO_480P.width, STANDARD_4_3_RATIO_480P.height);
        } else if (standardRatio == STANDARD_RATIO_4_3 && minHeight == STANDARD_HEIGHT_720P) {
            return new Definition(STANDARD_4_3_RATIO_720P.width, STANDARD_4_3_RATIO_720P.height);
        } else if (standardRatio == STANDARD_RATIO_1_1 && minHeight == STANDARD_HEIGHT_480P) {
            return new Definition(STANDARD_1_1_RATIO_480P.width, STANDARD_1_1_RATIO_480P.height);
        } else if (standardRatio == STANDARD_RATIO_1_1 && minHeight == STANDARD_HEIGHT_720P) {
            return new Definition(STANDARD_1_1_RATIO_720P.width, STANDARD_1_1_RATIO_720P.height);
        } else if (standardRatio == STANDARD_RATIO_1_1 && minHeight == STANDARD_HEIGHT_1080P) {
            return new Definition(STANDARD_1_1_RATIO_1080P.width, STANDARD_1_1_RATIO_1080P.height);
        } else if (standardRatio == STANDARD_RATIO_3_4 && minHeight == STANDARD_HEIGHT_480P) {
            return new Definition(STANDARD_3_4_RATIO_480P.width, STANDARD_3_4_RATIO_480P.height);
        } else if (standardRatio == STANDARD_RATIO_3_4 && minHeight == STANDARD_HEIGHT_720P) {
            return new Definition(STANDARD_3_4_RATIO_720P.width, STANDARD_3_4_RATIO_720P.height);
        } else if (standardRatio == STANDARD_RATIO_9_16 && minHeight == STANDARD_HEIGHT_480P) {
            return new Definition(STANDARD_9_16_RATIO_480P.width, STANDARD_9_16_RATIO_480P.height);
        } else if (standardRatio == STANDARD_RATIO_9_16 && minHeight == STANDARD_HEIGHT_720P) {
            return new Definition(STANDARD_9_16_RATIO_720P.width, STANDARD_9_16_RATIO_720P.height);
        } else if (standardRatio == STANDARD_RATIO_9_16 && minHeight == STANDARD_HEIGHT_1080P) {
            return new Definition(STANDARD_9_16_RATIO_1080P.width, STANDARD_9_16_RATIO_1080P.height);
        } else {
            return new Definition(definitions[0].width, definitions[0].height);
        }
    }

    @Override
    @StandardRatio
    public int convertStandardRatio(Definition[] definitions) {
        // Null or empty input defaults to 16:9. Otherwise each entry is classified on its own and
        // folded left to right through the merge; the merge is symmetric and associative, so entry
        // order does not change the result. Example: 16:9, 4:3, 9:16 merges to 4:3 and then to
        // 1:1.
        if (definitions == null || definitions.length == 0) {
            return STANDARD_RATIO_16_9;
        }

        @StandardRatio int standardRatio;
        if (definitions.length == 1) {
            standardRatio = convertStandardRatio(definitions[0]);
        } else {
            standardRatio = convertStandardRatio(definitions[0]);
            for (int i = 1; i < definitions.length; i++) {
                @StandardRatio int temp = convertStandardRatio(definitions[i]);
                standardRatio = convertStandardRatio(standardRatio, temp);
            }
        }
        return standardRatio;
    }

    /**
     * 占比标准算法（宽/高，保留两位小数）
     * >= 1.54         -> STANDARD_RATIO_16_9 = 1
     * 1.165 - 1.54    -> STANDARD_RATIO_4_3  = 2
     * 0.875 - 1.165   -> STANDARD_RATIO_1_1  = 3
     * 0.655 - 0.875   -> STANDARD_RATIO_3_4  = 4
     * < 0.655         -> STANDARD_RATIO_9_16 = 5
     */
    @Override
    @StandardRatio
    public int convertStandardRatio(Definition definitions) {
        if (definitions == null) {
            return STANDARD_RATIO_16_9;
        }

        // The int fields are cast to double before dividing so 640/480 gives 1.333 rather than 1.
        // Rounding to two places half-up then gives 1.33 (4:3), and 1080/1920 = 0.5625 becomes
        // 0.56 (9:16).
        double ratio = (double) definitions.width / definitions.height;
        // A zero height gives Infinity or NaN, which BigDecimal rejects with an exception. It is
        // caught and the unrounded value goes on, so Infinity lands in 16:9 and NaN, failing every
        // comparison, lands in 9:16.
        try {
            BigDecimal b = new BigDecimal(ratio);
            ratio = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // After rounding to two places the bounds 1.165 and 0.655 act as 1.17 and 0.66. Each pair
        // of branches returning the same code behaves like a single test at its lower bound.
        if (ratio >= 1.75) {
            return STANDARD_RATIO_16_9;
        } else if (ratio >= 1.54) {
            return STANDARD_RATIO_16_9;
        } else if (ratio >= 1.33) {
            return STANDARD_RATIO_4_3;
        } else if (ratio >= 1.165) {
            return STANDARD_RATIO_4_3;
        } else if (ratio >= 1) {
            return STANDARD_RATIO_1_1;
        } else if (ratio >= 0.875) {
            return STANDARD_RATIO_1_1;
        } else if (ratio >= 0.75) {
            return STANDARD_RATIO_3_4;
        } else if (ratio >= 0.655) {
            return STANDARD_RATIO_3_4;
        } else if (ratio >= 0.56) {
            return STANDARD_RATIO_9_16;
        } else {
            return STANDARD_RATIO_9_16;
        }
    }

    /**
     * 合并两个宽高比，取更接近1:1的宽高比
     *
     * @param radio1    对比例1
     * @param radio2    对比例2
     * @return 合并后的宽高比
     */
    @StandardRatio
    private int convertStandardRatio(int radio1, int radio2) {
        // Codes run from widest (1) to tallest (5) with 3 as square, so "closer to 1:1" means the
        // code nearer to 3. Between 3:4 (4) and 9:16 (5) the smaller code wins; between 16:9 (1)
        // and 4:3 (2) the larger one does. A landscape and a portrait code, e.g. 2 and 4, give
        // 1:1.
        if (radio1 == radio2) {
            // 两个宽高比一致
            return radio1;
        } else if (radio1 == IDefinitionStrategy.STANDARD_RATIO_1_1 || radio2 == IDefinitionStrategy.STANDARD_RATIO_1_1) {
            // 其中有一个是1:1
            return IDefinitionStrategy.STANDARD_RATIO_1_1;
        } else if (radio1 > IDefinitionStrategy.STANDARD_RATIO_1_1 && radio2 > IDefinitionStrategy.STANDARD_RATIO_1_1) {
            // 两个都是竖屏比例
            return radio1 > radio2 ? radio2 : radio1;
        } else if (radio1 < IDefinitionStrategy.STANDARD_RATIO_1_1 && radio2 < IDefinitionStrategy.STANDARD_RATIO_1_1) {
            // 两个都是横屏比例
            return radio1 > radio2 ? radio1 : radio2;
        } else if ((radio1 > IDefinitionStrategy.STANDARD_RATIO_1_1 && radio2 < IDefinitionStrategy.STANDARD_RATIO_1_1)
                || (radio2 > IDefinitionStrategy.STANDARD_RATIO_1_1 && radio1 < IDefinitionStrategy.STANDARD_RATIO_1_1))
        {
            return IDefinitionStrategy.STANDARD_RATIO_1_1;
        } else {
            return IDefinitionStrategy.STANDARD_RATIO_1_1;
        }

    }

    /**
     * Turns a ratio code into a label for the log lines; any code outside 1 to 5 gives "No
     * Standard Define".
     */
    private String ratioToString(@IDefinitionStrategy.StandardRatio int ratio) {
        if (ratio == STANDARD_RATIO_16_9) {
            return "STANDARD_RATIO_16 : 9";
        } else if (ratio == STANDARD_RATIO_4_3) {
            return "STANDARD_RATIO_4 : 3";
        } else if (ratio == STANDARD_RATIO_1_1) {
            return "STANDARD_RATIO_1 : 1";
        } else if (ratio == STANDARD_RATIO_3_4) {
            return "STANDARD_RATIO_3 : 4";
        } else if (ratio == STANDARD_RATIO_9_16) {
            return "STANDARD_RATIO_9 : 16";
        } else {
            return "No Standard Define";
        }
    }

    /**
     * Turns a tier height into a log label; only 1080, 720 and 480 have one.
     */
    private String heightToString(@IDefinitionStrategy.StandardHeight int height) {
        if (height == STANDARD_HEIGHT_1080P) {
            return "STANDARD_HEIGHT_1080P";
        } else if (height == STANDARD_HEIGHT_720P) {
            return "STANDARD_HEIGHT_720P";
        } else if (height == STANDARD_HEIGHT_480P) {
            return "STANDARD_HEIGHT_480P";
        } else {
            return "No Standard Define";
        }
    }

}
