/*
 * Stand-in for the Weibo SDK's shared object base (outside, not served).
 */
package com.sina.weibo.sdk.api;

import java.io.Serializable;

public class BaseMediaObject implements Serializable {
    public String identify;
    public String actionUrl;
    public String title;
    public String description;
    public byte[] thumbData;

    /** An object needs an id and a link to be shared. */
    public boolean checkArgs() {
        return identify != null && identify.length() > 0 && actionUrl != null && actionUrl.length() > 0;
    }
}
