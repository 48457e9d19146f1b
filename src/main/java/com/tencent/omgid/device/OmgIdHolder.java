package com.tencent.omgid.device;

/**
 * OMGID持有者：当前信息 {@link OmgIdHolder#current} 本地OMGID {@link OmgIdHolder#localItem}
 * 其他OMGID {@link OmgIdHolder#otherItem}
 * 
 */
public class OmgIdHolder {

    /**
     * OmgIdManager publishes only fully built holders here; volatile so the executor and caller
     * threads see the same one.
     */
    public static volatile OmgIdHolder current = null;

    public OmgIdHolder() {}
    public OmgIdItem localItem = null;
    public OmgIdItem otherItem = null;
}
