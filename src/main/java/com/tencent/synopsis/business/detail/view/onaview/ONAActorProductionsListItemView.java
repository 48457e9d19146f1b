/*
 * An actor's filmography list row showing a poster, title, role text, sort tags and at most one
 * mark label, filled from ONAActorProductions through onObjectEvent. The poster's action is stored
 * as the view's tag during binding. A click on the row reads the tag back and runs the action
 * against the current top activity. Exposure is reported on bind and the operation is reported on
 * click.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAActorProductions;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.util.ONAViewUtil;
import com.tencent.synopsis.view.MarkLabelView;
import com.tencent.synopsis.view.TXImageView;

/**
 * Acts as its own click listener so that one handler serves the whole row.
 */
public class ONAActorProductionsListItemView extends RelativeLayout implements
        View.OnClickListener, ViewCallback {
    @BindView(R.id.iv_poster_image)
    TXImageView ivPosterImage;

    @BindView(R.id.tv_actor_production_name)
    TextView tvActorProductionName;

    @BindView(R.id.tv_actor_production_sort)
    TextView tvActorProductionSort;

    @BindView(R.id.tv_actor_production_act_info)
    TextView tvActorActInfo;

    @BindView(R.id.label_actor_production)
    MarkLabelView labelActorProduction;

    public ONAActorProductionsListItemView(Context context) {
        super(context);
        initView(context, null);
    }

    public ONAActorProductionsListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.ona_layout_actor_production_list_item, this);
        setBackgroundColor(getResources().getColor(R.color.white));
        // Binding must come after the inflate above so the annotated fields resolve among the
        // inflated children.
        ButterKnife.bind(this);

        setOnClickListener(this);
    }

    @Override
    public void onComponentEvent(OnViewActionClickListener clickAction) {

    }

    @Override
    public void onObjectEvent(Object object) {

        if (object instanceof ONAActorProductions) {
            ONAActorProductions data = (ONAActorProductions) object;

            if (data.poster != null) {
                // The tag is the hand-off to onClick, which casts it back to Action.
                setTag(data.poster.action);
                ivPosterImage.loadImage(data.poster.imageUrl, R.drawable.shutu_large_default);

                // 影片名
                tvActorProductionName.setText(data.poster.title);

                // 出演角色
                tvActorActInfo.setText(data.poster.subTitle);

                // 角标
                ONAViewUtil.setSortTitles(tvActorProductionSort, data.videoSorts, "", R.color.item_text_transparent);

            }

            // Only the first mark label is shown; with no labels, the label is hidden.
            if (data.markLabels != null && data.markLabels.size() > 0) {
                labelActorProduction.setLabel(data.markLabels.get(0), null);
                labelActorProduction.setVisibility(VISIBLE);
            } else {
                labelActorProduction.setLabel(null, null);
                labelActorProduction.setVisibility(GONE);
            }

            // Exposure is reported only when both the poster and its report data exist.
            if (data.poster != null && data.poster.showReport != null) {
                ReportManager.reportExpose(data.poster.showReport);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // A click does nothing when there is no action tag or no top activity; otherwise the
        // action runs first and its report is sent after.
        Action action = (Action) v.getTag();
        Activity activity = SYNApplication.getTopActivity();
        if (activity != null && action != null) {
            ActionManager.doAction2(action, activity);
            ReportManager.reportOperate(action.reportEvent);
        }
    }
}
