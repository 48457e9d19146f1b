/*
 * Screen that sends a debug payload (a type, a string map and a string) to be translated, then
 * shows the result. Callers start it with showRecDebug, which packs the payload into intent extras
 * and wraps the map in a SerializableMap. onCreate binds the views and registers the activity as
 * the model's load listener. It then reads the extras in handleIntent and sends the request, and
 * onNewIntent does the same for a new payload. When a reply arrives, the model calls onLoadFinish,
 * which shows either the result panel or the tips view; clicking the tips view resends the same
 * payload.
 */
package com.tencent.synopsis.business.feed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.BaseActivity;
import com.tencent.synopsis.base.CommonTitleBar;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.view.CommonTipsView;

import java.util.Map;

/**
 * 调试推荐理由
 */

public class DebugTranslateActivity extends BaseActivity implements ProtocolRequest.LoadListener {
    /**
     * Extra keys written by showRecDebug and read back by handleIntent, so both sides must use the
     * same strings.
     */
    public static final String PARAM_debugMap = "debugMap";
    public static final String PARAM_debugStr = "debugStr";
    public static final String PARAM_debugInfoType = "debugInfoType";

    @BindView(R.id.rl_common_title_bar)
    public CommonTitleBar titleBar;
    @BindView(R.id.rl_content)
    public RelativeLayout rlContent;
    @BindView(R.id.tv_translated_debug_map_value)
    public TextView translatedDebugMapValue;
    @BindView(R.id.tv_translated_debug_str_value)
    public TextView translatedDebugStrValue;

    private final String TAG = "DebugTranslateActivity";

    private CommonTipsView tipsView = null;
    DebugTranslateModel model = new DebugTranslateModel();
    /**
     * The current payload is set by handleIntent and read by DebugRequestClickListener when the
     * tips view is clicked to retry.
     */
    Map<String, String> debugMap = null;
    String debugStr = "";
    int debugInfoType = 0;


    /**
     * The map is wrapped because putSerializable needs a Serializable value and the Map interface
     * is not one; handleIntent reads it back as a String-to-String map.
     */
    public static void showRecDebug(Context context, Map map, String debugStr, int debugInfoType) {
        Intent intent = new Intent(context, DebugTranslateActivity.class);

        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setMap(map);

        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_debugInfoType, debugInfoType);
        bundle.putSerializable(PARAM_debugMap, serializableMap);
        bundle.putString(PARAM_debugStr, debugStr);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_translate);
        ButterKnife.bind(this);

        titleBar.setTitle(getString(R.string.rec_title));

        titleBar.setBackClickListener(new CloseClickListener(this));
        initViews();
        // The listener is registered before handleIntent sends the first request, so it is already
        // in place when that request goes out.
        model.addLoadListener(this);
        handleIntent(getIntent());
    }

    private void initViews() {
        tipsView = findViewById(R.id.tip_view);
        tipsView.setOnClickListener(new DebugRequestClickListener(this));
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // Expects a SerializableMap under PARAM_debugMap, as showRecDebug stores it.
            debugMap = ((SerializableMap) bundle.getSerializable(PARAM_debugMap)).getMap();
            debugStr = bundle.getString(PARAM_debugStr);
            debugInfoType = bundle.getInt(PARAM_debugInfoType);
            // Every intent sends a fresh request, and the model ignores replies to any earlier
            // one.
            model.requestDebugTranslate(debugInfoType, debugMap, debugStr);
            Logger.verbose(TAG, "handleIntent debugMap=" + debugMap + " debugStr=" + debugStr + " debugInfoType=" + debugInfoType);
        } else {
            Logger.error(TAG, "handleIntent intent is null");

        }
    }

    @Override
    public void onLoadFinish(ProtocolRequest request, int errCode, boolean loadSuccess, boolean isExceed) {
        // Only errCode 0 counts as success: the tips view is hidden, the content panel is shown,
        // and the translated map is displayed through its toString output.
        if (errCode == 0) {
            tipsView.setVisibility(View.GONE);
            rlContent.setVisibility(View.VISIBLE);

            translatedDebugMapValue.setText(model.translatedDebugMap.toString());
            translatedDebugStrValue.setText(model.translatedDebugStr);
        } else {
            // 隐藏内容，显示空态
            rlContent.setVisibility(View.GONE);
            tipsView.showErrorMessage("" + errCode);
            Logger.error(TAG, "onLoadFinish errCode = " + errCode);
        }
    }

    @Override
    public String getActivityName() {
        return "";
    }
}
