/*
 * Detail event that carries one video's title, subtitle, cover, share and play URLs and an index,
 * each set only by the constructor and read back through getters.
 */
package com.tencent.synopsis.business.original.d;

import com.tencent.synopsis.business.detail.event.BaseDetailEvent;

public class VideoEvent extends BaseDetailEvent {

    int index;
    String title;
    String subtitle;
    String coverUrl;
    String shareUrl;
    String playUrl;

    /**
     * The argument order differs from the field order: index comes last, and subTitle fills
     * subtitle; strings are stored unchecked.
     */
    public VideoEvent(String source, String title, String subTitle, String coverUrl, String shareUrl, String playUrl, int index) {

        super(source);
        this.title = title;
        this.subtitle = subTitle;
        this.coverUrl = coverUrl;
        this.shareUrl = shareUrl;
        this.playUrl = playUrl;
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public int getIndex() {
        return index;
    }
}
