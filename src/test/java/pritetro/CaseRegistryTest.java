package pritetro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The registry picks the case by "model_case_id": a system service's method named in the Bundle is
 * called by reflection for the SIM; an unknown id answers -3.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CaseRegistryTest {

    @Test
    public void serviceMethodCaseReadsSimValueAndUnknownCaseIsRefused() {
        Context context = RuntimeEnvironment.getApplication();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimOperatorName("CMCC");
        Bundle params = new Bundle();
        params.putInt("model_case_id", 3005);
        params.putString("service_name", Context.TELEPHONY_SERVICE);
        params.putString("method_name", "getSimOperatorName");
        CaseResult<String> result = new CaseRegistry().getResult(0, context, params);
        assertEquals(0, result.errorCode);
        assertEquals("CMCC", result.value);

        params.putInt("model_case_id", 9999);
        assertEquals(-3, new CaseRegistry().getResult(0, context, params).errorCode);
    }
}
