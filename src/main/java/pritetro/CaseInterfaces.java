package pritetro;

import android.content.Context;
import android.os.Bundle;

import com.android.internal.telephony.ITelephony;

/**
 * What a case answers: a text read from the SIM or the system for one SIM slot, or the telephony
 * service of one slot. Each case reads its parameters from the Bundle.
 */
public class CaseInterfaces {

    public interface StringCase {
        CaseResult<String> getResult(int simId, Context context, Bundle bundle);
    }

    public interface TelephonyCase {
        CaseResult<ITelephony> getTelephony(Context context, int simId, Bundle bundle);
    }
}
