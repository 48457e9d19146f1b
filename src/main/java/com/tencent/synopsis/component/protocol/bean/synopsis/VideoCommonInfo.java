/*
 * Bundles the shared display data of a video item and encodes it at JCE tags 0 to 6, in this
 * order: provider, sort entries, poster, title, image, action and a string-to-string map. writeTo
 * emits only non-null fields, and readFrom treats all seven tags as optional. Static prototypes,
 * set up once when the class loads, tell the reader the nested struct types, the list element type
 * and the map key and value types. The constructors take growing argument lists; each sets the
 * defaults first, then the leading fields in tag order.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class VideoCommonInfo extends JceStruct {
    static Action cache_action;
    static Poster cache_poster;
    static ProviderInfo cache_providerInfo;
    /**
     * Prototype map with one entry whose key and value are both empty strings. The reader uses
     * that entry to learn the key and value types for tag 6.
     */
    static Map<String, String> cache_recDebugInfo;
    /**
     * Prototype list with one default VideoSort, so the list read at tag 1 knows its element type.
     */
    static ArrayList<VideoSort> cache_videoSort;
    public Action action;
    public String image;
    public Poster poster;
    public Map<String, String> recDebugInfo;
    public String title;
    public ProviderInfo providerInfo;
    public ArrayList<VideoSort> videoSort;

    static {
        cache_providerInfo = new ProviderInfo();
        cache_videoSort = new ArrayList();
        cache_videoSort.add(new VideoSort());
        cache_poster = new Poster();
        cache_action = new Action();
        cache_recDebugInfo = new HashMap();
        cache_recDebugInfo.put("", "");
    }

    /**
     * Strings start empty and every object field starts null, so a default instance encodes only
     * tags 3 and 4.
     */
    public VideoCommonInfo() {
        this.providerInfo = null;
        this.videoSort = null;
        this.poster = null;
        this.title = "";
        this.image = "";
        this.action = null;
        this.recDebugInfo = null;
    }

    public VideoCommonInfo(ProviderInfo providerInfo) {
        this.providerInfo = null;
        this.videoSort = null;
        this.poster = null;
        this.title = "";
        this.image = "";
        this.action = null;
        this.recDebugInfo = null;
        this.providerInfo = providerInfo;
    }

    public VideoCommonInfo(ProviderInfo providerInfo, ArrayList<VideoSort> videoSort) {
        this.providerInfo = null;
        this.videoSort = null;
        this.poster = null;
        this.title = "";
        this.image = "";
        this.action = null;
        this.recDebugInfo = null;
        this.providerInfo = providerInfo;
        this.videoSort = videoSort;
    }

    public VideoCommonInfo(ProviderInfo providerInfo, ArrayList<VideoSort> videoSort, Poster poster) {
        this.providerInfo = null;
        this.videoSort = null;
        this.poster = null;
        this.title = "";
        this.image = "";
        this.action = null;
        this.recDebugInfo = null;
        this.providerInfo = providerInfo;
        this.videoSort = videoSort;
        this.poster = poster;
    }

    public VideoCommonInfo(ProviderInfo providerInfo, ArrayList<VideoSort> videoSort, Poster poster, String title) {
        this.providerInfo = null;
        this.videoSort = null;
        this.poster = null;
        this.title = "";
        this.image = "";
        this.action = null;
        this.recDebugInfo = null;
        this.providerInfo = providerInfo;
        this.videoSort = videoSort;
        this.poster = poster;
        this.title = title;
    }

    public VideoCommonInfo(ProviderInfo providerInfo, ArrayList<VideoSort> videoSort, Poster poster, String title, String image) {
        this.providerInfo = null;
        this.videoSort = null;
        this.poster = null;
        this.title = "";
        this.image = "";
        this.action = null;
        this.recDebugInfo = null;
        this.providerInfo = providerInfo;
        this.videoSort = videoSort;
        this.poster = poster;
        this.title = title;
        this.image = image;
    }

    public VideoCommonInfo(ProviderInfo providerInfo, ArrayList<VideoSort> videoSort, Poster poster, String title, String image, Action action) {
        this.providerInfo = null;
        this.videoSort = null;
        this.poster = null;
        this.title = "";
        this.image = "";
        this.action = null;
        this.recDebugInfo = null;
        this.providerInfo = providerInfo;
        this.videoSort = videoSort;
        this.poster = poster;
        this.title = title;
        this.image = image;
        this.action = action;
    }

    /**
     * Arguments follow tag order 0 to 6. title and image are both Strings, so swapping them still
     * compiles and encodes each under the other's tag.
     */
    public VideoCommonInfo(ProviderInfo providerInfo, ArrayList<VideoSort> videoSort, Poster poster, String title, String image, Action action, Map<String, String> recDebugInfo) {
        this.providerInfo = null;
        this.videoSort = null;
        this.poster = null;
        this.title = "";
        this.image = "";
        this.action = null;
        this.recDebugInfo = null;
        this.providerInfo = providerInfo;
        this.videoSort = videoSort;
        this.poster = poster;
        this.title = title;
        this.image = image;
        this.action = action;
        this.recDebugInfo = recDebugInfo;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.providerInfo != null) {
            jceOutputStream.write((JceStruct) this.providerInfo, 0);
        }
        if (this.videoSort != null) {
            jceOutputStream.write((Collection) this.videoSort, 1);
        }
        if (this.poster != null) {
            jceOutputStream.write((JceStruct) this.poster, 2);
        }
        if (this.title != null) {
            jceOutputStream.write(this.title, 3);
        }
        if (this.image != null) {
            jceOutputStream.write(this.image, 4);
        }
        if (this.action != null) {
            jceOutputStream.write((JceStruct) this.action, 5);
        }
        // The map is written whole at tag 6. A non-null empty map is still written.
        if (this.recDebugInfo != null) {
            jceOutputStream.write((Map) this.recDebugInfo, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.providerInfo = (ProviderInfo) jceInputStream.read((JceStruct) cache_providerInfo, 0, false);
        this.videoSort = (ArrayList) jceInputStream.read(cache_videoSort, 1, false);
        this.poster = (Poster) jceInputStream.read((JceStruct) cache_poster, 2, false);
        this.title = jceInputStream.readString(3, false);
        this.image = jceInputStream.readString(4, false);
        this.action = (Action) jceInputStream.read((JceStruct) cache_action, 5, false);
        // The raw Map cast depends on the reader building a map typed after the String-to-String
        // prototype entry.
        this.recDebugInfo = (Map) jceInputStream.read(cache_recDebugInfo, 6, false);
    }

    @Override
    public String toString() {
        return "VideoCommonInfo { providerInfo= " + this.providerInfo + ",videoSort= " + this.videoSort + ",poster= " + this.poster + ",title= " + this.title + ",image= " + this.image + ",action= " + this.action + ",recDebugInfo= " + this.recDebugInfo + " }";
    }
}
