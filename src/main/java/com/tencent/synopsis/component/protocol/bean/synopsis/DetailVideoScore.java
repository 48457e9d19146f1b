/*
 * Score display data with title, score and color strings at tags 0 to 2 and a boolean at tag 3,
 * all optional on read. Constructors add fields in tag order. writeTo skips null strings but
 * always writes the flag.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class DetailVideoScore extends JceStruct {

    public String color = "";
    /**
     * Defaults to true, so decoding a stream that lacks tag 3 leaves it true.
     */
    public boolean isComplexedScore = true;
    /**
     * Held as a String, not a number, so the value is sent exactly as given.
     */
    public String score = "";
    public String title = "";

    public DetailVideoScore() {
    }

    public DetailVideoScore(String title) {
        this.title = title;
    }

    public DetailVideoScore(String title, String score) {
        this.title = title;
        this.score = score;
    }

    public DetailVideoScore(String title, String score, String color) {
        this.title = title;
        this.score = score;
        this.color = color;
    }

    public DetailVideoScore(String title, String score, String color, boolean isComplexedScore) {
        this.title = title;
        this.score = score;
        this.color = color;
        this.isComplexedScore = isComplexedScore;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.title != null) {
            jceOutputStream.write(this.title, 0);
        }
        if (this.score != null) {
            jceOutputStream.write(this.score, 1);
        }
        if (this.color != null) {
            jceOutputStream.write(this.color, 2);
        }
        jceOutputStream.write(this.isComplexedScore, 3);
    }

    public void readFrom(JceInputStream jceInputStream) {
        this.title = jceInputStream.readString(0, false);
        this.score = jceInputStream.readString(1, false);
        this.color = jceInputStream.readString(2, false);
        // The current value is passed as the fallback, so an absent tag keeps whatever the object
        // already held.
        this.isComplexedScore = jceInputStream.read(this.isComplexedScore, 3, false);
    }

    public String toString() {
        return "DetailVideoScore { title= " + this.title + ",score= " + this.score + ",color= " + this.color + ",isComplexedScore= " + this.isComplexedScore + " }";
    }
}
