package pritetro;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import pritetro.CaseInterfaces.StringCase;

public class CaseRegistry extends BaseCaseFactory<StringCase> implements StringCase
{
	public StringCase findCase(int modelCaseId)
	{
		StringCase strCase = null;
		switch (modelCaseId) {
		case 3001: 
		case 3002: 
			strCase = new DataValueCase();
			break;
		case 3009: 
			strCase = new TelephonyReflectCase();
			break;
		case 3003: 
			strCase = new SimSlotQueryCase();
			break;
		case 3004: 
			strCase = new ClassDataValueCase();
			break;
		case 3005: 
			strCase = new SystemServiceMethodCase();
			break;
		case 3016: 
			strCase = new TableDisplayNameCase();
			break;
		case 3020: 
			strCase = new SubscriberIdCase();
			break;
		case 3021: 
			strCase = new ClassMethodInvokeCase();
			break;
		case 3022: 
			strCase = new ServiceMethodCase();
			break;
		case 3024: 
			strCase = new ParamReflectCase();
			break;
		case 3025: 
			strCase = new SimValueCase();
		}
		return strCase;
	}
	
	@Override
	public CaseResult<String> getResult(int simId, Context context, Bundle bundle)
	{
		int modelCaseId = bundle.getInt("model_case_id");
		StringCase caseWrapper = findCase(modelCaseId);
		if (caseWrapper != null) {
			return caseWrapper.getResult(simId, context, bundle);
		}
		return new CaseResult(-3, null);
	}
	
	public class DataValueCase
	extends BaseCase
	implements StringCase
	{
		public DataValueCase()
		{
			super(3002, new String[] { "data_value" }, new int[] { 2102277 });
		}
		
		@Override
		public CaseResult<String> getResult(int simId, Context context, Bundle bundle)
		{
			return new CaseResult(0, bundle.getString("data_value"));
		}
	}
	
	public class SimSlotQueryCase
	extends BaseCase
	implements StringCase
	{
		public SimSlotQueryCase()
		{
			super(3003, new String[] { "data_value" }, new int[] { 2102277 });
		}
		
		@Override
		public CaseResult<String> getResult(int simId, Context context, Bundle bundle)
		{
			QueryCursor queryCursor = null;
			int idValue;
			String str = bundle.getString("data_value");
			Uri uri = Uri.parse(str);
			ContentQueryHelper queryHelper = new ContentQueryHelper(context);
			try
			{
				queryCursor = queryHelper.query(uri, new String[] { "_id", "slot" }, "slot = ?", new String[] { String.valueOf(simId) }, null);
				if ((queryCursor != null) && (queryCursor.moveToFirst())) {
					idValue = queryCursor.getInt(queryCursor.getColumnIndex("_id"));
				} else {
					idValue = -1;
				}
			}
			catch (Throwable t)
			{
				if (queryCursor != null) {
					queryCursor.close();
				}
				return new CaseResult(-1, String.valueOf(-1));
			}
			if (queryCursor != null)
			{
				queryCursor.close();
			}
			return new CaseResult(0, String.valueOf(idValue));
		}
	}
	
