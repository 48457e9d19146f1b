/*
 * Converts between JCE structs and bytes for the signalling protocol: packageRequest wraps a
 * request struct with a RequestHead built from login data and device fields, buildPostData
 * serializes the whole command, and unpackageResponse and unpageageJceResponse decode replies.
 * Response classes are found by reflection from the request class name, and command ids come from
 * a name-to-value map built at class load from QQSynJCECmd. Return codes are read reflectively
 * from either a per-class named field or a nested ErrorInfo. All encoding uses utf-8 through
 * ServerEncoding, and the cache and clone helpers reuse the same serialization.
 */
package com.tencent.qqlivebroadcast.net.net;

import android.text.TextUtils;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.common.util.DeviceInfo2;
import com.tencent.common.util.FileUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.config.NetConstants;
import com.tencent.synopsis.component.protocol.bean.synopsis.LoginToken;
import com.tencent.synopsis.component.protocol.bean.synopsis.QQSynJCECmd;
import com.tencent.synopsis.component.protocol.bean.synopsis.QUA;
import com.tencent.synopsis.component.protocol.bean.synopsis.RequestCommand;
import com.tencent.synopsis.component.protocol.bean.synopsis.RequestHead;
import com.tencent.synopsis.component.protocol.bean.synopsis.ResponseCommand;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

public class ProtocolPackage {
	private static final String TAG = "zjce.ProtocolPackage";

	public static final String ServerEncoding = "utf-8";

	/**
	 * Token的keytype
	 */
	public static final byte TokenKeyType_SKEY = 0x01;

	public static final byte TokenKeyType_LSKEY = 0x07;


	public static final byte TokenKeyType_Circle = 0x09;

	//登陆使用WX Token的类型
	public static final byte TokenKeyType_WX = 100;

	//登陆使用WX Code的类型
	public static final byte TokenKeyType_WX_CODE = 101;

	/**
	 * 将JceStruct结构打包成请求命令(信令头部＋JceStruct对应的字节数组body)
	 * 
	 * @param cmdId
	 *            : 信令命令字
	 * @param requestId
	 *            : 请求ID
	 * @param cmdRequest
	 *            : 请求结构
	 * @param loginInfo
	 *            : 登录信息结构
	 * @return packageRequest 只构造了请求头，body，不包括其他如签名、加密数据等信息
	 */
	public static RequestCommand packageRequest(int cmdId, int requestId, JceStruct cmdRequest, LoginResult loginInfo) {
		// A null request struct yields null without touching loginInfo; otherwise loginInfo must
		// be non-null, and its message becomes the header guid.
		RequestCommand repCmd = null;
		if (null != cmdRequest) {
			repCmd = new RequestCommand();
			repCmd.head = createRepHead(cmdId, requestId, loginInfo.message, loginInfo.loginTokens);
			repCmd.body = jceStructToUTF8Byte(cmdRequest);
		}
		return repCmd;
	}

	/**
	 * 根据请求命令构造请求包
	 * 
	 * @param requestCommand
	 * @return requestData 请求命令序列化后的字节数组，参数为null时返回null
	 */
	public static byte[] buildPostData(RequestCommand requestCommand) {
		return null != requestCommand ? jceStructToUTF8Byte(requestCommand) : null;
	}

	/**
	 * 信令的返回字节数组转换为ResponseCommand结构
	 * 
	 * @param responseData
	 * @return ResponseCommand代表的信令回包数据，数据无效或解析失败时返回null
	 */
	public static ResponseCommand unpackageResponse(byte[] responseData) {
		ResponseCommand cmdResponse = null;
		// Payloads shorter than 4 bytes are treated as invalid and give null, as does any decode
		// exception.
		if (null != responseData && responseData.length >= 4) {// 根据返回数据是否有效
			cmdResponse = new ResponseCommand();
			try {
				JceInputStream inputStream = new JceInputStream(responseData);
				inputStream.setServerEncoding(ServerEncoding);
				cmdResponse.readFrom(inputStream);
			} catch (Exception e) {
				e.printStackTrace();
				cmdResponse = null;
			}
		}
		return cmdResponse;
	}

