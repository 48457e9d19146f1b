package com.tencent.adcore.data;

import java.io.Serializable;

/** The parameters of a native (SPA) landing page: its type and its data. */
public class SpaParams implements Serializable {
    private static final long serialVersionUID = 1L;
    public int spaType;
    public String params;
    /** The creative id of the SPA order, for the click report. */
    public String spaAid;
}
