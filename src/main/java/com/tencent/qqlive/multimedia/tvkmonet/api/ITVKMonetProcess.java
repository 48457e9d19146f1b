package com.tencent.qqlive.multimedia.tvkmonet.api;

import java.util.Map;

/** The video post-processing engine of a player, as the app uses it: prepare it, add effects. */
public interface ITVKMonetProcess {
    /** Starts the engine; 0 when it runs, -1 when it cannot. */
    int prepare();

    int prepareSTModel(Map<String, String> stModels);

    void addEffect(TVKEffect effect) throws IllegalStateException;

    void removeEffect(TVKEffect effect) throws IllegalStateException;
}
