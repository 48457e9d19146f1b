package com.tencent.qqlive.multimedia.tvkplayer.plugin.logo;

/** One watermark logo of a video: where it sits (in video pixels), its image url and alpha. */
public class TVKLogo {
    private int x = 0;
    private int y = 0;
    private int width = 0;
    private int height = 0;
    private int alpha = 100;
    private String logoUrl = "";
    private boolean show = false;
    private String md5 = "";
    private String logoHttpsUrl = "";
    private int id = 0;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    /** The md5 of the logo's image file, to check a cached copy. */
    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public boolean getShow() {
        return show;
    }

    /** The same image over https, tried when the http url fails. */
    public String getLogoHttpsUrl() {
        return logoHttpsUrl;
    }

    public void setLogoHttpsUrl(String logoHttpsUrl) {
        this.logoHttpsUrl = logoHttpsUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
