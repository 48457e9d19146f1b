package pritetro;

import android.os.IBinder;

/**
 * A system service's binder by its name, from the system's service registry.
 */
public class ServiceLookup {

    public static IBinder getService(String name) throws Exception {
        return (IBinder) ReflectUtil.invokeStaticMethod("android.os.ServiceManager", "getService", new Object[] {name});
    }
}
