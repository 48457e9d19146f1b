// A small replacement of the JCE codec, written from its callers (the protocol beans): the base
// class of every bean. A bean writes its fields by tag in writeTo and reads them back in readFrom.
package com.qq.taf.jce;

import java.io.Serializable;

public abstract class JceStruct implements Serializable {

    public abstract void writeTo(JceOutputStream out);

    public abstract void readFrom(JceInputStream in);
}
