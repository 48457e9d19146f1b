package com.tencent.qqlive.mediaplayer.info.episode;

/** Told the episode list of a video, or that there is none. */
public interface EpisodeListener {
    void getEpisodelist(boolean isSucceeded, EpisodeInfo episodeInfo);
}
