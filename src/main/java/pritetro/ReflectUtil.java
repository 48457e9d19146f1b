package pritetro;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Reflection calls of the cases: system classes and methods named by the case's parameters,
 * looked up by name and matched to the given arguments (an Integer fits an int parameter).
 */
public class ReflectUtil {

    public static Object invokeStaticMethod(String className, String methodName, Object[] args) throws Exception {
        Method method = findMethod(Class.forName(className), methodName, args, true);
        return method.invoke(null, args);
    }

    public static Object newInstance(String className) throws Exception {
        Constructor<?> constructor = Class.forName(className).getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    public static Object newInstanceWithArgs(String className, Object[] args, Class[] types) throws Exception {
        Constructor<?> constructor = Class.forName(className).getDeclaredConstructor(types);
        constructor.setAccessible(true);
        return constructor.newInstance(args);
    }

    /** A public method with no arguments. */
    public static Object invokeMethod(Object obj, String methodName) throws Exception {
        return obj.getClass().getMethod(methodName).invoke(obj);
    }

    /** A public method of the given parameter types (none when types is null). */
    public static Object invokeMethodWithTypes(Object obj, String methodName, Class[] types, Object[] args) throws Exception {
        return obj.getClass().getMethod(methodName, types).invoke(obj, args);
    }

    /** A public method that takes the arguments. */
    public static Object invokeMethodWithArgs(Object obj, String methodName, Object[] args) throws Exception {
        return findMethod(obj.getClass(), methodName, args, false).invoke(obj, args);
    }

    /** A method of the object's class or its superclasses, of any access, of the given types. */
    public static Object invokeDeclaredMethodWithTypes(Object obj, String methodName, Class[] types, Object[] args)
            throws Exception {
        for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(methodName, types);
                method.setAccessible(true);
                return method.invoke(obj, args);
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        throw new NoSuchMethodException(methodName);
    }

    /** A method of the object's class or its superclasses, of any access, that takes the arguments. */
    public static Object invokeDeclaredMethod(Object obj, String methodName, Object[] args) throws Exception {
        return findMethod(obj.getClass(), methodName, args, true).invoke(obj, args);
    }

    /** A declared (any access) or public method, as the case's "has_declared" says. */
    public static Object callMethod(boolean declared, Object obj, String methodName, Object[] args) throws Exception {
        return declared ? invokeDeclaredMethod(obj, methodName, args) : invokeMethodWithArgs(obj, methodName, args);
    }

    /** The Bundle keys of a manager's construct type, class name and method name. */
    public static String[] getManagerKeys(String prefix) {
        return new String[] {prefix + "construct_type", prefix + "class_name", prefix + "method_name"};
    }

    /**
     * The manager object a case calls: 0 the class's static method, 1 the same with the SIM id,
     * 2 the system service of that name, 3 a new instance, 4 a new instance given the context.
     */
    public static Object getManager(int constructType, String className, String methodName, Context context, int simId)
            throws Exception {
        switch (constructType) {
            case 0:
                return invokeStaticMethod(className, methodName, null);
            case 1:
                return invokeStaticMethod(className, methodName, new Object[] {simId});
            case 2:
                return context.getSystemService(className);
            case 3:
                return newInstance(className);
            case 4:
                return newInstanceWithArgs(className, new Object[] {context}, new Class[] {Context.class});
            default:
                return null;
        }
    }

    static Method findMethod(Class<?> type, String name, Object[] args, boolean declared) throws NoSuchMethodException {
        for (Class<?> c = type; c != null; c = declared ? c.getSuperclass() : null) {
            for (Method method : declared ? c.getDeclaredMethods() : c.getMethods()) {
                if (method.getName().equals(name) && fits(method.getParameterTypes(), args)) {
                    method.setAccessible(true);
                    return method;
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    static boolean fits(Class<?>[] types, Object[] args) {
        int count = args == null ? 0 : args.length;
        if (types.length != count) {
            return false;
        }
        for (int i = 0; i < count; i++) {
            Class<?> t = types[i];
            if (t.isPrimitive()) {
                t = t == int.class ? Integer.class : t == long.class ? Long.class
                        : t == boolean.class ? Boolean.class : t;
                if (args[i] == null) {
                    return false;
                }
            }
            if (args[i] != null && !t.isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }
}
