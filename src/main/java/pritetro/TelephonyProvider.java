package pritetro;

import android.content.Context;

import com.android.internal.telephony.ITelephony;

/**
 * The default telephony service, as the phone's TelephonyManager holds it.
 */
public class TelephonyProvider {

    public static ITelephony getITelephony(Context context) throws Exception {
        Object manager = context.getSystemService(Context.TELEPHONY_SERVICE);
        return (ITelephony) ReflectUtil.invokeDeclaredMethod(manager, "getITelephony", null);
    }
}
