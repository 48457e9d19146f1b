package pritetro;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;

import com.android.internal.telephony.ITelephony;

import pritetro.CaseInterfaces.TelephonyCase;

public class TelephonyCaseRegistry extends
    BaseCaseFactory<TelephonyCase> implements TelephonyCase {
  public TelephonyCase findTelephonyCase(int modelCaseId) {
    TelephonyCase tCase = null;
    switch (modelCaseId) {
        case 3302:
          tCase = new TelephonyMethodCase();
          break;
        case 3303:
          tCase = new TelephonyInvokeCase();
          break;
        case 3304:
          tCase = new TelephonyStubCase();
          break;
        case 3301:
          tCase = new TelephonyDeclaredCase();
          break;
        case 3305:
          tCase = new TelephonyDefaultCase();
          break;
    }
    return tCase;
  }

  @Override
  public CaseResult<ITelephony> getTelephony(Context context, int simId, Bundle bundle) {
    int modelCaseId = bundle.getInt("model_case_id");
    TelephonyCase tCase = findTelephonyCase(modelCaseId);
    if (tCase != null) {
      return tCase.getTelephony(context, simId, bundle);
    } else {
      return new CaseResult<ITelephony>(-3, null);
    }
  }

  public class TelephonyMethodCase extends BaseCase implements
      TelephonyCase {
    public TelephonyMethodCase() {
      super(3302, new String[] {
          "service_name", "method_name" },
          new int[] { 2102277,
              2102277 });
    }

    @Override
    public CaseResult<ITelephony> getTelephony(Context context, int simId, Bundle bundle) {
      String serviceName = bundle.getString("service_name");
      String methodName = bundle.getString("method_name");
      Object[] constructArgs = new Object[] { context };
      ITelephony telephony = null;
      int errorCode = 0;
      try {
        Object holder = MethodInvoker.newInstance(serviceName, constructArgs);
        telephony = (ITelephony) MethodInvoker.invoke(holder, methodName,
            null);
      } catch (Throwable e) {
        errorCode = -1;
        e.printStackTrace();
      }
      return new CaseResult<ITelephony>(errorCode, telephony);
    }
  }

  public class TelephonyInvokeCase extends BaseCase implements
      TelephonyCase {
    public TelephonyInvokeCase() {
      super(3303, new String[] {
          "service_name", "method_name",
          "invoke_param_types",
          "invoke_param_values",
          "invoke_param_froms" },
          new int[] { 2102277,
              2102277,
              2102278,
              2102278,
              2102276 });
    }

    @Override
    public CaseResult<ITelephony> getTelephony(Context context, int simId, Bundle bundle) {
      String serviceKey = bundle.getString("service_name");
      String methodKey = bundle.getString("method_name");
      String[] types = bundle
          .getStringArray("invoke_param_types");
      String[] values = bundle
          .getStringArray("invoke_param_values");
      boolean[] from = bundle
          .getBooleanArray("invoke_param_froms");
      Object[] sources = new Object[] { context, simId };

      if (types.length != values.length) {
        return new CaseResult<ITelephony>(-1, null);
      }

      Object[] params = SimUtil.buildInvokeParams(types, values, from, sources);
      Object[] constructArgs = new Object[] { context };
      ITelephony telephony = null;
      int errorCode = 0;
      try {
        Object holder = MethodInvoker.newInstance(serviceKey, constructArgs);
        telephony = (ITelephony) MethodInvoker.invoke(holder,
            methodKey, params);
      } catch (Throwable e) {
        errorCode = -1;
        e.printStackTrace();
      }
      return new CaseResult<ITelephony>(errorCode, telephony);
    }
  }

  public class TelephonyStubCase extends BaseCase implements
      TelephonyCase {
    public TelephonyStubCase() {
      super(3304, new String[] { "service_name" },
          new int[] { 2102277 });
    }

    @Override
    public CaseResult<ITelephony> getTelephony(Context context, int simId, Bundle bundle) {
      String serviceName = bundle.getString("service_name");
      ITelephony telephony = null;
      int errorCode = 0;
      try {
        IBinder binder = ServiceLookup.getService(serviceName);
        telephony = ITelephony.Stub.asInterface(binder);
      } catch (Throwable e) {
        errorCode = -1;
        e.printStackTrace();
      }
      return new CaseResult<ITelephony>(errorCode, telephony);
    }
  }

  public class TelephonyDeclaredCase extends BaseCase implements
      TelephonyCase {
    public TelephonyDeclaredCase() {
      super(3301, new String[] {
          "service_name", "method_name",
          "is_declared" },
          new int[] { 2102277,
              2102277,
              2102275 });
    }

    @Override
    public CaseResult<ITelephony> getTelephony(Context context, int simId, Bundle bundle) {

      String serviceName = bundle.getString("service_name");
      String methodName = bundle.getString("method_name");
      boolean isDeclared = bundle.getBoolean(
          "is_declared", true);
      ITelephony telephony = null;
      int errorCode = 0;
      try {
        Object holder = context.getSystemService(serviceName);
        if (isDeclared) {
          telephony = (ITelephony) ReflectUtil.invokeDeclaredMethod(holder,
              methodName, null);
        } else {
          telephony = (ITelephony) ReflectUtil.invokeMethodWithTypes(holder,
              methodName, null, null);
        }
      } catch (Throwable e) {
        errorCode = -1;
        e.printStackTrace();
      }

      return new CaseResult<ITelephony>(errorCode, telephony);
    }
  }

  public class TelephonyDefaultCase extends BaseCase implements
      TelephonyCase {
    public TelephonyDefaultCase() {
      super(3305, null, null);
    }

    @Override
    public CaseResult<ITelephony> getTelephony(Context context, int simId, Bundle bundle) {
      ITelephony telephony = null;
      int errorCode = 0;
      try {
        telephony = TelephonyProvider.getITelephony(context);
      } catch (Throwable e) {
        errorCode = -1;
        e.printStackTrace();
      }
      return new CaseResult<ITelephony>(errorCode, telephony);
    }
  }
}