	public class ServiceMethodCase
	extends BaseCase
	implements StringCase
	{
		public ServiceMethodCase()
		{
			super(3022, new String[] { "class_name", "function_name", "function_name2", "construct_type", "invoke_type", "sim_value" }, new int[] { 2102277, 2102277, 2102277, 2102273, 2102273, 2102273 });
		}
		
		@Override
		public CaseResult<String> getResult(int simId, Context context, Bundle bundle)
		{
			String returnValue = null;
			int errorCode = 0;
			
			String className = bundle.getString("class_name");
			String functionName1 = bundle.getString("function_name");
			String functionName2 = bundle.getString("function_name2");
			int constructType = bundle.getInt("construct_type");
			int invokeType = bundle.getInt("invoke_type");
			int simValue = bundle.getInt("sim_value", -2);
			try
			{
				if (simValue == -2) {
					simValue = simId;
				}
				Object invokingObj = null;
				if (constructType == 0) {
					invokingObj = ReflectUtil.invokeStaticMethod(className, "getDefault", null);

				} else if (constructType == 1) {
					invokingObj = ReflectUtil.invokeStaticMethod(className, "getDefault", new Object[] {simId});
					
				} else if (constructType == 2) {
					invokingObj = context.getSystemService(className);
					
				} else if (constructType == 3) {
					invokingObj = ReflectUtil.newInstance(className);
					
				} else if (constructType == 4) {
					invokingObj = ReflectUtil.newInstanceWithArgs(className, new Object[] { context }, new Class[] { Context.class });
				}
				if (invokingObj != null)
				{
					if (invokeType == 11) {
						returnValue = (String) ReflectUtil.invokeMethod(invokingObj, functionName1);
					}
					else if (invokeType == 12) {
						returnValue = (String) ReflectUtil.invokeDeclaredMethodWithTypes(invokingObj, functionName1, new Class[] { Integer.TYPE }, new Object[] { simValue });
					}
					else if (invokeType == 13)
					{
						Object object = ReflectUtil.invokeMethod(invokingObj, functionName1);
						if (object != null) {
							returnValue = (String) ReflectUtil.invokeMethodWithArgs(object, functionName2, new Object[] { simValue });
						}
					}
				}
			}
			catch (Throwable e)
			{
				e.printStackTrace();
				errorCode = -1;
			}
			return new CaseResult(errorCode, returnValue);
		}
	}
	
	public class SubscriberIdCase
	extends BaseCase
	implements StringCase
	{
		public SubscriberIdCase()
		{
			super(3020, null, null);
		}
		
		@Override
		public CaseResult<String> getResult(int simId, Context context, Bundle bundle)
		{
			String str = null;
			int errorCode = -1;
			try
			{
				TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
				str = telephonyManager.getSubscriberId();
				errorCode = 0;
			}
			catch (Throwable e)
			{
				e.printStackTrace();
			}
			return new CaseResult(errorCode, str);
		}
	}
	
	public class TableDisplayNameCase
	extends BaseCase
	implements StringCase
	{
		public TableDisplayNameCase()
		{
			super(3016, new String[] { "table_uri", "column_display_name", "column_slot", "display_name_strings" }, new int[] { 2102277, 2102277, 2102277, 2102278 });
		}
		
		@Override
		public CaseResult<String> getResult(int simId, Context context, Bundle bundle)
		{
			String simInter1 = null;
			String simInter0 = null;
			int errorCode;
			String tableUri = bundle.getString("table_uri");
			String displayNameCol = bundle.getString("column_display_name");
			String slotCol = bundle.getString("column_slot");
			String[] displayNames = bundle.getStringArray("display_name_strings");
			Uri uri = Uri.parse(tableUri);
			ContentQueryHelper queryHelper = new ContentQueryHelper(context);
			try
			{
				QueryCursor displayCursor = queryHelper.query(uri, new String[] { displayNameCol, slotCol }, slotCol + " = ?", new String[] { String.valueOf(0) }, null);
				if (displayCursor != null)
				{
					if (displayCursor.moveToFirst())
					{
						simInter0 = displayCursor.getString(displayCursor.getColumnIndex(displayNameCol));
						if ((simInter0 != null) && (simInter0.startsWith("中国"))) {
							if (simInter0.length() > 5) {
								simInter0 = simInter0.substring(2, 5);
							} else {
								simInter0 = simInter0.substring(2);
							}
						}
					}
					displayCursor.close();
				}
				QueryCursor simCursor = queryHelper.query(uri, new String[] { displayNameCol, slotCol }, slotCol + " = ?", new String[] { String.valueOf(1) }, null);
				if (simCursor != null)
				{
					if (simCursor.moveToFirst())
					{
						simInter1 = simCursor.getString(simCursor.getColumnIndex(displayNameCol));
						if ((simInter1 != null) && (simInter1.startsWith("中国"))) {
							if (simInter1.length() > 5) {
								simInter1 = simInter1.substring(2, 5);
							} else {
								simInter1 = simInter1.substring(2);
							}
						}
					}
					simCursor.close();
				}
				errorCode = 0;
			}
			catch (Throwable t)
			{
				errorCode = -1;
			}
			CaseResult<String> caseResult = null;
			if ((simInter0 != null) && (simInter1 != null) && (simInter0.length() >= 2) && (simInter1.length() >= 2))
			{
				String for0 = simInter0.substring(0, 2);
				String for1 = simInter1.substring(0, 2);
				if ((for0 != null) && (!"".equals(for0)) && (for1 != null) && (!"".equals(for1)) && (for0.equals(for1)))
				{
					if (simId == 1) {
						caseResult = new CaseResult(errorCode, displayNames[1]);
					}
					else {
						caseResult = new CaseResult(errorCode, displayNames[0]);
					}
				}
				else if (simId == 1) {
					caseResult = new CaseResult(errorCode, simInter1);
				}
				else {
					caseResult = new CaseResult(errorCode, simInter0);
				}
			}
			else if (simId == 1) {
				caseResult = new CaseResult(errorCode, displayNames[1]);
			}
			else {
				caseResult = new CaseResult(errorCode, displayNames[0]);
			}
			return caseResult;
		}
	}
	
