/*
 * Value holder for one playback speed choice: its position among the options, the speed
 * multiplier, and a string resource id for its label. toString renders all three fields.
 */
package com.tencent.synopsis.business.player.model;

public class SpeedRatio implements Cloneable {

    private int textId;
    private int index;
    private float ratio;

    public int getTextId() {
        return textId;
    }

    /**
     * The parameter order is index, ratio, textId, which differs from the field order, e.g. new
     * SpeedRatio(2, 1.5f, R.string.speed_1_5).
     */
    public SpeedRatio(int index, float ratio,  int textId) {
        this.index = index;
        this.ratio = ratio;
        this.textId = textId;
    }

    public int getIndex() {
        return index;
    }

    public float getRatio() {
        return ratio;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("SpeedRatio{");
        sb.append("index=").append(index);
        sb.append(", ratio=").append(ratio);
        sb.append(", textId=").append(textId);
        sb.append('}');
        return sb.toString();
    }
}
