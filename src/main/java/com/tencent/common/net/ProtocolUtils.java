/*
 * Builds request commands and turns response bytes back into Jce structures, reading and writing
 * strings as UTF-8. buildRequestCommand fills a header from the command id, request id, stored
 * guid, device details and current login tokens, and stores the request already serialized as the
 * body; encodeCommand then serializes the whole command for PacketCodec.packRequest. On the way
 * back, decodeResponse parses the bytes PacketCodec.unpackResponse returns, and decodeResponseBody
 * derives the response class from the request's class name and reads the body into a new instance.
 * getCmdId looks up a command id by class name, and getErrCode reads an errCode field by
 * reflection.
 */
package com.tencent.common.net;

import android.text.TextUtils;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.common.account.GuidManager;
import com.tencent.common.account.LoginManager;
import com.tencent.common.account.config.AccountConfig;
import com.tencent.common.account.bean.QQAccount;
import com.tencent.common.account.bean.WxAccount;
import com.tencent.common.account.util.AppIdConfig;
import com.tencent.common.util.DeviceInfo2;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.ProtocolPackage;
import com.tencent.synopsis.component.protocol.bean.synopsis.LoginToken;
import com.tencent.synopsis.component.protocol.bean.synopsis.QUA;
import com.tencent.synopsis.component.protocol.bean.synopsis.RequestCommand;
import com.tencent.synopsis.component.protocol.bean.synopsis.RequestHead;
import com.tencent.synopsis.component.protocol.bean.synopsis.ResponseCommand;

import java.util.ArrayList;

public class ProtocolUtils {
    public static final String appId = String.valueOf(AppIdConfig.APP_ID);

    /**
     * 获取请求Command
     *
     * @param cmdId   协议命令字
     * @param reqId   请求Id
     * @param request 请求包体
     */
    public static RequestCommand buildRequestCommand(int cmdId, int reqId, JceStruct request, int attribType) {
        // Returns null for a null request; the body holds the request's Jce bytes, which become
        // part of the command when encodeCommand serializes it.
        if (request == null) {
            return null;
        }
        RequestCommand command = new RequestCommand();
        command.head = buildRequestHead(cmdId, reqId, attribType);
        command.body = encodeStruct(request);
        return command;
    }

    /**
     * 序列化 RequestCommand
     *
     * @param command 请求命令
     */
    public static byte[] encodeCommand(RequestCommand command) {
        return command == null ? null : encodeStruct(command);
    }

    /**
     * 将请求包体序列化成二进制
     */
    public static byte[] encodeStruct(JceStruct request) {
        if (request == null)
            return null;
        JceOutputStream jce = new JceOutputStream();
        // decodeResponse and decodeResponseBody read with the same UTF-8 setting.
        jce.setServerEncoding("utf-8");
        request.writeTo(jce);
        return jce.toByteArray();
    }

