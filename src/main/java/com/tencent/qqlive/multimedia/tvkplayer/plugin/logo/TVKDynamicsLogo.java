package com.tencent.qqlive.multimedia.tvkplayer.plugin.logo;

import java.util.ArrayList;

/**
 * A logo that changes over the video: its scenes, each a logo shown from inTime to outTime of a
 * cycle of duration seconds; runMode 2 follows the stream's own time; startTime, the layout width
 * (scale) and how many times the cycle repeats (0: always).
 */
public class TVKDynamicsLogo {
    private int runMode = 0;
    private int duration = 0;
    private int startTime = 0;
    private int scale = 0;
    private int repeat = 0;
    private ArrayList<Scenes> scenes = new ArrayList<Scenes>();

    public int getRunMode() {
        return runMode;
    }

    public void setRunMode(int runMode) {
        this.runMode = runMode;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public ArrayList<Scenes> getScenes() {
        return scenes;
    }

    public void addScenes(Scenes scene) {
        scenes.add(scene);
    }

    /** One scene: the logo, its view, and when it shows (in/out) within [start, end]. */
    public static class Scenes {
        private int inTime = 0;
        private int outTime = 0;
        private int start = 0;
        private int end = 0;
        private TVKLogo logoInfo;
        private TVKLogoImageView imageView;

        public int getInTime() {
            return inTime;
        }

        public void setInTime(int inTime) {
            this.inTime = inTime;
        }

        public int getOutTime() {
            return outTime;
        }

        public void setOutTime(int outTime) {
            this.outTime = outTime;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public TVKLogo getLogoInfo() {
            return logoInfo;
        }

        public void setLogoInfo(TVKLogo logoInfo) {
            this.logoInfo = logoInfo;
        }

        public TVKLogoImageView getImageView() {
            return imageView;
        }

        public void setImageView(TVKLogoImageView imageView) {
            this.imageView = imageView;
        }
    }
}
