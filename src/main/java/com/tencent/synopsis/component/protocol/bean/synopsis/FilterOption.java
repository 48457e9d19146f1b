/*
 * Holds one filter choice, made of a name, a value and a selected flag, and encodes it as JCE tags
 * 0 to 2; all three tags are required when read.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class FilterOption extends JceStruct {
    public boolean isSelected;
    public String optionName;
    public String optionValue;

    /**
     * isSelected starts as true, so an option built without an explicit flag counts as selected.
     */
    public FilterOption() {
        this.optionName = "";
        this.optionValue = "";
        this.isSelected = true;
    }

    public FilterOption(String optionName2) {
        this.optionName = "";
        this.optionValue = "";
        this.isSelected = true;
        this.optionName = optionName2;
    }

    public FilterOption(String optionName2, String optionValue2) {
        this.optionName = "";
        this.optionValue = "";
        this.isSelected = true;
        this.optionName = optionName2;
        this.optionValue = optionValue2;
    }

    public FilterOption(String optionName2, String optionValue2, boolean isSelected2) {
        this.optionName = "";
        this.optionValue = "";
        this.isSelected = true;
        this.optionName = optionName2;
        this.optionValue = optionValue2;
        this.isSelected = isSelected2;
    }

    /**
     * There are no null checks here: every field is always written, which matches readFrom marking
     * all three tags as required. A stream missing any of them does not decode.
     */
    public void writeTo(JceOutputStream os) {
        os.write(this.optionName, 0);
        os.write(this.optionValue, 1);
        os.write(this.isSelected, 2);
    }

    public void readFrom(JceInputStream is) {
        this.optionName = is.readString(0, true);
        this.optionValue = is.readString(1, true);
        this.isSelected = is.read(this.isSelected, 2, true);
    }

    public String toString() {
        return "FilterOption { optionName= " + this.optionName + ",optionValue= " + this.optionValue + ",isSelected= " + this.isSelected + " }";
    }
}
