/*
 * Card view for a video category. It inflates its layout and binds its child views on
 * construction. When handed an ONADetailVideoCategory it fills up to three posters, the title and
 * the subtitle, wires a click that runs the category action, applies padding and reports a show
 * event. Null or any other type is ignored. Each call rebinds every field and replaces the click
 * listener, so one view can be reused for new data.
 */
package com.tencent.synopsis.business.dailyselection.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONADetailVideoCategory;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoCategoryInfo;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.view.RoundRelativeLayout;
import com.tencent.synopsis.view.TXImageView;

public class SYNDetailVideoCategoryView extends FrameLayout implements ViewCallback {

    @BindView(R.id.tiv_middle_image)
    TXImageView txivMiddlePoster;
    @BindView(R.id.tiv_left_image)
    TXImageView txivLeftPoster;
    @BindView(R.id.tiv_right_image)
    TXImageView txivRightPoster;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.rrl_middle)
    RoundRelativeLayout rrlMiddle;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;

    public SYNDetailVideoCategoryView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with attachToRoot true makes this FrameLayout the parent of the layout, and
        // the bind has to come after it so the annotated fields find the inflated views.
        LayoutInflater.from(context).inflate(R.layout.layout_short_video_category_item, this, true);
        ButterKnife.bind(this);
    }

    @Override
    public void onComponentEvent(OnViewActionClickListener callback) {

    }

    @Override
    public void onObjectEvent(Object obj) {
        if(obj == null || !(obj instanceof ONADetailVideoCategory)){
            return;
        }
        ONADetailVideoCategory onaDetailVideoCategory = (ONADetailVideoCategory) obj;
        VideoCategoryInfo info = onaDetailVideoCategory.categoryInfo;
        // Posters fill the middle, left and right slots in list order, and slots without an image
        // are hidden. For example, two images fill only the middle and left
        // slots.
        txivMiddlePoster.setVisibility(info.images.size() > 0 ? VISIBLE : INVISIBLE);
        txivLeftPoster.setVisibility(info.images.size() > 1 ? VISIBLE : INVISIBLE);
        txivRightPoster.setVisibility(info.images.size() > 2 ? VISIBLE : INVISIBLE);
        if (info.images.size() > 0) {
            txivMiddlePoster.loadImage(info.images.get(0), R.drawable.vertical_bg);
            // The middle poster is raised above its siblings so it draws over the side posters.
            txivMiddlePoster.bringToFront();
        }
        if (info.images.size() > 1) {
            txivLeftPoster.loadImage(info.images.get(1), R.drawable.vertical_bg);
        }
        if (info.images.size() > 2) {
            txivRightPoster.loadImage(info.images.get(2), R.drawable.vertical_bg);
        }
        tvTitle.setText(info.title);
        tvNum.setText(info.subtitle);
        rlRoot.setOnClickListener(CategoryClickListener.create(this, info));
        // Left and right are forced to 0 before padding is applied, so only the data's top and
        // bottom take effect; this also changes the data object itself.
        onaDetailVideoCategory.padding.left = 0;
        onaDetailVideoCategory.padding.right = 0;
        PaddingUtils.applyPadding(this, onaDetailVideoCategory.padding);
        // A show report is sent on every bind, including repeated binds of the same data.
        ReportManager.reportEventBean(onaDetailVideoCategory.showReport);
    }
}
