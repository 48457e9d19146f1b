package com.tencent.qqlive.mediaplayer.plugin;

/**
 * One watermark logo from the video info: where it sits on the video (x, y, width, heigth in the
 * video's pixels), its alpha percentage and its image address.
 */
public class Logo implements java.io.Serializable {
    private int mId;
    private int mX;
    private int mY;
    private int mWidth;
    private int mHeigth;
    private int mAlpha;
    private String mLogoUrl;
    private String mLogoHttpsUrl;
    private String mMd5;
    private boolean mShow;

    public int getId() {
        return mId;
    }

    public void setId(int value) {
        mId = value;
    }

    public int getX() {
        return mX;
    }

    public void setX(int value) {
        mX = value;
    }

    public int getY() {
        return mY;
    }

    public void setY(int value) {
        mY = value;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int value) {
        mWidth = value;
    }

    public int getHeigth() {
        return mHeigth;
    }

    public void setHeigth(int value) {
        mHeigth = value;
    }

    public int getAlpha() {
        return mAlpha;
    }

    public void setAlpha(int value) {
        mAlpha = value;
    }

    public String getLogoUrl() {
        return mLogoUrl;
    }

    public void setLogoUrl(String value) {
        mLogoUrl = value;
    }

    public String getLogoHttpsUrl() {
        return mLogoHttpsUrl;
    }

    public void setLogoHttpsUrl(String value) {
        mLogoHttpsUrl = value;
    }

    public String getMd5() {
        return mMd5;
    }

    public void setMd5(String value) {
        mMd5 = value;
    }

    public boolean getShow() {
        return mShow;
    }

    public void setShow(boolean value) {
        mShow = value;
    }
}
