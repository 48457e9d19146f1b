package com.tencent.common.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtil {
    /**
     * Finds a method on the object's class or one of its superclasses and makes it accessible.
     */
    public static Method invokeMethod(Object obj, String methodName,
                                      Class[] paramTypes) throws NoSuchMethodException {

        Method method = findMethod(obj.getClass(), methodName, paramTypes);
        method.setAccessible(true);
        return method;
    }

    /**
     * Parameter types must match exactly. Walks up the superclass chain until the class is null,
     * then throws.
     */
    private static Method findMethod(Class c, String methodName, Class[] paramTypes) throws NoSuchMethodException {
        if (c == null) {
            throw new NoSuchMethodException("Error method !");
        }
        try {
            return c.getDeclaredMethod(methodName, paramTypes);
        } catch (NoSuchMethodException e) {
            return findMethod(c.getSuperclass(), methodName, paramTypes);
        }
    }

    /**
     * Reads a declared field's value, or null on failure.
     */
    public static Object getFieldValue(Class<?> c, String fieldName, Object instance) {
        Object result = null;
        try {
            Field field = c.getDeclaredField(fieldName);
            field.setAccessible(true);
            result = field.get(instance);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Reads a declared field's value of the named class, or null on failure.
     */
    public static Object getFieldValueByClassName(String cls, String fieldName, Object instance) {
        Object result = null;
        try {
            // Class.forName also initialises the class if it has not been initialised yet.
            Class<?> c = Class.forName(cls);
            result = getFieldValue(c, fieldName, instance);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
