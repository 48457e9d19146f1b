/*
 * Panel that loads an actor's details by id and lays them out in four optional sections: title,
 * introduction, role introduction and productions list. loadActor and refresh issue a request on
 * ActorProductionsModel and register this view as its listener. onLoadFinish then fills each
 * section whose data is present, or shows a tips view for empty results and failures, and
 * unregisters itself on every path. A tips tap and a close button are wired through separate
 * listener classes.
 */
package com.tencent.synopsis.business.detail.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.detail.model.ActorProductionsModel;
import com.tencent.synopsis.business.detail.view.base.DetailBasePanelView;
import com.tencent.synopsis.component.protocol.bean.synopsis.ActorInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.ActorProductionItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.RoleInfo;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.component.reporter.api.UniverseReportWrapper;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.util.ErrorCodeRange;
import com.tencent.synopsis.view.CommonTipsView;

import java.util.ArrayList;

public class ActorProductionsPanelView extends DetailBasePanelView implements ProtocolRequest.LoadListener{

    private ActorProductionsTitleView titleView; // 主播基础信息
    private ExpandableTextView roleIntroText;// 主播饰演的角色简介
    private TextView roleHeader;// 主播饰演的角色简介标题头
    private ExpandableTextView introText;//主播基础介绍信息
    private TextView introHeader;// 简介标题
    private ActorProductionsListView  productionsListView;//主播参演作品列表
    CommonTipsView tipsView;
    private ImageButton tipsCloseButton;

    private String actorInfoId;// 查询参数
    private ActorProductionsModel  dataModel;//数据model

    public ActorProductionsPanelView(Context context) {
        super(context);
        initView(context,null);
    }

