/*
 * Shows a recommendation list. The activity reads a recKey from the launching action URL, asks
 * AttentionRecModel to load data and shows the results in a RecyclerView through
 * RecAttentionAdapter. A CommonTipsView covers the loading, empty and error states, and a click on
 * it while it shows an error reloads. Load results arrive through the ProtocolRequest.LoadListener
 * callback onLoadFinish, which switches between the list and the tips view.
 */
package com.tencent.synopsis.business.attention.viewmodel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.StringUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.BaseActivity;
import com.tencent.synopsis.base.CommonTitleBar;
import com.tencent.synopsis.business.attention.adapter.RecAttentionAdapter;
import com.tencent.synopsis.business.attention.model.AttentionRecModel;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.view.CommonTipsView;

import java.util.HashMap;

public class AttentionRecActivity extends BaseActivity implements ProtocolRequest.LoadListener {
    private static final String TAG = "AttentionRecActivity";
    @BindView(R.id.ctb_title)
    CommonTitleBar ctbTitle;
    @BindView(R.id.rlv_rec)
    RecyclerView rlvRec;
    @BindView(R.id.ctv_empty)
    CommonTipsView ctvEmpty;
    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;
    RecAttentionAdapter moreAdapter;
    AttentionRecModel recModel;
    /**
     * recKey is filled from the action URL and sent with each load. pageContext is not assigned
     * anywhere in this class, so every load sends an empty page context.
     */
    String recKey = "";
    String pageContext = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention_more);
        ButterKnife.bind(this);
        // handleIntent must run before loadData below, so that recKey is already set when the
        // first request goes out.
        handleIntent(getIntent());
        rlBg.setBackgroundResource(R.color.white);
        initTitleBar();
        initAdapter();
        initEmptyView();
        // The listener is registered before loadData so the result of the first load is not
        // missed. onDestroy removes it again.
        recModel = new AttentionRecModel(64440);
        recModel.setLoadListener(this);
        recModel.loadData(recKey, pageContext);

    }

    private void initAdapter() {
        moreAdapter = new RecAttentionAdapter(this);
        rlvRec.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rlvRec.setAdapter(moreAdapter);
    }

    private void initTitleBar() {
        //设置title栏的文本
        ctbTitle.setTitle(getResources().getString(R.string.attention_more));
        //添加关闭事件监听器
        ctbTitle.setBackClickListener(AttentionRecFinishClickListener.create(this));
    }

    /**
     * Called from the back listener built in initTitleBar; it finishes the activity.
     */
    static void handleBackClick(AttentionRecActivity activity, View view) {
        activity.finish();
    }

    @Override
    public String getActivityName() {
        return "";
    }

    private void initEmptyView() {
        ctvEmpty.showLoading(true);
        ctvEmpty.setOnClickListener(AttentionRecClickListener.create(this));
    }

    // 点击提示页面时重新加载数据
    static void handleEmptyViewClick(AttentionRecActivity activity, View view) {
        // Only reacts when isShowingError is true; otherwise the click does nothing.
        if (activity.ctvEmpty.isShowingError()) {
            // The list is hidden and the tips view is switched to loading before the request, so
            // progress shows until onLoadFinish arrives.
            activity.rlvRec.setVisibility(View.GONE);
            activity.ctvEmpty.showLoading(true);
            if (activity.moreAdapter != null) {
                activity.recModel.loadData(activity.recKey, activity.pageContext);
            }
        }
    }


    @Override
    public void onLoadFinish(ProtocolRequest request, int errorCode, boolean isSucessful, boolean hasMore) {
        // Only errorCode 0 counts as success; isSucessful and hasMore are not consulted. On
        // success, an empty or null list shows the retry tips. Otherwise the items are handed to
        // the adapter and the list is shown.
        if (errorCode == 0) {
            //数据加载成功
            if (StringUtil.isEmptyCollection(recModel.getRecList())) {
                //没有数据显示空页面
                rlvRec.setVisibility(View.GONE);
                ctvEmpty.setVisibility(View.VISIBLE);
                ctvEmpty.showRetry();
            } else {
                //添加数据，显示列表页面
                moreAdapter.setItems(recModel.getRecList());
                rlvRec.setVisibility(View.VISIBLE);
                ctvEmpty.setVisibility(View.GONE);
            }
        } else {
            //加载失败
            rlvRec.setVisibility(View.GONE);
            ctvEmpty.setVisibility(View.VISIBLE);
            // Any non-zero code shows the network error detail with the code as text, e.g.
            // errorCode -5 is shown as "-5".
            ctvEmpty.showNetworkErrorDetail(String.valueOf(errorCode));
        }
    }


    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getStringExtra("actionUrl");
        handleAction(action);
    }

    public void onDoAction(String action) {
        handleAction(action);
    }

    private void handleAction(String action) {
        // Only the attentionRec route is handled. Other routes, or a null one, leave recKey as it
        // was, and no reload is started here.
        String path = ActionManager.extractRoute(action);
        if (path != null && path.equals("attentionRec")) {
            // 若跳转为“更多推荐”页面
            HashMap<String, String> nameValueMap = ActionManager.parseQuery(action);
            if (!ListUtil.isEmptyMap(nameValueMap)) {
                String rec = nameValueMap.get("recKey");
                // A missing recKey parameter becomes an empty string rather than null, so later
                // loads never send null.
                recKey = rec == null ? "" : rec;
            } else {
                Logger.error(TAG, "doAction params is empty");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // recModel is null if the activity is destroyed before onCreate constructed it. Removing
        // the listener keeps late load results from reaching a finished activity.
        if (recModel != null) {
            recModel.removeLoadListener(this);
        }

    }
}
