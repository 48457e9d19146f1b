package com.tencent.qqlive.mediaplayer.info.episode;

public class EpisodeListener {
}