    public ActorProductionsPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context,AttributeSet attrs)
    {
        LayoutInflater.from(context).inflate(R.layout.layout_actor_production_panel_view, this);
        // contentView, a DetailBasePanelView field, is assigned before initGestures runs, and the
        // same view doubles as the title view cast below.
        contentView = findViewById(R.id.actor_title);
        initGestures();
        titleView = (ActorProductionsTitleView) contentView;
        introText = (ExpandableTextView)findViewById(R.id.actor_production_intr_text);
        roleIntroText=(ExpandableTextView)findViewById(R.id.actor_act_intr_text);
        roleHeader=(TextView)findViewById(R.id.tv_actor_act_intr_header_title);
        introHeader=(TextView)findViewById(R.id.tv_actor_production_intr_header_title);
        productionsListView=(ActorProductionsListView)findViewById(R.id.actor_productions_list_view);

        tipsView = (CommonTipsView) findViewById(R.id.tip_view);
        tipsView.setOnClickListener(new ActorProductionsPanelClickListener(this));
        tipsView.setErrorPadding(AppUtils.dpToPx(SYNApplication.getAppContext(), 70.0F), 0);
        tipsCloseButton = (ImageButton) findViewById(R.id.tips_close);
        tipsCloseButton.setOnClickListener(new ActorProductionsPanelCloseListener(this));
        dataModel=new ActorProductionsModel();
        roleIntroText.setExpandTextColor(getResources().getColor(R.color.main_text));
        introText.setExpandTextColor(getResources().getColor(R.color.main_text));
    }

    /**
     * 刷新界面数据
     */
    final void refresh()
    {
        // Does nothing until loadActor has stored an id.
        if(actorInfoId!=null)
        {
            dataModel.requestActorProductions(actorInfoId);
            dataModel.addLoadListener(this);
        }
    }


    public void loadActor(String actorInfoId)
    {
        //加载主播信息
        this.actorInfoId=actorInfoId;
        // The listener is added after every request and removed at the end of onLoadFinish, so
        // each load registers it again instead of relying on an earlier registration.
        dataModel.requestActorProductions(actorInfoId);
        dataModel.addLoadListener(this);
    }


    public void createHideAnimator() {
        showPanel(true);
        UniverseReportWrapper.reportExpose(200);
    }

    @Override
    public void onLoadFinish(ProtocolRequest request, int errCode, boolean isRefresh, boolean hasMore) {
        // errCode 0 is the success path. Any other value is treated as a failure.
        if (errCode == 0) {
            // The no-data view appears only when the result is null or all four sections are
            // empty; any one filled section shows the normal layout.
            if(dataModel.actorDetailInfo==null|| //请求结果为空
                    (isActorInfoEmpty(dataModel.actorDetailInfo.actorInfo)&&TextUtils.isEmpty(dataModel.actorDetailInfo.introduction)&&
                    isRoleInfoEmpty(dataModel.actorDetailInfo.roleInfo)&&isListEmpty(dataModel.actorDetailInfo.actorProductionItems))
            )
            {
                //都是空的显示无数据界面
                tipsView.setVisibility(VISIBLE);
                tipsCloseButton.setVisibility(VISIBLE);
                tipsView.showTips("");
            }
            else {
                // Clears the loading state and hides the tips and close button left from a
                // previous empty or failed load.
                tipsView.showLoading(false);
                tipsView.setVisibility(GONE);
                tipsCloseButton.setVisibility(GONE);
                //第一个item
                if(!isActorInfoEmpty(dataModel.actorDetailInfo.actorInfo))
                {
                    titleView.bind(dataModel.actorDetailInfo);
                    titleView.setVisibility(VISIBLE);
                }
                else
                    titleView.setVisibility(GONE);

                //第二个item
                if(!TextUtils.isEmpty(dataModel.actorDetailInfo.introduction)) {

                    introText.setFullText(dataModel.actorDetailInfo.introduction);
                    introText.setVisibility(VISIBLE);
                    // The expand listener is set again each time the intro is shown, and exposure
                    // 201 is reported only when this section is visible.
                    introText.setExpandListener(new ActorProductionsIntroExpandListener(this));
                    introHeader.setVisibility(VISIBLE);
                    //曝光上报
                    UniverseReportWrapper.reportExpose(201);
                }
                else {
                    introText.setVisibility(GONE);
                    introHeader.setVisibility(GONE);
                }
                //第三个item
                if(!isRoleInfoEmpty(dataModel.actorDetailInfo.roleInfo))
                {
                    RoleInfo roleInfo = dataModel.actorDetailInfo.roleInfo;
                    StringBuilder headerBuffer = new StringBuilder();
                // The header is the role title string, two spaces, then the roles joined by "/".
                // Example: roles ["A", "B"] give "<title>  A/B". With no roles, the header is set
                // to empty text but is still made visible.
                if (roleInfo.roles != null && roleInfo.roles.size() > 0) //没有值则不显示
                {
                    headerBuffer.append(getResources().getString(R.string.video_detail_actor_role_intro_title)).append("  ");
                    int count = roleInfo.roles.size();
                    for (int i = 0; i < count; i++) {
                        headerBuffer.append(roleInfo.roles.get(i));
                        if (i != roleInfo.roles.size() - 1) { //最后一个不加分割
                            headerBuffer.append("/");
                        }
                    }
                }
                roleHeader.setText(headerBuffer.toString());
                roleIntroText.setFullText(roleInfo.roleIntroduction);
                roleIntroText.setVisibility(VISIBLE);
                roleIntroText.setExpandListener(new ActorProductionsRoleIntroExpandListener(this));
                roleHeader.setVisibility(VISIBLE);
                UniverseReportWrapper.reportExpose(202);
                 }
                else {
                    roleIntroText.setVisibility(GONE);
                    roleHeader.setVisibility(GONE);
                }
                //第四个item
                if(!isListEmpty(dataModel.actorDetailInfo.actorProductionItems)) {

                    // setData is reached only with a non-empty production list, so the list view
                    // never receives a null info from here.
                    productionsListView.setData(dataModel.actorDetailInfo);
                    productionsListView.setVisibility(VISIBLE);
                }
                else {
                    productionsListView.setVisibility(GONE);
                }
            }
        }
        else{//请求失败
            // Failure path: codes that ErrorCodeRange.isErrorCode rejects show the no-network
            // view, and all others show a retry view.
            tipsView.showLoading(false);
            tipsView.setVisibility(VISIBLE);
            tipsCloseButton.setVisibility(VISIBLE);
            if (!ErrorCodeRange.isErrorCode(errCode)) {
                tipsView.showNoNet();
            } else {
                tipsView.showRetry();
            }
        }
        // Unregistering on every path pairs with the addLoadListener call made for each request.
        dataModel.removeLoadListener(this);
    }


    private boolean isListEmpty(ArrayList<ActorProductionItem> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Role info needs a non-empty roleIntroduction; roles alone do not count.
     */
    private boolean isRoleInfoEmpty(RoleInfo roleInfo) {
        return roleInfo == null || TextUtils.isEmpty(roleInfo.roleIntroduction);
    }

    /**
     * An actor counts as empty only when it is null or has neither a face image URL nor a name;
     * either one alone is enough to show the title view.
     */
    private boolean isActorInfoEmpty(ActorInfo actorInfo) {
        return actorInfo == null || (TextUtils.isEmpty(actorInfo.faceImageURL) && TextUtils.isEmpty(actorInfo.name));
    }

}
