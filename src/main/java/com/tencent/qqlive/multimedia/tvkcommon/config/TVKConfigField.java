package com.tencent.qqlive.multimedia.tvkcommon.config;

/**
 * One player setting: its value, the sources allowed to set it (a mask of privilege bits: 1 the
 * config server, 2 the app) and the level of the source that set it last. TVKConfigProcess writes
 * a setting only from an allowed source whose level is at least that last level.
 */
public class TVKConfigField<T> {
    public static final int PRIV_SERVER = 1;
    public static final int PRIV_APP = 2;

    private volatile T mValue;
    private final int mConfigPrivilege;
    private int mConfigLevel = 0;

    public TVKConfigField(T value) {
        this(value, PRIV_SERVER | PRIV_APP);
    }

    public TVKConfigField(T value, int privilege) {
        mValue = value;
        mConfigPrivilege = privilege;
    }

    public T getValue() {
        return mValue;
    }

    public void setValue(T value) {
        mValue = value;
    }

    public int getConfigPrivilege() {
        return mConfigPrivilege;
    }

    public int getConfigLevel() {
        return mConfigLevel;
    }

    public void setConfigLevel(int level) {
        mConfigLevel = level;
    }
}
