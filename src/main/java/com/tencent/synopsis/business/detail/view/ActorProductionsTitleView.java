/*
 * Header view for one actor's detail page. `bind()` fills in the avatar, the name and an optional
 * theme tag, and wires the tag, the avatar and the text area to the theme action. After the next
 * layout pass it fits as many production titles as the width allows beside the tag. The layout
 * listener and `fillProductionsText` share `maxTextWidth`. `fillProductionsText` hides the text
 * while that width is not positive, so it only shows text when called after layout has set it.
 */
package com.tencent.synopsis.business.detail.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.AndroidUtils;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.feed.view.ThemeTagTextView;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.ActorDetailInfo;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.view.TXImageView;

import java.util.List;

public class ActorProductionsTitleView extends RelativeLayout {
    /**
     * Kept so the click lambdas can pass it to `ActionManager.doAction`.
     */
    Context context;
    @BindView(R.id.tv_actor_name)
    TextView tvActorName;

    @BindView(R.id.tv_actor_detail_info)
    TextView tvActorDetailInfo;
    @BindView(R.id.iv_actor_avatar)
    TXImageView ivActorAvatar;
    @BindView(R.id.tv_theme_bottom)
    ThemeTagTextView themeTagTextView;

    @BindView(R.id.rl_text)
    RelativeLayout rlText;
    //用于保存文本最大宽度
    int maxTextWidth;

    public ActorProductionsTitleView(Context context) {
        super(context);
        init(context, null);
    }

    public ActorProductionsTitleView(Context context, AttributeSet attr) {
        super(context, attr);
        init(context, attr);
    }

    /**
     * Inflation must come before `ButterKnife.bind`, since the bound ids only exist in the
     * inflated layout.
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_actor_productions_title_view, this);
        ButterKnife.bind(this);

    }

    /**
     * A null info does nothing, so the view keeps whatever the last bind showed.
     */
    public void bind(ActorDetailInfo actorDetailInfo) {
        if (actorDetailInfo != null) {

            // An empty URL is only logged; `loadImage` still runs below with `head_place_holder`
            // as placeholder.
            if (TextUtils.isEmpty(actorDetailInfo.actorInfo.faceImageURL)) {
                Logger.debug("ActorProductionsTitleView", "imageUrl -- null");

            }
            ivActorAvatar.loadImage(actorDetailInfo.actorInfo.faceImageURL, R.drawable.head_place_holder);

            tvActorName.setText(actorDetailInfo.actorInfo.name);
            // The tag is shown only when `themeAction` exists and has a non-empty title. The tag,
            // avatar and text area then all fire the same action, and the show report is sent on
            // each bind that takes this branch.
            if (actorDetailInfo.themeAction != null && !TextUtils.isEmpty(actorDetailInfo.themeAction.title)) {
                themeTagTextView.setVisibility(VISIBLE);
                themeTagTextView.setDrawableTag(getResources().getDrawable(R.drawable.actor_theme_more),
                        actorDetailInfo.themeAction.title);
                themeTagTextView.setOnClickListener(v -> ActionManager.doAction(actorDetailInfo.themeAction.action, context));
                ivActorAvatar.setOnClickListener(v -> ActionManager.doAction(actorDetailInfo.themeAction.action, context));
                rlText.setOnClickListener(v -> ActionManager.doAction(actorDetailInfo.themeAction.action, context));
                ReportManager.reportOperate(actorDetailInfo.themeAction.showReport);
            } else {

                // Hides the theme tag and clears the tag, avatar and text click listeners so a
                // reused view no longer opens the previous actor's theme action.
                themeTagTextView.setVisibility(GONE);
                themeTagTextView.setOnClickListener(null);
                ivActorAvatar.setOnClickListener(null);
                rlText.setOnClickListener(null);
            }
            // Widths are zero until layout, so measuring waits for a global layout callback. The
            // listener removes itself on its first call, so it runs once per bind, and each bind
            // adds a fresh one.
            themeTagTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // 布局完成后根据可用宽度填充作品列表
                    themeTagTextView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // For example, with `rlText` 600px wide and a visible tag of 150px,
                    // `maxTextWidth` is 450; with the tag gone it is 600.
                    maxTextWidth = rlText.getWidth()
                            - (themeTagTextView.getVisibility() == VISIBLE ? themeTagTextView.getWidth() : 0);
                    fillProductionsText(tvActorDetailInfo, actorDetailInfo.basicInfos);
                }
            });
        }

    }

    /**
     * Joins entries with " / " for as long as the measured string stays narrower than
     * `maxTextWidth`. It stops at the first empty entry, or at the first entry that would not fit,
     * and keeps the entries before it.
     */
    void fillProductionsText(TextView textview, List<String> productions) {
        if (ListUtil.isEmpty(productions)
                || !AndroidUtils.isHoneycombOrLater() || maxTextWidth <= 0) {
            // Hiding leaves the previous text in place; only visibility changes.
            textview.setVisibility(View.GONE);
        } else {
            StringBuilder productionsSb = new StringBuilder();
            TextPaint textPaint = new TextPaint();
            // Measuring uses a fresh paint at a fixed 12dp, not the TextView's own paint.
            textPaint.setTextSize(AppUtils.dpToPx(SYNApplication.getAppContext(), 12));
            for (int i = 0; i < productions.size(); i++) {
                if (TextUtils.isEmpty(productions.get(i))) {
                    break;
                }
                // Worked example with `maxTextWidth` 300: "A" measures 100 and "A / B" 250, both
                // kept; "A / B / C" measures 320, so the result is "A / B". A width exactly equal
                // to the limit is rejected.
                float width = textPaint.measureText(productionsSb.toString() + (i == 0 ? "" : " / ") + productions.get(i));
                if (width < maxTextWidth) {
                    productionsSb.append(i == 0 ? "" : " / ").append(productions.get(i));
                } else {
                    break;
                }
            }
            textview.setText(productionsSb.toString());
            textview.setVisibility(VISIBLE);
        }
    }

}
