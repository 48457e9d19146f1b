/*
 * Serves as the single entry point for size decisions. One instance, created on first getInstance
 * through the holder class, forwards four calls unchanged to a DefaultDefinitionStrategy. It also
 * offers convertFirstVideoDefinition, which looks only at the first video track and returns the
 * displayed size of its first usable clip instead of a standard preset.
 */
package com.tencent.qqlive.multimedia.tvkeditor.composition.strategy;

import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.ITVKMediaTrack;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.ITVKMediaTrackClip;
import com.tencent.qqlive.multimedia.tvkeditor.composition.api.TVK_IMediaComposition;

public final class DefinitionStrategyProxy {
    private static final String TAG = "MediaPlayerMgr[DefinitionStrategyProxy]";

    /**
     * Static, but assigned in the private constructor, so it is set once when SingletonHolder
     * creates the instance.
     */
    private static IDefinitionStrategy mStrategy;


    public static final DefinitionStrategyProxy getInstance() {
        return DefinitionStrategyProxy.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static DefinitionStrategyProxy INSTANCE = new DefinitionStrategyProxy();
    }

    private DefinitionStrategyProxy() {
        mStrategy = new DefaultDefinitionStrategy();
    }

    public IDefinitionStrategy.Definition convertStandardDefinition(TVK_IMediaComposition mediaComposition) {
        return mStrategy.convertStandardDefinition(mediaComposition);
    }

    public IDefinitionStrategy.Definition convertStandardDefinition(IDefinitionStrategy.Definition[] definitions) {
        return mStrategy.convertStandardDefinition(definitions);
    }

    @IDefinitionStrategy.StandardRatio
    public int convertStandardRatio(IDefinitionStrategy.Definition[] definitions) {
        return mStrategy.convertStandardRatio(definitions);
    }

    @IDefinitionStrategy.StandardRatio
    public int convertStandardRatio(IDefinitionStrategy.Definition definitions) {
        return mStrategy.convertStandardRatio(definitions);
    }

    /**
     * A usable clip is non-null, has media info, a positive original duration and nonzero width
     * and height; media type and EmptyTrackClip are not checked here. If no clip qualifies, or
     * there is no video track, the shared 9:16 480P constant (486x864) is returned, unlike the
     * strategy's 16:9 default.
     */
    public IDefinitionStrategy.Definition convertFirstVideoDefinition(TVK_IMediaComposition mediaComposition) {
        if (mediaComposition != null && mediaComposition.getAllVideoTracks() != null && mediaComposition.getAllVideoTracks().size() > 0) {
            if ((((ITVKMediaTrack) mediaComposition.getAllVideoTracks().get(0)).getAllTrackClips() != null) && (((ITVKMediaTrack) mediaComposition.getAllVideoTracks().get(0)).getAllTrackClips().size() > 0)) {
                for (int i = 0, size = (((ITVKMediaTrack) mediaComposition.getAllVideoTracks().get(0)).getAllTrackClips().size()); i < size; i++) {

                    ITVKMediaTrackClip clip = ((ITVKMediaTrack) mediaComposition.getAllVideoTracks().get(0)).getAllTrackClips().get(i);
                    if (clip != null && clip.getMediaInfo() != null && clip.getOriginalDuration() > 0
                            && clip.getMediaInfo().videoWidth != 0 && clip.getMediaInfo().videoHeight != 0
                    ) {
                        TVKLogUtil.i(TAG, "definition strategy clip , width : " + clip.getMediaInfo().videoWidth + " - height : " + clip.getMediaInfo().videoHeight + " - rotate : " + clip.getMediaInfo().videoRotation);
                        // Width and height are swapped when rotation/90 is odd: 90 gives (1+1)%2 =
                        // 0 and 270 gives (3+1)%2 = 0, so both swap, while 0 and 180 give 1 and 3
                        // and keep the stored order.
                        return (clip.getMediaInfo().videoRotation / 90 + 1) % 2 == 0 ? new IDefinitionStrategy.Definition(clip.getMediaInfo().videoHeight, clip.getMediaInfo().videoWidth) : new IDefinitionStrategy.Definition(clip.getMediaInfo().videoWidth, clip.getMediaInfo().videoHeight);
                    }
                }
            }
        }
        TVKLogUtil.i(TAG, "definition strategy , use default");
        return IDefinitionStrategy.STANDARD_9_16_RATIO_480P;
    }
}
