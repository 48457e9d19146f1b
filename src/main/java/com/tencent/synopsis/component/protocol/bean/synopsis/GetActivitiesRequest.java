/*
 * Request carrying an activity key and a sequence string, encoded as optional JCE string tags 0
 * and 1.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetActivitiesRequest extends JceStruct {
    public String activityKey;
    public String sequence;

    public GetActivitiesRequest() {
        this.activityKey = "";
        this.sequence = "";
    }

    public GetActivitiesRequest(String activityKey2) {
        this.activityKey = "";
        this.sequence = "";
        this.activityKey = activityKey2;
    }

    /**
     * The parameter order is activityKey then sequence, so the one-argument form sets only the
     * key.
     */
    public GetActivitiesRequest(String activityKey2, String sequence2) {
        this.activityKey = "";
        this.sequence = "";
        this.activityKey = activityKey2;
        this.sequence = sequence2;
    }

    /**
     * Each string is skipped when null. With the default constructor both are empty strings rather
     * than null, so both tags are written.
     */
    public void writeTo(JceOutputStream os) {
        if (this.activityKey != null) {
            os.write(this.activityKey, 0);
        }
        if (this.sequence != null) {
            os.write(this.sequence, 1);
        }
    }

    /**
     * The tag numbers here must match writeTo; both are optional, so input carrying only one of
     * them still decodes.
     */
    public void readFrom(JceInputStream is) {
        this.activityKey = is.readString(0, false);
        this.sequence = is.readString(1, false);
    }

    public String toString() {
        return "GetActivitiesRequest { activityKey= " + this.activityKey + ",sequence= " + this.sequence + " }";
    }
}
