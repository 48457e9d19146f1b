// A small replacement of the JCE codec, written from its callers: thrown by JceInputStream when
// a required tag is missing, a tag holds another type than the bean asks for, or the data ends
// early.
package com.qq.taf.jce;

public class JceDecodeException extends RuntimeException {

    public JceDecodeException(String message) {
        super(message);
    }
}