    /**
     * 解析数据为ResponseCommand
     */
    public static ResponseCommand decodeResponse(byte[] data) {
        // Input under 4 bytes is rejected; any exception while parsing is logged and turned into
        // null, so callers get either a filled ResponseCommand or null.
        if (data == null || data.length < 4) {
            return null;
        }
        ResponseCommand responseCommand = new ResponseCommand();
        try {
            JceInputStream input = new JceInputStream(data);
            input.setServerEncoding("utf-8");
            responseCommand.readFrom(input);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return responseCommand;
    }

    /**
     * 获取协议号
     *
     * @param clazz 请求包体
     */
    public static int getCmdId(JceStruct clazz) {
        // The simple name minus its last seven characters, the length of "Request", forms the map
        // key, e.g. GetListRequest gives "_JceCmdGetList"; the mapped string is parsed as the id,
        // and a missing or empty entry gives -1.
        String className = clazz.getClass().getSimpleName();
        className = className.substring(0, className.length() - "Request".length());
        String cmdId = ProtocolPackage.CmdValueMap.get("_JceCmd" + className);
        if (!TextUtils.isEmpty(cmdId)) {
            return Integer.valueOf(cmdId);
        }
        Logger.debugMessage("getCmdId jceCmd is empty");
        return -1;
    }

    /**
     * 解析返回消息体
     *
     * @param requestBody 请求包体
     * @param buffer      二进制数据
     * @return 返回JceStuct
     */
    public static JceStruct decodeResponseBody(JceStruct requestBody, byte[] buffer, ClassLoader jceClassLoader) {
        // Null when either argument is null, when no matching response class can be created, or
        // when parsing throws.
        if (requestBody == null || buffer == null) {
            return null;
        }

        JceStruct struct = createResponseStruct(requestBody, jceClassLoader);
        if (struct == null) {
            return null;
        }

        try {
            JceInputStream input = new JceInputStream(buffer);
            input.setServerEncoding("utf-8");
            struct.readFrom(input);
            return struct;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 构造RequestHead
     *
     * @param cmdId 协议命令字
     * @param reqId 请求Id
     */
    private static RequestHead buildRequestHead(int cmdId, int reqId, int attribType) {
        final RequestHead head = new RequestHead();
        head.requestId = reqId;
        head.cmdId = cmdId;
        head.appId = String.valueOf(1200002);
        // packRequest later writes this guid into a 32-byte header field, cutting or zero-padding
        // it.
        head.guid = GuidManager.getInstance().getGuid();
        head.qua = buildQua();
        head.token = buildLoginTokens();

        return head;
    }

    /**
     * 构造QUA
     */
    private static QUA buildQua() {
        final QUA qua = new QUA();
        qua.platformVersion = DeviceInfo2.deviceModel;
        qua.screenWidth = DeviceInfo2.screenWidth;
        qua.screenHeight = DeviceInfo2.screenHeight;
        qua.versionCode = DeviceInfo2.versionCode;
        qua.versionName = DeviceInfo2.versionName;
        // Platform and marker id are fixed; the other fields come from DeviceInfo2 and the channel
        // id.
        qua.platform = 3;
        qua.markerId = 1;
        qua.omgId = AccountConfig.channelId;
        return qua;
    }

    /**
     * 构造Token
     */
    private static ArrayList<LoginToken> buildLoginTokens() {

        // Tokens are added in a fixed order: WeChat (key type 100), inner session (9), then QQ
        // vuid (1) and QQ session key (7); with no login the list stays empty.
        ArrayList<LoginToken> Tokens = new ArrayList<>();

        if (LoginManager.getInstance().isWXLogined()) {
            WxAccount wAccount = LoginManager.getInstance().getWXAccountInfo();
            if (wAccount != null) {
                String openId = wAccount.getOpenId();
                String AccessToken = wAccount.getAccessToken();
                // A WeChat token is added only when both open id and access token are non-empty.
                if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(AccessToken)) {
                    final LoginToken token = new LoginToken();
                    token.TokenAppID = "YOUR_WX_APP_ID";
                    token.TokenKeyType = 100;
                    token.TokenUin = openId;
                    token.TokenValue = AccessToken.getBytes();
                    // Marked as the main login only when the login type is 1; the QQ tokens check
                    // for type 2 instead.
                    token.IsMainLogin = LoginManager.getInstance().getLoginType() == 1 ? true : false;
                    Tokens.add(token);
                }
            }
        }

        if (LoginManager.getInstance().isLogined2()) {
            final LoginToken token = new LoginToken();
            token.TokenAppID = appId;
            token.TokenKeyType = 9;
            token.TokenUin = LoginManager.getInstance().getInnerUserId();
            // getBytes here and below uses the platform default charset.
            token.TokenValue = LoginManager.getInstance().getInnerSession().getBytes();
            token.IsMainLogin = false;
            Tokens.add(token);
        }

        if (LoginManager.getInstance().isQQLogined()) {

            final QQAccount account = LoginManager.getInstance().getQQUserInfo();
            Logger.verbose("zlogin.AccountProtocolPackage", "QQ isLogin!");
            if (account != null) {
                Logger.verbose("zlogin.AccountProtocolPackage", "Account info" + account.toString());
                // Both QQ tokens carry the account token as their uin, and each is added only when
                // its own value is non-empty, so zero, one or two QQ tokens can appear.
                String Id = account.getToken();
                String vuid = account.getInnerVuid();
                if (!TextUtils.isEmpty(vuid)) {
                    final LoginToken token = new LoginToken();
                    token.TokenAppID = appId;
                    token.TokenKeyType = 1;
                    token.TokenUin = Id;
                    token.TokenValue = vuid.getBytes();
                    token.IsMainLogin = LoginManager.getInstance().getLoginType() == 2 ? true : false;
                    Tokens.add(token);
                }

                String vsession = account.getVsessionKey();

                if (!TextUtils.isEmpty(vsession)) {
                    final LoginToken token = new LoginToken();
                    token.TokenAppID = appId;
                    token.TokenKeyType = 7;
                    token.TokenUin = Id;
                    token.TokenValue = vsession.getBytes();
                    token.IsMainLogin = LoginManager.getInstance().getLoginType() == 2 ? true : false;
                    Tokens.add(token);
                }
            }
        }

        return Tokens;
    }

    /**
     * 创建对应响应包的结构体
     */
    private static JceStruct createResponseStruct(JceStruct requestStruct, ClassLoader jceClassLoader) {
        if (requestStruct == null)
            return null;
        // Uses the full class name, so the response class must sit in the same package, e.g.
        // a.b.FooRequest maps to a.b.FooResponse; only the length of "Request" is cut, the suffix
        // itself is not checked.
        String name = requestStruct.getClass().getName();
        name = name.substring(0, name.length() - "Request".length()) + "Response";
        Class<?> clazz = null;
        try {
            if (jceClassLoader == null) {
                clazz = Class.forName(name);
            } else {
                // With a loader given, the class is loaded and initialized through it; otherwise
                // the default lookup is used.
                clazz = Class.forName(name, true, jceClassLoader);
            }
            // newInstance needs an accessible no-argument constructor; lookup or construction
            // failures are logged and give null.
            return (JceStruct) clazz.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取错误
     *
     * @return 读取struct里面的errCode字段;没有上述字段返回0
     */
    public static int getErrCode(Object obj) {
        // 0 stands for a null object, no matching field, or a failed read.
        int fail = 0;
        if (obj == null) {
            return fail;
        }
        // Only fields declared on the object's own class are scanned, not inherited ones; the
        // first field named errCode of type int or Integer that reads without error decides the
        // result.
        java.lang.reflect.Field[] fs = obj.getClass().getDeclaredFields();
        for (int i = 0; i < fs.length; i++) {
            java.lang.reflect.Field f = fs[i];
            f.setAccessible(true);
            if (f.getName().equals("errCode") && (f.getType().getName().equals(Integer.class.getName())
                    || f.getType().getName().equals("int"))) {
                try {
                    // If reading throws, the exception is logged and the scan continues.
                    int errCode = f.getInt(obj);
                    return errCode;
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return fail;
    }
}
