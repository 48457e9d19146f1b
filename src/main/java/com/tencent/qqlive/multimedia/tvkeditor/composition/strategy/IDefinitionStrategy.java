/*
 * Defines the contract and shared constants for picking a standard output size. These are five
 * ratio codes, three height tiers with a cap, the preset sizes for each supported pair, and the
 * Definition width-and-height holder.
 */
package com.tencent.qqlive.multimedia.tvkeditor.composition.strategy;

import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_IMediaComposition;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IDefinitionStrategy {
    /**
     * The codes run from widest to tallest with 1:1 at 3; DefaultDefinitionStrategy relies on this
     * order when merging ratios.
     */
    int STANDARD_RATIO_16_9 = 1;
    int STANDARD_RATIO_4_3 = 2;
    int STANDARD_RATIO_1_1 = 3;
    int STANDARD_RATIO_3_4 = 4;
    int STANDARD_RATIO_9_16 = 5;

    int STANDARD_HEIGHT_1080P = 1080;
    int STANDARD_HEIGHT_720P = 720;
    int STANDARD_HEIGHT_480P = 480;
    /**
     * Tiers above this value are lowered to it, so 720 is the highest tier actually produced.
     */
    int STANDARD_HEIGHT_MAX_LIMITED = STANDARD_HEIGHT_720P;

    /**
     * Presets are shared mutable objects. At 480 the 16:9 preset is 864x486, an exact 16:9 pair,
     * and 4:3 and 3:4 have no 1080 entry.
     */
    Definition STANDARD_16_9_RATIO_480P = new Definition(864, 486);
    Definition STANDARD_16_9_RATIO_720P = new Definition(1280, 720);
    Definition STANDARD_16_9_RATIO_1080P = new Definition(1920, 1080);

    Definition STANDARD_4_3_RATIO_480P = new Definition(640, 480);
    Definition STANDARD_4_3_RATIO_720P = new Definition(960, 720);

    Definition STANDARD_1_1_RATIO_480P = new Definition(480, 480);
    Definition STANDARD_1_1_RATIO_720P = new Definition(720, 720);
    Definition STANDARD_1_1_RATIO_1080P = new Definition(1080, 1080);

    Definition STANDARD_3_4_RATIO_480P = new Definition(480, 640);
    Definition STANDARD_3_4_RATIO_720P = new Definition(720, 960);

    Definition STANDARD_9_16_RATIO_480P = new Definition(486, 864);
    Definition STANDARD_9_16_RATIO_720P = new Definition(720, 1280);
    Definition STANDARD_9_16_RATIO_1080P = new Definition(1080,1920);

    /**
     * Source-only markers that document which ints are ratio codes or tier heights; they do no
     * checking.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface StandardRatio {}

    @Retention(RetentionPolicy.SOURCE)
    @interface StandardHeight {}

    /**
     * 根据合成中所有视频轨道的视频片段计算标准清晰度
     * @param mediaComposition ：媒体合成
     * @return 标准的清晰度
     */
    Definition convertStandardDefinition(TVK_IMediaComposition mediaComposition);

    /**
     * @param definitions 视频或图片的宽高信息的集合
     * @return 返回标准的清晰度宽高
     */
    Definition convertStandardDefinition(Definition[] definitions);

    /**
     * @param definitions 视频或图片的宽高信息的集合
     * @return 返回标准的宽高比
     */
    @StandardRatio
    int convertStandardRatio(Definition[] definitions);

    /**
     * @param definitions 单个宽高信息
     * @return 返回标准的宽高比
     */@StandardRatio
    int convertStandardRatio(Definition definitions);

    /**
     * Mutable width and height pair; the constructor is package-private, so only code in this
     * package can create one.
     */
    class Definition implements Serializable {
        public int width;
        public int height;

        Definition(int w, int h) {
            width = w;
            height = h;
        }
    }
}
