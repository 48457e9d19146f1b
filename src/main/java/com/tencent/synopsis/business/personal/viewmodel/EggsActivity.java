package com.tencent.synopsis.business.personal.viewmodel;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.account.GuidManager;
import com.tencent.common.account.LoginManager;
import com.tencent.common.util.DeviceInfo;
import com.tencent.common.util.LogReporter;
import com.tencent.common.util.SharedPrefUtil;
import com.tencent.common.util.ThreadManager;
import com.tencent.common.util.config.ServerConfig;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.BaseActivity;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.hippy.DevActivity;
import com.tencent.synopsis.component.reporter.OmgIdWrapper;
import com.tencent.synopsis.component.reporter.params.CommonParams;
import com.tencent.synopsis.component.switchnet.ServerSwitchManager;
import com.tencent.synopsis.database.WatchRecordManager;
import com.tencent.synopsis.tools.ReportExporter;
import com.tencent.synopsis.util.CommonTools;
import com.tencent.synopsis.util.ToastUtil;
import com.tencent.synopsis.util.UriCodecUtils;

import java.io.File;
import java.util.Properties;

import org.json.JSONObject;

/**
 * Implements View.OnClickListener itself, so this single activity instance is the click listener
 * for every view wired in onCreate.
 */
public class EggsActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "zset.EggsActivity";
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult ignores any result
     * carrying a different code.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 10000;

    /**
     * Intent extra keys under which openHippyTest passes the four Hippy text fields to
     * DevActivity; they are public, so a reader of the intent can use the same names.
     */
    public static final String MODULE_NAME = "moduleName";
    public static final String PARAMS = "params";
    public static final String FULL = "full";
    public static final String TITLE = "title";

    /**
     * These are spinner positions, not flags. HIPPY_RELEASE (0) is the fallback position when no
     * HIPPY_HOST or HIPPY_RELEASE_HOST value is stored. Both are mutable statics, so a change
     * anywhere affects every later read.
     */
    public static int HIPPY_RELEASE = 0;
    public static int HIPPY_DEBUG = 1;

    @BindView(R.id.eggs_activity_layout)
    RelativeLayout rlEggs;
    @BindView(R.id.relativelayout_send_logs)
    RelativeLayout rlSendLogs;
    @BindView(R.id.relativelayout_report_logs)
    RelativeLayout rlReportLog;
    @BindView(R.id.spinner_host)
    Spinner spinnerHost;
    @BindView(R.id.btn_change_host)
    Button btnChangeHost;
    @BindView(R.id.edit_videovid)
    EditText editTextVid;
    @BindView(R.id.et_guid)
    EditText etGuid;
    @BindView(R.id.et_imei)
    EditText etImei;
    @BindView(R.id.et_omgid)
    EditText etOmgid;
    @BindView(R.id.btn_vid_play)
    Button btnVidPlay;
    @BindView(R.id.btn_open_h5_url)
    Button btnH5UrlOpen;
    @BindView(R.id.edit_h5url)
    EditText editTextH5Url;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.relativelayout_jsapi_test)
    RelativeLayout rlJSapiTest;
    @BindView(R.id.relativelayout_hippy_test)
    RelativeLayout rlHippyTest;
    @BindView(R.id.relativelayout_jsapi_auto_test)
    RelativeLayout rlJSapiAutoTest;
    @BindView(R.id.cb_rec)
    CheckBox cbRec;
    @BindView(R.id.switchConsoleLog)
    CheckBox cbConsoleLogSwitch;
    @BindView(R.id.rl_apply_test_permission)
    RelativeLayout rlApplyTestPerssion;
    @BindView(R.id.switchHotDevDevice)
    CheckBox switchHotDevDevice;
    @BindView(R.id.clear_local_watch_record)
    RelativeLayout mClearLocalWatchRecord;
    @BindView(R.id.dump_local_watch_record)
    RelativeLayout mDumpLocalWatchRecord;
    @BindView(R.id.switchSetViewTree)
    CheckBox switchSetViewTree;
    @BindView(R.id.edit_immersion_dataKey)
    EditText editImmersionDataKey;
    @BindView(R.id.btn_immersion_play)
    Button btnImmersionPlay;
    @BindView(R.id.et_cp)
    EditText etCp;
    @BindView(R.id.btn_cp)
    Button btnCp;
    @BindView(R.id.edit_videoxcid)
    EditText editVideoxcid;
    @BindView(R.id.btn_xcid_play)
    Button btnXcidPlay;
    @BindView(R.id.et_hippy_moduleName)
    EditText etHippyModuleName;
    @BindView(R.id.edit_hippy_params)
    EditText editHippyParams;
    @BindView(R.id.edit_hippy_full)
    EditText editHippyFull;
    @BindView(R.id.edit_hippy_title)
    EditText editHippyTitle;
    @BindView(R.id.cb_hippy)
    CheckBox cbHippy;
    @BindView(R.id.hippy_spinner_host)
    Spinner hippySpinnerHost;
    @BindView(R.id.hippy_release_spinner_host)
    Spinner hippyReleaseSpinnerHost;
    @BindView(R.id.edit_themeId)
    EditText editThemeId;
    @BindView(R.id.btn_themeId_play)
    Button btnThemeIdPlay;
    @BindView(R.id.tv_hippy)
    TextView tvHippy;
    @BindView(R.id.text_host)
    TextView textHost;
    @BindView(R.id.relativelayout_report_debug)
    RelativeLayout relativelayoutReportDebug;
    @BindView(R.id.relativelayout_report_clear_debug)
    RelativeLayout relativelayoutReportClearDebug;
    @BindView(R.id.rl_reset_immersion_tips)
    RelativeLayout rlResetImmersionTips;

    /**
     * Bound to the main looper, so the delayed restart posted by changeHost runs on the UI thread.
     */
    Handler mUiHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before ButterKnife.bind runs. Binding searches this content view, so
        // without it every required lookup would fail.
        setContentView(R.layout.activity_eggs);

        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard hidden on entry, although the screen opens with many EditTexts.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        ButterKnife.bind(this);
        rlEggs.setBackgroundColor(getResources().getColor(R.color.theme_color));
        btnVidPlay.setOnClickListener(this);
        btnH5UrlOpen.setOnClickListener(this);
        btnChangeHost.setOnClickListener(this);
        rlReportLog.setOnClickListener(this);
        rlBack.setOnClickListener(this);
        rlSendLogs.setOnClickListener(this);
        cbRec.setOnClickListener(this);
        rlApplyTestPerssion.setOnClickListener(this);
        rlJSapiTest.setOnClickListener(this);
        rlHippyTest.setOnClickListener(this);
        rlJSapiAutoTest.setOnClickListener(this);
        mClearLocalWatchRecord.setOnClickListener(this);
        mDumpLocalWatchRecord.setOnClickListener(this);
        btnImmersionPlay.setOnClickListener(this);
        btnCp.setOnClickListener(this);
        btnXcidPlay.setOnClickListener(this);
        btnThemeIdPlay.setOnClickListener(this);
        relativelayoutReportDebug.setOnClickListener(this);
        relativelayoutReportClearDebug.setOnClickListener(this);
        rlResetImmersionTips.setOnClickListener(this);
        // Each checkbox is set from its stored value before its change listener is attached.
        // Because of this order, restoring the state does not fire the listener and rewrite the
        // preference.
        cbRec.setChecked(SharedPrefUtil.getBoolean("IS_REC_OPEN", false));
        cbRec.setOnCheckedChangeListener(AutoPlayFeedListener.getInstance());
        // The selection follows ServerConfig.serverIndex, which must be a valid position in the
        // host spinner's items. changeHost later reads the selected item's text, not this index.
        spinnerHost.setSelection(ServerConfig.serverIndex);
        cbConsoleLogSwitch.setChecked(SharedPrefUtil.getBoolean("consoleLogEnabled", false));
        // Checkbox clicks also reach onClick, but no case there matches their ids, so they only
        // produce the log line. Their state is persisted through the change listeners instead.
        cbConsoleLogSwitch.setOnClickListener(this);
        cbConsoleLogSwitch.setOnCheckedChangeListener(EggsConsoleLogSwitchListener.getInstance());
        cbHippy.setChecked(SharedPrefUtil.getBoolean("IS_HIPPY_OPEN", false));
        cbHippy.setOnCheckedChangeListener(EggsHippySwitchListener.getInstance());
        cbHippy.setOnClickListener(this);
        // These fields are prefilled once from the account and device helpers. Of them, only etCp
        // is read back in this class, by openProviderCenter.
        etOmgid.setText(OmgIdWrapper.getOmgId());
        etGuid.setText(GuidManager.getInstance().getGuid());
        etImei.setText(DeviceInfo.getImei());
        etCp.setText(LoginManager.getInstance().getInnerUserId());
        switchHotDevDevice.setChecked(SharedPrefUtil.getBoolean("IsDevDevices", false));
        switchHotDevDevice.setOnClickListener(this);
        switchHotDevDevice.setOnCheckedChangeListener(new EggsDevDevicesSwitchListener(this));

        switchSetViewTree.setChecked(SharedPrefUtil.getBoolean("isPerformanceDebug", false));
        switchSetViewTree.setOnClickListener(this);
        switchSetViewTree.setOnCheckedChangeListener(new EggsPerformanceDebugSwitchListener(this));
        switchSetViewTree.setFocusable(true);

        // Both Hippy spinners restore their stored positions, defaulting to HIPPY_RELEASE (0) when
        // nothing is saved, before their selection listeners are attached.
        hippySpinnerHost.setSelection(SharedPrefUtil.getInt("HIPPY_HOST", HIPPY_RELEASE));
        hippyReleaseSpinnerHost.setSelection(SharedPrefUtil.getInt("HIPPY_RELEASE_HOST", HIPPY_RELEASE));
        hippySpinnerHost.setOnItemSelectedListener(new EggsHippyHostSelectListener(this));
        hippyReleaseSpinnerHost.setOnItemSelectedListener(new EggsHippyReleaseHostSelectListener(this));
    }

    /**
     * Persists cbRec's state under IS_REC_OPEN, the key onCreate reads to restore it. Being
     * static, it needs no activity instance.
     */
    static void onSwitchCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPrefUtil.putBoolean("IS_REC_OPEN", isChecked);
    }

    /**
     * Persists under consoleLogEnabled, the key onCreate reads to restore cbConsoleLogSwitch.
     */
    static void onConsoleLogSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPrefUtil.putBoolean("consoleLogEnabled", isChecked);
    }

    /**
     * Persists under IS_HIPPY_OPEN, the key onCreate reads to restore cbHippy.
     */
    static void onHippySwitchChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPrefUtil.putBoolean("IS_HIPPY_OPEN", isChecked);
    }

    @Override
    public String getActivityName() {
        return "";
    }

    @Override
    public void onClick(View v) {
        Logger.info(TAG, "id=" + v.getId());
        // Dispatches on view id to the matching action. The two report-debug rows call
        // ReportExporter directly rather than going through a local helper.
        switch (v.getId()) {
            case R.id.relativelayout_send_logs:
                onSendLogs(this);
                break;
            case R.id.relativelayout_report_logs:
                doReportLog();
                break;
            case R.id.relativelayout_hippy_test:
                openHippyTest();
                break;
            case R.id.btn_themeId_play:
                goToTheme(editThemeId.getText().toString());
                break;
            case R.id.relativelayout_jsapi_test:
                openJsApiTest();
                break;
            case R.id.relativelayout_jsapi_auto_test:
                openJsApiAutoTest();
                break;
            case R.id.btn_change_host:
                changeHost();
                break;
            case R.id.btn_xcid_play:
                playXcid();
                break;
            case R.id.btn_vid_play:
                playVid();
                break;
            case R.id.btn_immersion_play:
                playImmersion();
                break;
            case R.id.btn_cp:
                openProviderCenter();
                break;
            case R.id.btn_open_h5_url:
                openH5Url();
                break;
            case R.id.rl_apply_test_permission:
                requestPhonePermission();
                break;
            case R.id.clear_local_watch_record:
                clearLocalWatchRecord();
                break;
            case R.id.relativelayout_report_clear_debug:
                ReportExporter.clearRecords();
                break;
            case R.id.relativelayout_report_debug:
                ReportExporter.exportToExcel();
                break;
            case R.id.dump_local_watch_record:
                // 转存本地数据库
                dumpLocalWatchRecord();
                break;
            case R.id.rl_reset_immersion_tips:
                resetImmersionTips();
                break;
            case R.id.rl_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Wraps the id in a JSON object and appends it to the theme view URL with full=yes; for
     * example, themeId abc gives params={"themeId":"abc"}. If put throws, the error is only logged
     * and the URL still opens, with params={}.
     */
    public void goToTheme(String themeId) {
        JSONObject json = new JSONObject();
        try {
            json.put("themeId", themeId);
        } catch (Exception e) {
            Logger.error(TAG, e.toString());
        }
        String url = "txsyn://views/rct_common?moduleName=theme" + "&params=" + json.toString() + "&full=" + "yes";
        ActionManager.openUrl(url, this);
    }

    /**
     * Opens the field's text exactly as typed, with an empty title.
     */
    private void openH5Url() {
        ActionManager.openH5(this, editTextH5Url.getText().toString(), "");
    }

    /**
     * Opens a fixed JS API test page as H5, with a Chinese title meaning "jsapi test".
     */
    private void openJsApiTest() {
        ActionManager.openH5(this, "http://jsapi-pages.example/sukan/jsapi.html", "jsapi测试");
    }

    /**
     * Copies the four Hippy text fields into the intent under the public key constants, then
     * starts DevActivity. Empty fields are sent as empty strings.
     */
    private void openHippyTest() {
        Intent intent = new Intent(this, DevActivity.class);
        intent.putExtra(MODULE_NAME, etHippyModuleName.getText().toString());
        intent.putExtra(PARAMS, editHippyParams.getText().toString());
        intent.putExtra(FULL, editHippyFull.getText().toString());
        intent.putExtra(TITLE, editHippyTitle.getText().toString());

        startActivity(intent);
    }

    /**
     * Same as openJsApiTest, but opens the automated-test page with the title "jsapi automated
     * test".
     */
    private void openJsApiAutoTest() {
        ActionManager.openH5(this, "http://jsapi-pages.example/sukan/jsapi_autotest.html", "jsapi自动化测试");
    }

    /**
     * Uploads logs with the common report parameters. The outcome goes to an
     * EggsReportLogsCallback that holds this activity.
     */
    public void doReportLog() {
        Logger.info(TAG, "上报日志");
        LogReporter.reportLog(CommonTools.getReportParams(), new EggsReportLogsCallback(this));
    }

    /**
     * Static, so any Context can trigger it. It shows a toast, turns the common properties into
     * text, and asks LogReporter for the log file.
     */
    public static void onSendLogs(final Context context) {
        Toast.makeText(context, "发送日志", Toast.LENGTH_SHORT).show();
        StringBuilder sb = new StringBuilder();
        Properties properties = new Properties();
        CommonParams.fillProperties(properties);
        // Each property becomes one key=value line; for example, key k with value 1 gives k=1
        // followed by a newline. Line order follows the Properties key set and is not fixed.
        for (Object key : properties.keySet()) {
            sb.append(key).append("=").append(properties.get(key)).append("\n");
        }
        // The inner user id and the property text go to LogReporter.fetchFile, and the result is
        // delivered to an EggsExtractFileCallback built on the same context.
        LogReporter.fetchFile(LoginManager.getInstance().getInnerUserId(), sb.toString(), new EggsExtractFileCallback(context));
    }

    /**
     * Shares the file as application/zip through an ACTION_SEND intent. A null file does nothing.
     */
    public static void extractFile(File file, Context context) {
        if (file != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, "com.tencent.synopsis.fileprovider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setType("application/zip");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            try {
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK. Any failure, such as no app handling ACTION_SEND, is
                // caught and printed.
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The typed vid is appended as is; for example, v1 gives the detail view URL ending in vid=v1.
     */
    private void playVid() {
        ActionManager.openUrl("txsyn://views/detail?vid=" + editTextVid.getText().toString(), this);
    }

    /**
     * Appends the typed xcid as is to the originFilm view URL.
     */
    private void playXcid() {
        ActionManager.openUrl("txsyn://views/originFilm?xcid=" + editVideoxcid.getText().toString(), this);
    }

    /**
     * encodeOrEmpty percent-encodes the data key, so characters such as & or = stay inside the
     * single dataKey value.
     */
    private void playImmersion() {
        ActionManager.openUrl("txsyn://views/immersion?dataKey=" + UriCodecUtils.encodeOrEmpty(editImmersionDataKey.getText().toString()), this);
    }

    /**
     * The whole provider query item_type=2&cp_type=1&cp_id=<id> is encoded into one datakey value;
     * for example, cp id 42 gives the encoded form of item_type=2&cp_type=1&cp_id=42, so its &
     * signs are not read as separate URL parameters.
     */
    private void openProviderCenter() {
        String url = "txsyn://views/providercenter?datakey=" + UriCodecUtils.encodeOrEmpty("item_type=2&cp_type=1&cp_id=" + etCp.getText().toString());
        ActionManager.openUrl(url, this);
    }

    private void changeHost() {
        String hostName = (String) spinnerHost.getSelectedItem();
        if (null != hostName) {
            Logger.error(TAG, "ChangeHost:" + hostName);
            // The choice is made by label text. 测试环境 (test) selects 2, 预发布环境 (pre-release) selects
            // 1, and any other label falls back to 0 with the release toast.
            if (hostName.equals("测试环境")) {
                // 测试环境
                switchNetEnvironment(2);
                ToastUtil.showToast(this, getResources().getString(R.string.config_server_debug) + "，即将重启应用");
            } else if (hostName.equals("预发布环境")) {
                // pre环境
                switchNetEnvironment(1);
                ToastUtil.showToast(this, getResources().getString(R.string.config_server_prerelease) + "，即将重启应用");
            } else {
                switchNetEnvironment(0);
                ToastUtil.showToast(this, getResources().getString(R.string.config_server_release) + "，即将重启应用");
            }
            // The restart runnable is posted on the main looper 800 ms after the toast is shown.
            // When no item is selected, none of this happens.
            mUiHandler.postDelayed(new EggsRestartRunnable(this), 800);
        }
    }

    /**
     * 切换网络环境
     */
    private void switchNetEnvironment(int environment) {
        // Delegates entirely to ServerSwitchManager. The int is the code chosen in changeHost: 0,
        // 1 or 2.
        ServerSwitchManager.getInstance().switchServer(environment);
    }

    /**
     * 动态请求permission
     */
    private void requestPhonePermission() {
        // Only READ_PHONE_STATE is requested. The answer arrives later, asynchronously, in
        // onRequestPermissionsResult under MY_PERMISSION_REQUEST_CODE.
        String[] permissions = new String[]{
                Manifest.permission.READ_PHONE_STATE};

        hasPermissions(permissions);
        ActivityCompat.requestPermissions(this, permissions, MY_PERMISSION_REQUEST_CODE);
    }

    /**
     * 判断权限集合
     *
     * @param permissions 权限数组
     * @return true-表示权限已全部开启；false-表示权限没有全部开启。
     */
    private boolean hasPermissions(String[] permissions) {
        // Returns false at the first permission that is not granted. An empty array returns true.
        for (String per : permissions) {
            int ret = ContextCompat.checkSelfPermission(this, per);
            if (ret != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for this screen's request code are handled. grantResults runs parallel to
        // permissions, and an empty array leaves allPermissionGranted true, so it shows the
        // success toast.
        if (requestCode == MY_PERMISSION_REQUEST_CODE) {
            boolean allPermissionGranted = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allPermissionGranted = false;
                    break;
                }
            }
            if (allPermissionGranted) {
                ToastUtil.showToast(this, "READ_PHONE_STATE get! ");
            } else {
                // Any denied entry shows the dialog that leads the user to grant the permission
                // manually.
                showPermissionDialog();
            }
        }
    }

    /**
     * The positive button hands off to PermissionSettingsListener. The negative button has no
     * listener, so it only dismisses the dialog.
     */
    private void showPermissionDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("备份通讯录需要访问 “通讯录” 和 “外部存储器”，请到 “应用信息 -> 权限” 中授予！");
        dialog.setPositiveButton("去手动授权", new PermissionSettingsListener(this));
        dialog.setNegativeButton("取消", null);
        dialog.show();
    }

    /**
     * 清除本地的观看记录，用于测试
     */
    private void clearLocalWatchRecord() {
        // Runs synchronously on the UI thread, unlike dumpLocalWatchRecord, which goes to the
        // thread pool.
        WatchRecordManager.clearDatabase();
    }

    private void dumpLocalWatchRecord() {
        // Submitted to ThreadManager's executor so the database work stays off the UI thread. The
        // runnable receives this activity.
        ThreadManager.getInstance().execute(new EggsClearDatabaseRunnable(this));
    }

    private void resetImmersionTips() {
        // The reset consists only of this preference write. The toast always reports success.
        SharedPrefUtil.putBoolean("preference_key_novice_guide", true);
        ToastUtil.showToast(this,"重置成功");
    }

    /**
     * Takes a View, so it can be wired as a click handler. It opens a fixed theme URL whose params
     * are already percent-encoded, unlike goToTheme, which appends the JSON text unencoded.
     */
    public void tempEntry(View view){
        //接口入口
        ActionManager.openUrl("txsyn://views/rct_common?moduleName=theme&params=%7B%22themeId%22%3A%2201kkp002tty2r0rxu%22%7D&full=yes", this);
    }
}
