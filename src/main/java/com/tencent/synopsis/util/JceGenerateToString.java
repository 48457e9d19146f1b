/*
 * Holds a package name string and an empty static list of class names, and nests ArrayListRemove,
 * an ArrayList whose overrides only delegate to the superclass while widening removeRange from
 * protected to public.
 */
package com.tencent.synopsis.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于生成JceBean的toString方法
 */
@Deprecated
public class JceGenerateToString {

    // jce协议所在包名
    private static String protocolPackage = "com.tencent.synopsis.component.protocol.bean.synopsis";

    // 包含所有jce协议的bean
    private static List<String> protocolClassNames = new ArrayList<>();

    static class ArrayListRemove<E> extends ArrayList<E> {

        @Override
        public boolean contains(Object o) {
            return super.contains(o);
        }

        @Override
        public void removeRange(int fromIndex, int toIndex) {
            super.removeRange(fromIndex, toIndex);
        }

    }
}
