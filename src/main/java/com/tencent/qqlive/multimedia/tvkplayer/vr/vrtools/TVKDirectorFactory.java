package com.tencent.qqlive.multimedia.tvkplayer.vr.vrtools;

/** Makes the camera of an eye: DefaultImpl looks around the sphere, OrthogonalImpl draws flat. */
public abstract class TVKDirectorFactory {

    public abstract TVKDirector createDirector(int index);

    public static class DefaultImpl extends TVKDirectorFactory {
        @Override
        public TVKDirector createDirector(int index) {
            return new TVKDirector(false);
        }
    }

    public static class OrthogonalImpl extends TVKDirectorFactory {
        @Override
        public TVKDirector createDirector(int index) {
            return new TVKDirector(true);
        }
    }
}
