/*
 * Carries a recommendation request for an immersion feed: a feed ID, a string-to-string map of
 * recommend factors, a page context and a data key, all serialized through the JCE tag protocol.
 * writeTo writes each non-null field under tags 0 to 3, and readFrom reads the same tags back as
 * optional, so both methods and the peer must keep the tag numbers in step. A static map prototype
 * tells the decoder the key and value types of tag 1.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class ImmersionRecommendRequest
        extends JceStruct
{
    public String feedID = "";
    public Map<String, String> recommendFactors = null;
    public String pageContext = "";
    public String dataKey = "";

    public ImmersionRecommendRequest() {}

    public ImmersionRecommendRequest(String feedID)
    {
        this.feedID = feedID;
    }

    public ImmersionRecommendRequest(String feedID, Map<String, String> recommendFactors)
    {
        this.feedID = feedID;
        this.recommendFactors = recommendFactors;
    }

    public ImmersionRecommendRequest(String feedID, Map<String, String> recommendFactors, String pageContext)
    {
        this.feedID = feedID;
        this.recommendFactors = recommendFactors;
        this.pageContext = pageContext;
    }

    public ImmersionRecommendRequest(String feedID, Map<String, String> recommendFactors, String pageContext, String dataKey)
    {
        this.feedID = feedID;
        this.recommendFactors = recommendFactors;
        this.pageContext = pageContext;
        this.dataKey = dataKey;
    }

    /**
     * Null fields are skipped rather than written. For example, feedID "f1" with a null map writes
     * only tags 0, 2 and 3, and a reader of that data then leaves recommendFactors null.
     */
    public void writeTo(JceOutputStream stream)
    {
        String value = this.feedID;
        if (value != null) {
            stream.write(value, 0);
        }
        if (this.recommendFactors != null) {
            stream.write(this.recommendFactors, 1);
        }
        if (this.pageContext != null) {
            stream.write(this.pageContext, 2);
        }
        if (this.dataKey != null) {
            stream.write(this.dataKey, 3);
        }
    }

    public void readFrom(JceInputStream stream)
    {
        // Every tag is read with the optional flag, so a missing field does not stop decoding and
        // comes back as null.
        this.feedID = stream.readString(0, false);
        this.recommendFactors = ((Map)stream.read(cache_recommendFactors, 1, false));
        this.pageContext = stream.readString(2, false);
        this.dataKey = stream.readString(3, false);
    }

    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("ImmersionRecommendRequest { feedID= ");
        builder.append(this.feedID);
        builder.append(",recommendFactors= ");
        builder.append(this.recommendFactors);
        builder.append(",pageContext= ");
        builder.append(this.pageContext);
        builder.append(",dataKey= ");
        builder.append(this.dataKey);
        builder.append(" }");
        return builder.toString();
    }

    /**
     * This shared prototype is handed to stream.read for tag 1. Its one entry gives the decoder
     * the String key and value types, which the erased generic type cannot supply.
     */
    static Map<String, String> cache_recommendFactors = new HashMap();

    static
    {
        cache_recommendFactors.put("", "");
    }
}