	/**
	 * 将jce转换为对应cmd号
	 *
	 * @param jceResponse
	 * @return 对应的cmd号，找不到时返回-1
	 */
	public static int getCmdId(JceStruct jceResponse) {
		// Assumes the simple name ends in Request. Example: SharedDataRequest loses its last seven
		// characters to give SharedData, the lookup key is _JceCmdSharedData, and its mapped
		// string is parsed to an int; a missing key gives -1.
		String simpleName = jceResponse.getClass().getSimpleName();
		String cmdName = simpleName.substring(0, simpleName.length() - "Request".length());
		String jceValueStr = CmdValueMap.get("_JceCmd" + cmdName);
		int cmd = -1;
		if (!TextUtils.isEmpty(jceValueStr)) {
			cmd = Integer.valueOf(jceValueStr);
		}else {
			Logger.debugMessage("getCmdId jceCmd is empty");
		}
		return cmd;
	}

	/**
	 * 将对应jcerequest的byte[]→jceresponse
	 *
	 * @param jceRequest
	 * @return 解析出的响应JceStruct，若发生异常则返回null
	 */
	public static JceStruct unpageageJceResponse(JceStruct jceRequest, byte[] byRsp, ClassLoader loader) {
		JceStruct jceRsp = null;
		// The response type is derived from jceRequest, so decoding only works when a matching
		// Response class exists; a failed lookup, instantiation or decode returns null.
		if (jceRequest != null && byRsp != null) {
			jceRsp = createFromRequest(jceRequest,loader);
			if (jceRsp != null) {
				try {
					JceInputStream inStream = new JceInputStream(byRsp);
					inStream.setServerEncoding(ServerEncoding);
					jceRsp.readFrom(inStream);
				} catch (Exception e) {
					e.printStackTrace();
					jceRsp = null;
				}
			}
		}
		return jceRsp;
	}

	/**
	 * 将一个JceStruct结构对象转换为UTF-8编码的字节数组数据
	 * 
	 * @param cmdStruct
	 * @return JceStruct 对应的byte[]，参数为null时返回null 将cmdStruct结构对象按UTF-8编码进行序列化，即将JceStruct转换为字节数组
	 */
	public static byte[] jceStructToUTF8Byte(JceStruct cmdStruct) {
		byte[] requestData = null;
		if (cmdStruct == null) {
			return null;
		}

		// Each call uses a fresh output stream, so the returned array holds exactly one serialized
		// struct.
		JceOutputStream outputStream = new JceOutputStream();
		outputStream.setServerEncoding(ServerEncoding);
		cmdStruct.writeTo(outputStream);
		requestData = outputStream.toByteArray();
		return requestData;
	}

	/**
	 * Device fields and omgId are read at call time, so values set later show up in later headers.
	 */
	private static QUA createQUA() {
		QUA qua = new QUA();
		qua.platformVersion = DeviceInfo2.deviceModel;
		qua.screenWidth = DeviceInfo2.screenWidth;
		qua.screenHeight = DeviceInfo2.screenHeight;
		qua.versionCode = DeviceInfo2.versionCode;
		qua.versionName = DeviceInfo2.versionName;
		qua.platform = 3;
		qua.markerId = 1;
		qua.omgId = NetConstants.omgId;
		return qua;
	}

	/**
	 * 根据cmdId, requestId, guid, token来创建请求头
	 * 
	 * @param cmdId
	 * @param requestId
	 * @param guid
	 * @param tokens
	 * @return
	 */
	private static RequestHead createRepHead(int cmdId, int requestId, String guid, ArrayList<LoginToken> tokens) {
		RequestHead request = new RequestHead();
		request.cmdId = cmdId;
		request.requestId = requestId;
		request.appId = String.valueOf(1200002);
		request.guid = guid;
		request.qua = createQUA();
		request.token = tokens;
		return request;
	}