	public class ClassDataValueCase
	extends BaseCase
	implements StringCase
	{
		public ClassDataValueCase()
		{
			super(3004, new String[] { "service_name", "method_name", "data_value", "is_string" }, new int[] { 2102277, 2102277, 2102277, 2102275 });
		}
		
		@Override
		public CaseResult<String> getResult(int simId, Context context, Bundle bundle)
		{
			String str = null;
			int methodValue = -1;
			int errorCode = 0;
			String className = bundle.getString("service_name");
			String methodName = bundle.getString("method_name");
			String dataValue = bundle.getString("data_value");
			boolean isString = bundle.getBoolean("is_string", false);
			try
			{
				Class clazz = Class.forName(className);
				if (clazz != null)
				{
					Constructor c = clazz.getConstructor(new Class[] { Context.class });
					Object instance = c.newInstance(new Object[] { context });
					Method m = clazz.getDeclaredMethod(methodName, new Class[] { Integer.TYPE });
					if (m != null)
					{
						m.setAccessible(true);
						if (isString)
						{
							Object stringResult = null;
							try
							{
								stringResult = m.invoke(instance, new Object[] { simId });
								if (stringResult != null) {
									str = (String)stringResult;
								}
							}
							catch (Throwable invokeError)
							{
								errorCode = -1;
							}
							return new CaseResult(errorCode, str);
						}
						else
						{
							Object intResult = m.invoke(instance, new Object[] { simId });
							methodValue = (Integer)intResult;
						}
					}
				}
			}
			catch (Throwable error)
			{
				error.printStackTrace();
				methodValue = -1;
				errorCode = -1;
			}
			if (methodValue == 2) {
				return new CaseResult(errorCode, dataValue);
			}
			return new CaseResult(errorCode, dataValue);
		}
	}
	
	public class ClassMethodInvokeCase
	extends BaseCase
	implements StringCase
	{
		public ClassMethodInvokeCase()
		{
			super(3021, new String[] { "class_name", "method_name", "sim_slot_value" }, new int[] { 2102277, 2102277, 2102273 });
		}
		
		@Override
		public CaseResult<String> getResult(int simId, Context context, Bundle bundle)
		{
			Object object = null;
			int errorCode = 0;
			String className = bundle.getString("class_name");
			String methodName = bundle.getString("method_name");
			int simSlotValue = bundle.getInt("sim_slot_value", -2);
			if (simSlotValue != -2) {
				simId = simSlotValue;
			}
			Class target = null;
			String str = null;
			try
			{
				target = Class.forName(className);
				if (target != null)
				{
					Constructor constructor = target.getConstructor(new Class[] { Context.class });
					Class[] clazzArr = new Class[1];
					Class clz = Integer.TYPE;
					clazzArr[0] = clz;
					Object obj = constructor.newInstance(new Object[] { context });
					Method m = target.getDeclaredMethod(methodName, clazzArr);
					if (m != null)
					{
						m.setAccessible(true);
						try
						{
							object = m.invoke(obj, new Object[] { simId });
							str = (String) object;
						}
						catch (Throwable e) {
							errorCode = -1;
						}
					}
				}
			}
			catch (Throwable e)
			{
				e.printStackTrace();
				str = null;
				errorCode = -1;
			}
			return new CaseResult(errorCode, str);
		}
	}
	
