/*
 * Requests a page of a provider list by sending a page-context string, a ProviderListItem and a
 * ProviderAccount as JCE tags 0, 1 and 2. writeTo leaves out any null field, and readFrom treats
 * all three as optional, using static prototypes to know which struct types to decode.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ProviderPageListRequest extends JceStruct {
    /**
     * cache_listItem and cache_account are static templates for tags 1 and 2, shared by every
     * instance and only handed to read, never assigned to the fields directly here.
     */
    static ProviderListItem cache_listItem = new ProviderListItem();
    static ProviderAccount cache_account = new ProviderAccount();
    public String pageContext = "";
    public ProviderListItem listItem = null;
    public ProviderAccount account = null;

    public ProviderPageListRequest() {
    }

    public ProviderPageListRequest(String pageContext, ProviderListItem listItem, ProviderAccount account) {
        this.pageContext = pageContext;
        this.listItem = listItem;
        this.account = account;
    }

    /**
     * Fields are written in tag order; a null pageContext, listItem or account produces no entry.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.pageContext != null) {
            _os.write(this.pageContext, 0);
        }
        if (this.listItem != null) {
            _os.write(this.listItem, 1);
        }
        if (this.account != null) {
            _os.write(this.account, 2);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.pageContext = _is.readString(0, false);
        this.listItem = (ProviderListItem) _is.read(cache_listItem, 1, false);
        this.account = (ProviderAccount) _is.read(cache_account, 2, false);
    }

    public String toString() {
        return "ProviderPageListRequest pageContext= " + this.pageContext + ",listItem= " + this.listItem + ",account= " + this.account;
    }
}
