package com.tencent.qqlive.mediaplayer.info;

import com.tencent.qqlive.mediaplayer.info.episode.EpisodeInfo;
import com.tencent.qqlive.mediaplayer.info.episode.EpisodeListener;
import com.tencent.qqlive.mediaplayer.info.episode.EpisodeProcessT;
import com.tencent.qqlive.mediaplayer.info.recommend.RecommendInfo;
import com.tencent.qqlive.mediaplayer.info.recommend.RecommendListener;
import com.tencent.qqlive.mediaplayer.info.recommend.RecommendProcessT;

import java.util.Map;

/** Starts the player UI's info requests (episode lists, recommendations) for its listeners. */
public class InfoFactory {
    private static InfoFactory sInstance;

    public static synchronized InfoFactory getInstance() {
        if (sInstance == null) {
            sInstance = new InfoFactory();
        }
        return sInstance;
    }

    /** params: "VID", "DATA_SELECTOR". */
    public void getEpisodeInfo(Map<String, String> params, final EpisodeListener listener) {
        IProcessInfo process = new EpisodeProcessT(new InfoCallBack<EpisodeInfo>() {
            @Override
            public void onSuccess(EpisodeInfo info) {
                listener.getEpisodelist(true, info);
            }

            @Override
            public void onFailure(EpisodeInfo info) {
                listener.getEpisodelist(false, info);
            }
        });
        process.init(params);
        process.execute();
    }

    /** params: "VID". */
    public void getRecommendInfo(Map<String, String> params, final RecommendListener listener) {
        IProcessInfo process = new RecommendProcessT(new InfoCallBack<RecommendInfo>() {
            @Override
            public void onSuccess(RecommendInfo info) {
                listener.getRecommend(true, 0, "", info);
            }

            @Override
            public void onFailure(RecommendInfo info) {
                listener.getRecommend(false, info == null ? -1 : info.getCgiCode(),
                        info == null ? "" : info.getErrMsg(), info);
            }
        });
        process.init(params);
        process.execute();
    }
}