	public class SystemServiceMethodCase
	extends BaseCase
	implements StringCase
	{
		public SystemServiceMethodCase()
		{
			super(3005, new String[] { "method_name", "service_name", "has_param" , "sim_slot_value"}, new int[] { 2102277, 2102277, 2102275, 2102273 });
		}
		
		@Override
		public CaseResult<String> getResult(int simId, Context context, Bundle bundle)
		{
			String str = null;
			int errorCode = 0;
			
			String serviceName = bundle.getString("service_name");
			String methodName = bundle.getString("method_name");
			boolean hasParam = bundle.getBoolean("has_param", false);
			int simSlotValue = bundle.getInt("sim_slot_value", -2);
			if (simSlotValue != -2) {
				simId = simSlotValue;
			}
			Object invoker = null;
			Method method = null;
			if (serviceName != null) {
				try
				{
					invoker = context.getSystemService(serviceName);
					if (invoker != null)
					{
						Class<?> invokerCls = invoker.getClass();
						Class<?>[] paramTypes = null;
						if(hasParam)
						{
							paramTypes = new Class<?>[] { Integer.TYPE };
						}
						method = invokerCls.getDeclaredMethod(methodName, paramTypes);
						if (method != null)
						{
							method.setAccessible(true);
							Object[] invokeParams = null;
							if(hasParam)
							{
								invokeParams = new Object[] { simId };
							}
							Object invokeResult = method.invoke(invoker, invokeParams);
							str = (String) invokeResult;
						}
					}
				}
				catch (Throwable e)
				{
					e.printStackTrace();
					errorCode = -1;
				}
			}
			return new CaseResult(errorCode, str);
		}
	}
	
	public class TelephonyReflectCase
	extends BaseCase
	implements StringCase
	{
		public TelephonyReflectCase()
		{
			super(3009, new String[] { "is_get_service", "telephony_service", "class_name", "method_name", "has_para", "has_declared", "has_construct_para" }, new int[] { 2102275, 2102277, 2102277, 2102277, 2102275, 2102275, 2102275 });
		}
		
		@Override
		public CaseResult<String> getResult(int simId, Context context, Bundle bundle)
		{
			int errorCode = -1;
			String result = null;
			int errorCode2 = 0;
			boolean isGetService = bundle.getBoolean("is_get_service");
			String className = bundle.getString("class_name");
			String methodName = bundle.getString("method_name");
			boolean hasParam = bundle.getBoolean("has_para");
			boolean hasDeclared = bundle.getBoolean("has_declared", true);
			boolean hasConstructParam = bundle.getBoolean("has_construct_para", false);
			Object service = null;
			try
			{
				if (isGetService) {
					service = context.getSystemService(bundle.getString("telephony_service"));
				}
				else {
					Object[] constructParam = null;
					
					if (hasConstructParam) {
						constructParam = new Object[] { simId };
					}
					service = ReflectUtil.invokeStaticMethod(className, "getDefault", constructParam);
				}
			}
			catch (Throwable e)
			{
				e.printStackTrace();
				service = null;
				errorCode2 = -1;
			}
			try {
				if (service != null)
				{
					Object[] invokeParam = null;
					Object results = null;
					if (hasParam) {
						invokeParam = new Object[] { simId };
					}
					if (hasDeclared) {
						results = ReflectUtil.invokeDeclaredMethod(service, methodName, invokeParam);
					} else {
						results = ReflectUtil.invokeMethodWithArgs(service, methodName, invokeParam);
					}
					result = (String) results;
				}
				errorCode = errorCode2;
			}
			catch (Throwable e) {
				e.printStackTrace();
			}
			return new CaseResult(errorCode, result);
		}
	}
	
