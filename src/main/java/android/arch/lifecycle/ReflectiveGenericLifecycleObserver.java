/*
 * Delivers lifecycle events to an observer object by reflection: the constructor scans the
 * object's class for methods carrying @OnLifecycleEvent, and each onStateChanged call then invokes
 * the matching methods on the wrapped object. createInfo builds the per-class method table
 * recursively over superclasses and interfaces and checks each annotated method's parameters. It
 * stores the result in a static cache shared by every instance, so later observers of an
 * already-scanned class reuse it. Dispatch chooses the argument list from the call type recorded
 * for each method.
 */
package android.arch.lifecycle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * GenericLifecycleObserver implementation that passes the lifecycle event to the methods
 * annotated with {@link OnLifecycleEvent}.
 */
class ReflectiveGenericLifecycleObserver implements GenericLifecycleObserver {
    private final Object mWrapped;
    /**
     * Method table for the wrapped object's class, taken from callbackCache or built on first use;
     * this instance never rebuilds it.
     */
    private final h mInfo;

    ReflectiveGenericLifecycleObserver(Object wrapped) {
        mWrapped = wrapped;
        // The scan happens here, so a class with an invalid annotated method makes the constructor
        // throw IllegalArgumentException rather than failing during dispatch.
        mInfo = createInfo(mWrapped.getClass());
    }

    @Override
    public final void onStateChanged(LifecycleOwner source,
            Lifecycle$Event event) {
        h info = mInfo;
        // Methods annotated with the exact event run first, then those annotated ON_ANY run with
        // the same event; when the map has no list for an event, dispatchEvent gets null and does
        // nothing.
        dispatchEvent(info.a.get(event), source, event);
        dispatchEvent(info.a.get(Lifecycle$Event.ON_ANY), source, event);
    }

    private void dispatchEvent(List<i> handlers,
            LifecycleOwner source, Lifecycle$Event event) {
        if (handlers != null) {
            // Handlers run from the last list index down to the first.
            for (int i = handlers.size() - 1; i >= 0; i--) {
                i reference = handlers.get(i);
                try {
                    // 按回调参数的个数调用对应的方法
                    switch (reference.a) {
                        // The call type recorded in createInfo picks the argument list: 0 passes
                        // nothing, 1 passes the owner, 2 passes owner and event; any other value
                        // invokes nothing.
                        case 0:
                            reference.b.invoke(mWrapped);
                            break;
                        case 1:
                            reference.b.invoke(mWrapped, source);
                            break;
                        case 2:
                            reference.b.invoke(mWrapped, source, event);
                            break;
                        default:
                            break;
                    }
                } catch (InvocationTargetException e) {
                    // The cause is rewrapped so the caller sees the observer method's own failure;
                    // the remaining handlers in the list are not run.
                    throw new RuntimeException("Failed to call observer method", e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    //关于 @OnLifecycleEvent 注解的内容，最终都会到 h 对象中，它有两个变量。一个 a，存放的是 {Lifecycle$Event，List:i} 对应的哈希表，
    // 另一个 b 存放的是 {i，Lifecycle$Event} 对应的哈希表，而 i 则代表方法引用以及方法回调参数。

    private static h createInfo(Class klass) {
        //首先从 callbackCache 缓存中检查是否有数据，没有则后面添加。
        h info = callbackCache.get(klass);
        if (info != null) {
            return info;
        }
        Class superclass = klass.getSuperclass();
        Map<i, Lifecycle$Event> handlerToEvent = new HashMap<>();
        if (superclass != null) {
            //递归获取到父类关于 @OnLifecycleEvent 的方法注解信息。
            h superInfo = createInfo(superclass);
            if (superInfo != null) {
                // Superclass entries are copied without the conflict check that putMethod applies
                // to interface and own methods.
                handlerToEvent.putAll(superInfo.b);
            }
        }

        Class[] interfaces = klass.getInterfaces();
        for (Class intrfc : interfaces) {
            for (Map.Entry<i, Lifecycle$Event> entry : createInfo(
                    intrfc).b.entrySet()) {
                putMethod(handlerToEvent, entry.getKey(), entry.getValue(), klass);
            }
        }
        Method[] methods = klass.getDeclaredMethods();

        // 上面获取到了父类还有接口的 @OnLifecycleEvent 的方法注解信息。这一步则找到 klass 自身的方法并判断。
        for (Method method : methods) {
            //通过反射拿到带有注解 @OnLifecycleEvent 的方法以及参数等信息。
            OnLifecycleEvent annotation = method.getAnnotation(OnLifecycleEvent.class);
            if (annotation != null) {
                Class[] params = method.getParameterTypes();
                int callType = 0;
                if (params.length > 0) {
                    // The check runs on the declared parameter type: a parameter declared as
                    // LifecycleOwner or Object passes, while one declared as a subtype of
                    // LifecycleOwner throws.
                    if (!params[0].isAssignableFrom(LifecycleOwner.class)) {
                        throw new IllegalArgumentException(
                                "invalid parameter type. Must be one and instanceof LifecycleOwner");
                    }
                    //与第一个参数 LifecycleOwner 是否匹配成功的信息保存在 callType 里面。
                    callType = 1;
                }
                Lifecycle$Event event = annotation.value();

                // 判断第二个参数是否是 LifecycleEvent形式的
                if (params.length > 1) {
                    if (!params[1].isAssignableFrom(Lifecycle$Event.class)) {
                        throw new IllegalArgumentException(
                                "invalid parameter type. second arg must be an event");
                    }
                    //有第二个参数时，注解的事件必须是 Lifecycle$Event.ON_ANY
                    if (event != Lifecycle$Event.ON_ANY) {
                        throw new IllegalArgumentException(
                                "Second arg is supported only for ON_ANY value");
                    }
                    callType = 2;
                }

                //方法的参数不能大于两个，1 2 或者没有参数。
                if (params.length > 2) {
                    // This check runs after the first two, so a three-parameter method with an
                    // invalid first or second parameter reports that error instead.
                    throw new IllegalArgumentException("cannot have more than 2 params");
                }
                //将拿到的方法引用(通过反射得到)，参数个数(不合法的会抛异常) 信息封装到 i 对象
                i methodReference = new i(callType, method);
                putMethod(handlerToEvent, methodReference, event, klass);
            }
        }
        info = new h(handlerToEvent);
        // The class is cached only after recursion returns, so its superclasses and interfaces are
        // cached before it.
        callbackCache.put(klass, info);
        return info;
    }
    //在以方法引用为 key、Lifecycle$Event 为 value 的哈希表保存数据，同一方法不能声明不同的事件
    private static void putMethod(Map<i, Lifecycle$Event> handlerToEvent,
            i newHandler, Lifecycle$Event newEvent, Class klass) {
        Lifecycle$Event event = handlerToEvent.get(newHandler);
        // A handler already mapped to the same event is left unchanged; only a different event
        // throws. Example: an existing ON_START entry met with ON_STOP names both values in the
        // message.
        if (event != null && newEvent != event) {
            Method method = newHandler.b;
            throw new IllegalArgumentException("Method " + method.getName() + " in "
                    + klass.getName()
                    + " already declared with different @OnLifecycleEvent"
                    + " value: previous value " + event
                    + ", new value " + newEvent);
        }
        if (event == null) {
            handlerToEvent.put(newHandler, newEvent);
        }
    }

    /**
     * Static and shared by every instance, keyed by the scanned class; entries are added and never
     * removed.
     */
    static final Map<Class, h> callbackCache = new HashMap<>();
}
