package com.tencent.common.util;

import android.content.Context;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Fills a screen's view fields from its view tree: an unset, non-static field of a View type
 * gets the view whose id has the field's name. Fields of the framework classes are left alone.
 */
public class ViewInjector {

    public static void injectViews(View root, Object target) {
        if (root == null || target == null) {
            return;
        }
        Context context = root.getContext();
        for (Class<?> klass = target.getClass(); klass != null; klass = klass.getSuperclass()) {
            String name = klass.getName();
            if (name.startsWith("android.") || name.startsWith("java.")) {
                break;
            }
            for (Field field : klass.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || !View.class.isAssignableFrom(field.getType())) {
                    continue;
                }
                int id = context.getResources().getIdentifier(field.getName(), "id", context.getPackageName());
                if (id == 0) {
                    continue;
                }
                View view = root.findViewById(id);
                if (view == null || !field.getType().isInstance(view)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    if (field.get(target) == null) {
                        field.set(target, view);
                    }
                } catch (IllegalAccessException | RuntimeException e) {
                    // a field that cannot be set keeps its value
                }
            }
        }
    }
}
