package com.tencent.qqlive.mediaplayer.plugin;

import android.widget.ImageView;

import java.util.ArrayList;

/**
 * A moving logo: how it runs (mode, start, duration in ms, repeat), the scale it was laid out for,
 * and its scenes, each a logo shown from its in to its out time at a place of the picture.
 */
public class DynamicsLogo {
    private int mRunmode;
    private int mDuration;
    private int mStartTime;
    private int mScale;
    private int mRepeat;
    private final ArrayList<Scenes> mScenes = new ArrayList<Scenes>();

    public int getRunmode() {
        return mRunmode;
    }

    public void setRunmode(int value) {
        mRunmode = value;
    }

    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int value) {
        mDuration = value;
    }

    public int getStartTime() {
        return mStartTime;
    }

    public void setStartTime(int value) {
        mStartTime = value;
    }

    public int getScale() {
        return mScale;
    }

    public void setScale(int value) {
        mScale = value;
    }

    public int getRepeat() {
        return mRepeat;
    }

    public void setRepeat(int value) {
        mRepeat = value;
    }

    public ArrayList<Scenes> getScenes() {
        return mScenes;
    }

    public void addScenes(Scenes scenes) {
        mScenes.add(scenes);
    }

    /** One scene: its times (ms) and the logo with the view that shows it. */
    public static class Scenes {
        private int mInTime;
        private int mOutTime;
        private int mStart;
        private int mEnd;
        private Logo mLogoInfo;
        private ImageView mImageView;

        public int getInTime() {
            return mInTime;
        }

        public void setInTime(int value) {
            mInTime = value;
        }

        public int getOutTime() {
            return mOutTime;
        }

        public void setOutTime(int value) {
            mOutTime = value;
        }

        public int getStart() {
            return mStart;
        }

        public void setStart(int value) {
            mStart = value;
        }

        public int getEnd() {
            return mEnd;
        }

        public void setEnd(int value) {
            mEnd = value;
        }

        public Logo getLogoInfo() {
            return mLogoInfo;
        }

        public void setLogoInfo(Logo logo) {
            mLogoInfo = logo;
        }

        public ImageView getmImageView() {
            return mImageView;
        }

        public void setmImageView(ImageView imageView) {
            mImageView = imageView;
        }
    }
}
