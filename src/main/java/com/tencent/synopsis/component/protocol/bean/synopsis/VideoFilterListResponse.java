/*
 * Carries a list of VideoFilter entries on optional JCE tag 0. The static cache_filterList holds
 * one sample VideoFilter, added in the static block, and tells the reader which element type to
 * build when decoding the list.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class VideoFilterListResponse extends JceStruct
{

    public VideoFilterListResponse()
    {
        filterList = null;
    }

    public VideoFilterListResponse(ArrayList<VideoFilter> list)
    {
        filterList = null;
        // The given list is stored as is, so later changes to it show through this response.
        filterList = list;
    }

    public final void writeTo(JceOutputStream outputStream)
    {
        if(filterList != null)
            outputStream.write(filterList, 0);
    }

    public final void readFrom(JceInputStream inputStream)
    {
        filterList = (ArrayList)inputStream.read(cache_filterList, 0, false);
    }

    public final String toString()
    {
        return (new StringBuilder("VideoFilterListResponse filterList= ")).append(filterList).toString();
    }

    public ArrayList<VideoFilter> filterList;
    // Prototype list (one sample element) the JCE reader uses to decode filterList
    static ArrayList<VideoFilter> cache_filterList = new ArrayList<>();

    /**
     * The sample element must be in place before any readFrom call, because the reader uses it as
     * the template for each decoded entry.
     */
    static 
    {
        VideoFilter filter = new VideoFilter();
        cache_filterList.add(filter);
    }
}
