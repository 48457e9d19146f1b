package com.tencent.adcore.data;

import java.io.Serializable;

/** What the landing page shares: title, text, image and URL. */
public class AdShareInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String title;
    public String subtitle;
    public String logo;
    public String url;
}
