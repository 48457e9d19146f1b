/*
 * Request listing album keys to delete, together with a page context and a group key, encoded as a
 * JCE struct at tags 0 to 2. Each field is written only when non-null and read back as optional.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class MyAlbumDeleteRequest extends JceStruct {
    /**
     * Prototype list with one empty string, added in the static block, that tells readFrom the
     * element type of tag 0; it is static and shared by every instance.
     */
    static ArrayList<String> cache_albumKeys = new ArrayList<>();
    /**
     * Null by default, so an instance built without keys sends no tag 0.
     */
    public ArrayList<String> albumKeys = null;
    public String pageContext = "";
    public String groupKey = "";

    public MyAlbumDeleteRequest() {
    }

    public MyAlbumDeleteRequest(ArrayList<String> albumKeys) {
        this.albumKeys = albumKeys;
    }

    public MyAlbumDeleteRequest(ArrayList<String> albumKeys, String pageContext) {
        this.albumKeys = albumKeys;
        this.pageContext = pageContext;
    }

    public MyAlbumDeleteRequest(ArrayList<String> albumKeys, String pageContext, String groupKey) {
        this.albumKeys = albumKeys;
        this.pageContext = pageContext;
        this.groupKey = groupKey;
    }

    static {
        cache_albumKeys.add("");
    }

    public void writeTo(JceOutputStream stream) {
        if (this.albumKeys != null) {
            stream.write(this.albumKeys, 0);
        }

        if (this.pageContext != null) {
            stream.write(this.pageContext, 1);
        }

        if (this.groupKey != null) {
            stream.write(this.groupKey, 2);
        }

    }

    public void readFrom(JceInputStream stream) {
        // Unchecked raw cast; the elements are decoded as strings because of the prototype list.
        this.albumKeys = (ArrayList) stream.read(cache_albumKeys, 0, false);
        this.pageContext = stream.readString(1, false);
        this.groupKey = stream.readString(2, false);
    }

    @Override
    public String toString() {
        return "MyAlbumDeleteRequest { albumKeys= " + albumKeys + ",pageContext= " + pageContext + ",groupKey= " + groupKey + " }";
    }
}
