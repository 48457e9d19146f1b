package pritetro;

import java.lang.reflect.Constructor;

/**
 * Makes a telephony holder by its class name from the given constructor arguments, and calls a
 * method of it, of any access, with arguments.
 */
public class MethodInvoker {

    public static Object newInstance(String className, Object[] args) throws Exception {
        for (Constructor<?> constructor : Class.forName(className).getDeclaredConstructors()) {
            if (ReflectUtil.fits(constructor.getParameterTypes(), args)) {
                constructor.setAccessible(true);
                return constructor.newInstance(args);
            }
        }
        throw new NoSuchMethodException(className + " constructor");
    }

    public static Object invoke(Object obj, String methodName, Object[] args) throws Exception {
        return ReflectUtil.invokeDeclaredMethod(obj, methodName, args);
    }
}
