/*
 * Lazily created singleton that maps playback error codes to detail text. The data is parsed from
 * a JSON array stored in shared preferences under "error_message". Only entries whose c_module is
 * "101" are kept. getErrorDetail returns null for any unknown code.
 */
package com.tencent.synopsis.business.player.utils;

import com.tencent.common.util.SharedPrefUtil;
import com.tencent.common.util.StringUtil;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayErrorManager {
    private static String TAG = "PlayErrorManager";
    private HashMap<String, String> errorMessages = new HashMap();

    /**
     * The holder class is initialised on the first getInstance call, so the instance and its first
     * load are created once, on demand.
     */
    private static class InstanceHolder  {

        private static PlayErrorManager INSTANCE = new PlayErrorManager();

    }

    public static PlayErrorManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private PlayErrorManager() {
        loadErrorMessages();
    }

    private void loadErrorMessages() {
        String data = SharedPrefUtil.getString("error_message", "");
        // A missing or empty stored value leaves the map empty.
        if (null == data || StringUtil.isEmptyString(data)) {
            return;
        } else {
            try {
                JSONArray jsonArray = new JSONArray(data);
                if(null == jsonArray || jsonArray.length() <= 0){
                    return;
                }
                // Each element must be an object with c_module, c_code and c_detail. A missing key
                // throws, the catch below ends the loop, and entries read before it are kept.
                for(int i=0; i<jsonArray.length(); i++){
                    JSONObject j = (JSONObject) jsonArray.get(i);
                    String error_module = j.getString("c_module");
                    String error_code = j.getString("c_code");
                    String error_detail = j.getString("c_detail");
                    if("101".equals(error_module)){
                        errorMessages.put(error_code, error_detail);
                    }
                }
            } catch (Exception e) {
                Logger.error(TAG,"解析播放错误码失败");
            }
        }
    }

    /**
     * Re-reads into the same map without clearing it, so codes absent from the new data keep their
     * old text.
     */
    public void reload(){
        synchronized (this) {
            loadErrorMessages();
        }
    }

    public String getErrorDetail(String code){
        if(errorMessages.containsKey(code)){
            return errorMessages.get(code);
        }
        return null;
    }

}
