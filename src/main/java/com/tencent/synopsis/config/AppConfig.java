/*
 * Fetches the platform configuration and copies its JSON fields into shared preferences, reloading
 * the network and error-message managers that read them. init creates the singleton and posts a
 * GetPlatformConfModel request with this object as listener. onLoadFinish unregisters, parses the
 * contents on errCode 0, retries once after the first failure and otherwise writes defaults.
 * SynSharedPreferencesKey gathers the preference keys, several of which double as the JSON field
 * names read here.
 */
package com.tencent.synopsis.config;

import android.text.TextUtils;

import com.tencent.common.util.SharedPrefUtil;
import com.tencent.common.util.StringUtil;
import com.tencent.common.util.server.ServerAddress;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.business.player.utils.PlayErrorManager;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.component.switchnet.NACManager;
import com.tencent.synopsis.component.switchnet.RCServerListManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppConfig implements ProtocolRequest.LoadListener {
    private static final String TAG = "AppConfig";
    /**
     * Created lazily under the class lock in getInstance. havePost and the current model belong to
     * this single instance.
     */
    private static AppConfig appConfig = null;
    GetPlatformConfModel getPlatformConfModel;
    /**
     * Set only by the first failed load, so an instance retries at most once; a later success
     * never resets it.
     */
    private Boolean havePost = false;

    private void post(){
        // Each post builds a fresh model, so the field points at the latest request, whose
        // contents onLoadFinish reads.
        getPlatformConfModel = new GetPlatformConfModel();
        getPlatformConfModel.register(this);
        getPlatformConfModel.queryConfig();
    }

    public static AppConfig getInstance() {
        synchronized (AppConfig.class) {
            if(appConfig == null){
                appConfig = new AppConfig();
            }
            return appConfig;
        }
    }

    public static void init(){
        getInstance().post();
    }

    // 解析配置文件
    private void updateConfigFromNet(String contents) {
        try {
            JSONObject root = new JSONObject(contents);
            // If the key is present, optInt stores its number, or 0 when the value isn't numeric.
            // If it is absent, 1 is stored, the same value the failure paths write.
            if (root.has("x5_flag")) {
                int mttCoreOrX5CoreV2 = root.optInt("x5_flag");
                SharedPrefUtil.putInt(SynSharedPreferencesKey.mttCoreOrX5CoreV2, mttCoreOrX5CoreV2);
            } else {
                SharedPrefUtil.putInt(SynSharedPreferencesKey.mttCoreOrX5CoreV2, 1);
            }

            // 解析用户反馈时，需要直接加群的群信息
            if (root.has(SynSharedPreferencesKey.PERSONAL_QQ_FEEDBACK_GROUP_CONFIG)) {
                // Each of the two group fields is copied as a string only when present. Absent
                // fields keep whatever was stored before.
                JSONObject feedbackGroupInfo = root.optJSONObject(SynSharedPreferencesKey.PERSONAL_QQ_FEEDBACK_GROUP_CONFIG);
                if (feedbackGroupInfo.has(SynSharedPreferencesKey.PERSONAL_QQ_FEEDBACK_GROUP_KEY)) {
                    SharedPrefUtil.putString(SynSharedPreferencesKey.PERSONAL_QQ_FEEDBACK_GROUP_KEY, feedbackGroupInfo.optString(SynSharedPreferencesKey.PERSONAL_QQ_FEEDBACK_GROUP_KEY));
                }
                if (feedbackGroupInfo.has(SynSharedPreferencesKey.PERSONAL_QQ_FEEDBACK_GROUP_ID)) {
                    SharedPrefUtil.putString(SynSharedPreferencesKey.PERSONAL_QQ_FEEDBACK_GROUP_ID, feedbackGroupInfo.optString(SynSharedPreferencesKey.PERSONAL_QQ_FEEDBACK_GROUP_ID));
                }
            }

            // 优先请求的NAC地址
            if (root.has("default_ip_array") ) {
                // 只有打开后，才使用动态配置的初始IP
                SharedPrefUtil.putBoolean(SynSharedPreferencesKey.JCE_IS_USE_SERVER_IP, true);
                // getJSONArray throws if the value is not an array. The outer catch then resets
                // mttCoreOrX5CoreV2, but the flag written just above stays true.
                JSONArray ipAddrs = root.getJSONArray("default_ip_array");
                SharedPrefUtil.putString(SynSharedPreferencesKey.JCE_USE_SERVER_IPS, ipAddrs.toString());

                ArrayList<ServerAddress> appArrServerAddrs = new ArrayList<ServerAddress>();
                // Addresses are added only when StringUtil accepts the first entry. For example,
                // two entries yield two addresses on port 80 with the fixed third argument 3.
                // Otherwise an empty list is still passed to RCServerListManager.
                if (ipAddrs != null && ipAddrs.length() > 0 ) {
                    String value = ipAddrs.getString(0);
                    if (!StringUtil.isEmptyString(value)) {
                        for(int i = 0; i < ipAddrs.length(); ++i) {
                            appArrServerAddrs.add(new ServerAddress(ipAddrs.get(i).toString(), "80", 3));
                        }
                    }
                }
                RCServerListManager.getInstance().setServerList(appArrServerAddrs);
                // Both branches end in a reload, so NACManager runs again after the preferences
                // are written.
                NACManager.getInstance().reload();
            }else{
                // Without the key, the stored list is cleared and the flag turned off, so an
                // earlier server configuration stops applying.
                SharedPrefUtil.putString(SynSharedPreferencesKey.JCE_USE_SERVER_IPS, "");
                // 不使用动态配置的初始IP
                SharedPrefUtil.putBoolean(SynSharedPreferencesKey.JCE_IS_USE_SERVER_IP, false);
                NACManager.getInstance().reload();
            }

            // 热修复白名单
            if (root.has("safe_channel")) {
                String channelNotNeedHotPatch = root.optString("safe_channel");
                // An empty or absent value leaves the previous list in place.
                // ChannelConfig.isHotPatchApplicable reads this key, splits it on '|', and
                // defaults to 91.
                if (!TextUtils.isEmpty(channelNotNeedHotPatch)) {
                    SharedPrefUtil.putString(SynSharedPreferencesKey.channelNotNeedHotPatch, channelNotNeedHotPatch);
                }
            }

            // 错误码-错误信息
            if (root.has(SynSharedPreferencesKey.ERROR_MESSAGE)  ){
                // The array is stored as its JSON text, so even [] is non-empty and replaces the
                // old list before PlayErrorManager reloads.
                String errorMessage = root.getJSONArray(SynSharedPreferencesKey.ERROR_MESSAGE).toString();
                if (!TextUtils.isEmpty(errorMessage)) {
                    SharedPrefUtil.putString(SynSharedPreferencesKey.ERROR_MESSAGE, errorMessage);
                    PlayErrorManager.getInstance().reload();
                }
            }

            // 无缝切换开关
            if (root.has(SynSharedPreferencesKey.FEED_SEAMLESS_SWITCHING)) {
                // 解析失败时默认打开
                boolean feedSeamlessSwitching = true;
                try {
                    // A value optBoolean cannot read as a boolean falls back to true. The finally
                    // block writes whatever value feedSeamlessSwitching holds at that point.
                    feedSeamlessSwitching = root.optBoolean(SynSharedPreferencesKey.FEED_SEAMLESS_SWITCHING, true);
                } catch (Exception e) {
                    Logger.error(TAG, e.getMessage());
                }finally {
                    SharedPrefUtil.putBoolean(SynSharedPreferencesKey.FEED_SEAMLESS_SWITCHING, feedSeamlessSwitching);
                }
            } else {
                SharedPrefUtil.putBoolean(SynSharedPreferencesKey.FEED_SEAMLESS_SWITCHING, true);
            }


        } catch (JSONException e) {
            e.printStackTrace();
            // Unparsable contents still reset mttCoreOrX5CoreV2 to 1. Settings written before the
            // failing step are not rolled back.
            SharedPrefUtil.putInt(SynSharedPreferencesKey.mttCoreOrX5CoreV2, 1);
        }
    }

    @Override
    public void onLoadFinish(ProtocolRequest request, int errCode, boolean isSuccess, boolean isCache) {
        // Unregistering first means a retry registers only with the new model that post creates.
        if (getPlatformConfModel != null){
            getPlatformConfModel.unregister(this);
        }
        if(errCode == 0){
            // Branching uses errCode alone; isSuccess and isCache are not read here.
            updateConfigFromNet(getPlatformConfModel.contents);
            Logger.info(TAG,"onLoadFinish errCode =" + errCode + " contents" + getPlatformConfModel.contents);
        }else if (!havePost){
            havePost = true;
            // Sends a second request with a new model. Its result returns through this same
            // method, with havePost already true.
            post();
        }else{
            Logger.error(TAG,"onLoadFinish errCode =" + errCode);
            // Both attempts failed, so mttCoreOrX5CoreV2 goes back to 1 and NACManager reloads.
            SharedPrefUtil.putInt(SynSharedPreferencesKey.mttCoreOrX5CoreV2, 1);
            NACManager.getInstance().reload();
        }
    }

    /**
     * Preference keys read and written through SharedPrefUtil. ERROR_MESSAGE,
     * FEED_SEAMLESS_SWITCHING and the feedback-group keys are also the JSON field names parsed
     * above.
     */
    public static class SynSharedPreferencesKey{
        public static final String autoJumpHeaderAndFooter = "autoJumpHeaderAndFooter";
        public static final String autoPlayFeed = "autoPlayFeed";  // 是否自动播放feed流
        public static final String consoleLogEnabled = "consoleLogEnabled"; //h5的console_log日志开关
        public static final String mttCoreOrX5CoreV2 = "mttCoreOrX5CoreV2";
        public static final String PERSONAL_QQ_FEEDBACK_GROUP_CONFIG = "join_qq_group_info"; // 用户反馈信息
        public static final String PERSONAL_QQ_FEEDBACK_GROUP_ID = "groupUin"; // 群号
        public static final String PERSONAL_QQ_FEEDBACK_GROUP_KEY = "groupKey";// 群key
        public static final String OPPO_PUSH_ENABLE = "oppo_push_enable";// 是否支持oppo push
        public static final String XIAOMI_PUSH_ENABLE = "xiaomi_push_enable";// 是否支持xiaomi push
        public static final String HUAWEI_PUSH_ENABLE = "huawei_push_enable_new";// 是否支持huawei push
        public static final String NOTIFICATION_GUIDE_INTERVAL_HOURS = "NOTIFICATION_GUIDE_INTERVAL_HOURS"; // 弹框引导开启消息推送多久弹一次
        public static final String JCE_Service_Default_IP = "JCE_Service_Default_IP"; //默认的接口服务地址
        public static final String JCE_USE_SERVER_IPS = "JCE_USE_SERVER_IPS";
        public static final String JCE_IS_USE_SERVER_IP = "JCE_IS_USE_SERVER_IP";
        public static final String IS_HIPPY_OPEN = "IS_HIPPY_OPEN"; // 是否打开hippy
        public static final String IS_REC_OPEN = "IS_REC_OPEN"; // 是否打开热点
        public static final String HIPPY_HOST = "HIPPY_HOST"; // hippy的开发env
        public static final String HIPPY_RELEASE_HOST = "HIPPY_RELEASE_HOST";// hippy的发布env
        public static final String channelNotNeedHotPatch = "channelNotNeedHotPatch";
        public static final String REMOTE_CONFIG_DOMAIN = "remoteConfigDomain";
        public static final String autoPlayWithoutWifi = "autoPlayWithoutWifi";
        public static final String ERROR_MESSAGE = "error_message";
        public static final String html5_full_screen_enale = "html5_full_screen_enable";
        public static final String hotPatch = "hotPatch";
        public static final String isPerformanceDebug = "isPerformanceDebug";
        public static final String isRemindUserRestartForHotPatch = "isRemindUserRestartForHotPatch";
        public static final String FEED_SEAMLESS_SWITCHING = "seamless_switch";
        public static final String MAIN_FLOAT_DIALOF_SEQ = "main_float_dialog_seq"; // 主界面红点当前展示序号
        public static final String feedPlayerProgress = "feedPlayerProgress"; // 首页feed流进度条控制
        public static final String isDevDevices = "IsDevDevices"; // 是否展示隐藏测试入口

    }
}