	public class ParamReflectCase
	extends BaseCase
	implements StringCase
	{
		public ParamReflectCase()
		{
			super(3024, new String[] { 
					"param_type", "has_param", "has_declared", 
					ReflectUtil.getManagerKeys("manager0_")[0], ReflectUtil.getManagerKeys("manager0_")[1], ReflectUtil.getManagerKeys("manager0_")[2], 
					ReflectUtil.getManagerKeys("manager1_")[0], ReflectUtil.getManagerKeys("manager1_")[1], ReflectUtil.getManagerKeys("manager1_")[2], 
					"first_method_name", "second_method_name", "has_declared2", 
					SimUtil.ParamNameTable.getKeys("sim_")[0], SimUtil.ParamNameTable.getKeys("sim_")[1], SimUtil.ParamNameTable.getKeys("sim_")[2], SimUtil.ParamNameTable.getKeys("sim_")[3], SimUtil.ParamNameTable.getKeys("sim_")[4] }, new int[] { 2102273, 2102275, 2102275, 2102273, 2102277, 2102277, 2102273, 2102277, 2102277, 2102277, 2102277, 2102275, 2102277, 2102277, 2102277, 2102273, 2102277 });
		}
		
		@Override
		public CaseResult<String> getResult(int simId, Context context, Bundle bundle)
		{
			int errorCode;
			int paramType = bundle.getInt("param_type", 1);
			
			boolean hasParam = bundle.getBoolean("has_param", true);
			boolean hasDeclared = bundle.getBoolean("has_declared", true);
			
			String[] declaredArr = ReflectUtil.getManagerKeys("manager0_");
			int simSlotValue = bundle.getInt(declaredArr[0]);
			String className = bundle.getString(declaredArr[1]);
			String methodName1 = bundle.getString(declaredArr[2]);
			
			String[] declaredArr2 = ReflectUtil.getManagerKeys("manager1_");
			int simSlotValue2 = bundle.getInt(declaredArr2[0]);
			String className2 = bundle.getString(declaredArr2[1]);
			String methodName2 = bundle.getString(declaredArr2[2]);
			
			String methodName3 = bundle.getString("first_method_name");
			String methodName4 = bundle.getString("second_method_name");
			boolean hasDeclared2 = bundle.getBoolean("has_declared2", true);
			
			String[] simArr = SimUtil.ParamNameTable.getKeys("sim_");
			String simParam0 = bundle.getString(simArr[0]);
			String simParam1 = bundle.getString(simArr[1]);
			String simParam2 = bundle.getString(simArr[2]);
			int simSlotValue3 = bundle.getInt(simArr[3]);
			String methodName5 = bundle.getString(simArr[4]);
			
			String str = null;
			try
			{
				Object manager = ReflectUtil.getManager(simSlotValue, className, methodName1, context, simId);
				if (manager != null)
				{
					switch (paramType)
					{
					case 1:
					{
						Object[] invokeArgs = null;
						if (hasParam) 
							invokeArgs = new Object[] { simId };
						str = (String) ReflectUtil.callMethod(hasDeclared, manager, methodName3, invokeArgs);
						break;
					}
					case 2:
					{
						// the second manager's result is read as a string and parsed as a long argument
						Object secondManager = ReflectUtil.getManager(simSlotValue2, className2, methodName2, context, simId);
						long longArg = -1L;
						String valueStr = ReflectUtil.callMethod(hasDeclared2, secondManager, methodName4, new Object[] { simId }).toString();
						if (!TextUtils.isEmpty(valueStr)) {
							longArg = Long.valueOf(valueStr).longValue();
						}
						if (longArg >= 0L) {
							str = (String) ReflectUtil.callMethod(hasDeclared, manager, methodName3, new Object[] { Long.valueOf(longArg) });
						}
						break;
					}
					case 3:
					{
						Object secondManager = ReflectUtil.getManager(simSlotValue2, className2, methodName2, context, simId);
						long[] longValues = (long[]) ReflectUtil.callMethod(hasDeclared2, secondManager, methodName4, new Object[] { simId });
						long longArg;
						if (longValues != null && longValues.length > 0) {
							longArg = longValues[0];
						} else {
							longArg = -1L;
						}
						if (longArg >= 0L) {
							str = (String) ReflectUtil.callMethod(hasDeclared, manager, methodName3, new Object[] { Long.valueOf(longArg) });
						}
						break;
					}
					case 4:
					{
						String simValue = SimUtil.readSimValue(context, simId, simParam0, simParam1, simParam2, methodName5, simSlotValue3);
						long longArg = -1L;
						if (!TextUtils.isEmpty(simValue)) {
							longArg = Long.valueOf(simValue).longValue();
						}
						if (longArg >= 0L) {
							str = (String) ReflectUtil.callMethod(hasDeclared, manager, methodName3, new Object[] { Long.valueOf(longArg) });
						}
						break;
					}
					case 5:
					{
						Object secondManager = ReflectUtil.getManager(simSlotValue2, className2, methodName2, context, simId);
						int intArg = -1;
						String valueStr = ReflectUtil.callMethod(hasDeclared2, secondManager, methodName4, new Object[] { simId }).toString();
						if (!TextUtils.isEmpty(valueStr)) {
							intArg = Integer.valueOf(valueStr).intValue();
						}
						if (intArg >= 0) {
							str = (String) ReflectUtil.callMethod(hasDeclared, manager, methodName3, new Object[] { Integer.valueOf(intArg) });
						}
						break;
					}
					case 6:
					{
						Object secondManager = ReflectUtil.getManager(simSlotValue2, className2, methodName2, context, simId);
						int[] intValues = (int[]) ReflectUtil.callMethod(hasDeclared2, secondManager, methodName4, new Object[] { simId });
						int intArg;
						if (intValues != null && intValues.length > 0) {
							intArg = intValues[0];
						} else {
							intArg = -1;
						}
						if (intArg >= 0) {
							str = (String) ReflectUtil.callMethod(hasDeclared, manager, methodName3, new Object[] { Integer.valueOf(intArg) });
						}
						break;
					}
					case 7:
					{
						String simValue = SimUtil.readSimValue(context, simId, simParam0, simParam1, simParam2, methodName5, simSlotValue3);
						int intArg;
						if (!TextUtils.isEmpty(simValue)) {
							intArg = Integer.valueOf(simValue).intValue();
						} else {
							intArg = -1;
						}
						if (intArg >= 0) {
							str = (String) ReflectUtil.callMethod(hasDeclared, manager, methodName3, new Object[] { Integer.valueOf(intArg) });
						}
						break;
					}
					default:
						str = null;
						break;
					}
				}
				errorCode = 0;
			}
			catch (Throwable t)
			{
				errorCode = -1;
				t.printStackTrace();
				str = null;
			}
			return new CaseResult(errorCode, str);
		}
	}
	
	public class SimValueCase
	extends BaseCase
	implements StringCase
	{
		public SimValueCase()
		{
			super(3025, SimUtil.ParamNameTable.getKeys("db"), SimUtil.ParamNameTable.getTypes());
		}
		
		@Override
		public CaseResult<String> getResult(int simId, Context context, Bundle bundle)
		{
			String dbParam0 = bundle.getString(SimUtil.ParamNameTable.getKeys("db")[0]);
			String dbParam1 = bundle.getString(SimUtil.ParamNameTable.getKeys("db")[1]);
			String dbParam2 = bundle.getString(SimUtil.ParamNameTable.getKeys("db")[2]);
			int dbIntParam = bundle.getInt(SimUtil.ParamNameTable.getKeys("db")[3]);
			String str = SimUtil.readSimValue(context, simId, dbParam0, dbParam1, dbParam2, bundle.getString(SimUtil.ParamNameTable.getKeys("db")[4]), dbIntParam);
			return new CaseResult(0, str);
		}
	}
}
