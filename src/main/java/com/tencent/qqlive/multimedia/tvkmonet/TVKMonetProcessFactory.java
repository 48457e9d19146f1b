/*
 * Creates a TVKMonetProcess only when the player configuration flag enable_monet_process is on;
 * otherwise returns null, so callers must handle a missing processor.
 */
package com.tencent.qqlive.multimedia.tvkmonet;

import android.content.Context;

import com.tencent.qqlive.multimedia.tvkcommon.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.multimedia.tvkmonet.api.ITVKMonetProcessInner;

public class TVKMonetProcessFactory {
	

    public static ITVKMonetProcessInner createMonetProcess(Context context) {
        if (TVKMediaPlayerConfig.PlayerConfig.enable_monet_process.getValue())
    	        return new TVKMonetProcess(context);
        else
            return null;
    }

}