	/**
	 * 根据请求包JceStruct对象创建对应的响应包JceStruct
	 * 
	 * @param struct
	 * @return struct 创建成功返回相应cmd的JceStruct,否则返回null
	 * 在该函数中只给该struct结构对象创建了对应的JceStruct存储空间，并没有给其赋值，真正要用响应数据填充相应struct还需调用readFrom()函数
	 */
	private static JceStruct createFromRequest(JceStruct struct, ClassLoader classLoader) {
		if (struct != null) {
			// Example: com.a.SharedDataRequest becomes com.a.SharedDataResponse; the full name is
			// kept, so the response class must sit in the same package.
			String cmd = struct.getClass().getName();// 如SharedDataRequest
			String responseCmd = cmd.substring(0, cmd.length() - "Request".length()) + "Response";// SharedDataResponse
			Class<?> clazz = null;
			try {
				// A null loader uses the one-argument Class.forName; otherwise the given loader
				// loads and initializes the class.
				if (classLoader == null) {
					clazz = Class.forName(responseCmd);
				}else {
					clazz = Class.forName(responseCmd, true, classLoader);
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				return null;
			}
			JceStruct obj = null;
			try {
				// newInstance needs an accessible no-argument constructor; otherwise null is
				// returned.
				obj = (JceStruct) clazz.newInstance();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				return null;
			} catch (InstantiationException e) {
				e.printStackTrace();
				return null;
			}
			return obj;
		}
		return null;
	}

	/**
	 * Filled by the static block below; this initializer must stay above that block, since static
	 * initializers run in textual order.
	 */
	public static HashMap<String, String> CmdValueMap = new HashMap<String, String>();

	static {

		// Each declared field of QQSynJCECmd is read statically through field.get(null) and stored
		// as field name to value string; getCmdId expects keys of the form _JceCmd plus the
		// command name.
		Class<QQSynJCECmd> clazz = QQSynJCECmd.class;
		Field[] Fields = clazz.getDeclaredFields();
		for (Field field : Fields) {
			try {
				field.setAccessible(true);
				Object result = field.get(null);
				CmdValueMap.put(field.getName(), result.toString());
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				Logger.error("zjce.ProtocolPackage", "static init IllegalAccessException error= " + e.toString());
			} catch (IllegalArgumentException e) {
				Logger.error("zjce.ProtocolPackage", "static init IllegalArgumentException error= " + e.toString());
			}
		}

		Logger.verbose("zjce.ProtocolPackage", "CmdValueMap = " + CmdValueMap);
	}

	/**
	 * Maps a response's simple class name to the field holding its return code; unlisted classes
	 * fall back to the ErrorInfo scan.
	 */
	private static HashMap<String, String> hashMap;

	static {
		hashMap = new HashMap<String, String>();
		hashMap.put("SharedDataResponse", "ret");
		hashMap.put("PublishCommentResponse", "errcode");
		hashMap.put("DeleteCommentResponse", "errcode");
		hashMap.put("DebugTranslateResponse", "code");
	}

	/**
	 * 有些协议的返回码没有直接放在JCE而是放在ErrorInfo里面，这里统一处理
	 * 
	 * @param jceObject
	 * @return
	 */
	public static int getRetCodeFromObject(Object jceObject) {
		// Example: for a SharedDataResponse the value of its ret field is returned; for an
		// unlisted class, the first field whose value's simple class name is ErrorInfo supplies
		// that object's code field. With neither, or a null argument, the result is 0.
		int result = 0;
		if (jceObject != null) {
			String s = hashMap.get(getClassName(jceObject));
			if (!TextUtils.isEmpty(s)) {
				return (Integer) getFieldObjectByFieldName(s, jceObject);
			} else {
				result = getErrCodeFromErrorInfo(jceObject);
				Logger.verbose("zjce.ProtocolPackage", "getRetCodeFromObject code = " + result);
			}
		}
		return result;
	}

	/**
	 * 读取对象中int类型的errCode字段
	 * 
	 * @param jceObject
	 * @return
	 */
	public static int getErrCodeFromObject(Object jceObject) {
		// Only fields declared on the object's own class are scanned; the first errCode field of
		// type int or Integer is returned, and 0 means not found or not readable.
		int result = 0;
		if (jceObject != null) {
			Field[] arr = jceObject.getClass().getDeclaredFields();
			for (int i = 0; i < arr.length; i++) {
				Field f = arr[i];
				f.setAccessible(true);
				String name = f.getName();
				if (name.equals("errCode")) {
					String fieldType = f.getType().getName();
					if (fieldType.equals(Integer.class.getName()) || fieldType.equals(Integer.TYPE.getName())) {
						try {
							return f.getInt(jceObject);
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return result;
	}

	private static String getClassName(Object obj) {
		String result = "";
		if (obj == null) {
			Logger.error("zjce.ProtocolPackage", "getClassName obj is null");
		} else {
			String className = obj.getClass().getName();
			if (className != null) {
				// Keeps the text after the last dot, so com.a.ErrorInfo gives ErrorInfo; a name
				// without a dot is kept whole because lastIndexOf returns -1.
				result = className.substring(className.lastIndexOf(".") + 1);
			}
		}

		return result;
	}

	public static int getErrCodeFromErrorInfo(Object obj) {
		int result = 0;
		if (obj != null) {
			Field[] arr = obj.getClass().getDeclaredFields();
			for (int i = 0; i < arr.length; i++) {
				Field field = arr[i];
				field.setAccessible(true);
				try {
					// A null field value gives an empty name from getClassName, which also logs an
					// error, so such fields are skipped.
					Object object = field.get(obj);
					String className = getClassName(object);
					if (className.equals("ErrorInfo")) {
						return (Integer) getFieldObjectByFieldName("code", object);
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * Only fields declared on the object's own class are found; any lookup or access failure is
	 * swallowed and yields null.
	 */
	private static Object getFieldObjectByFieldName(String fieldName, Object object) {
		Object result = null;
		try {
			Field field = object.getClass().getDeclaredField(fieldName);
			field.setAccessible(true);
			result = field.get(object);
		} catch (Exception e) {
		}
		return result;
	}

	public static boolean readFromCache(JceStruct jceObject, String path) {
		boolean ret = false;
		if (jceObject != null && !TextUtils.isEmpty(path)) {
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			// The file must be read and yield at least one byte before decoding; a decode
			// exception resets ret to false, and the byte stream is closed either way.
			if (FileUtil.readFileToStream(path, outputStream) && outputStream.size() > 0) {
				ret = true;
				try {
					JceInputStream inStream = new JceInputStream(outputStream.toByteArray());
					inStream.setServerEncoding(ServerEncoding);
					jceObject.readFrom(inStream);
				} catch (Exception e) {
					e.printStackTrace();
					ret = false;
				} finally {
					try {
						outputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return ret;
	}

	public static boolean writeToCache(JceStruct jceObject, String path) {
		boolean ret = false;
		if (jceObject != null && !TextUtils.isEmpty(path)) {
			// An empty serialization is not written; otherwise the result is whatever
			// FileUtil.writeBytesToFile reports.
			byte[] bytes = jceStructToUTF8Byte(jceObject);
			if (bytes != null && bytes.length > 0) {
				ret = FileUtil.writeBytesToFile(bytes, path);
			}
		}
		return ret;
	}

	public static boolean clone(JceStruct source, JceStruct dest) {
		boolean ret = false;
		// Copies by serializing source and decoding into dest; both must be non-null and of
		// exactly the same runtime class, and any exception gives false.
		if (source != null && dest != null && source.getClass().equals(dest.getClass())) {
			JceOutputStream outStream = null;
			JceInputStream inStream = null;
			try {
				outStream = new JceOutputStream();
				outStream.setServerEncoding(ServerEncoding);
				source.writeTo(outStream);

				inStream = new JceInputStream(outStream.toByteArray());
				inStream.setServerEncoding(ServerEncoding);
				dest.readFrom(inStream);
				ret = true;
			} catch (Exception e) {
			}
		}
		return ret;
	}
}
