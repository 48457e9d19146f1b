package com.tencent.odk.player.client.repository.vo;

/**
 * The stats' user of this install: id, type (1 new, 2 returning), the app version last seen,
 * when it was first seen, and whether the user identifier was set.
 */
public class UserInfo {
    private final String uid;
    private final int ut;
    private final String av;
    private final long ts;
    private final boolean usi;

    public UserInfo(String uid, int ut, String av, long ts, boolean usi) {
        this.uid = uid;
        this.ut = ut;
        this.av = av;
        this.ts = ts;
        this.usi = usi;
    }

    public String getUid() {
        return uid;
    }

    public int getUt() {
        return ut;
    }

    public String getAv() {
        return av;
    }

    public long getTs() {
        return ts;
    }

    public boolean isUsi() {
        return usi;
    }
}
