package com.tencent.ads.data;

import android.graphics.Bitmap;

import java.io.Serializable;

/** The app that a download ad offers: where to get it, its package and the download's state. */
public class DownloadItem implements Serializable {
    private static final long serialVersionUID = 1L;
    public String oid;
    public String pname;
    public String appDownloadUrl;
    public String appLogoUrl;
    public transient Bitmap logoBitmap;
    public String savaPath;
    public int versionCode;
    public int type;
    public int state;
}
