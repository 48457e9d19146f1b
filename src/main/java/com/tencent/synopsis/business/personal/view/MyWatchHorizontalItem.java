/*
 * Poster item for a watched entry: bind picks the title, poster image and click action from either
 * the single-video info or the series info of a VideoWatchInfo, then installs a click listener
 * built from that action. openAction runs an action against the application's top activity.
 */
package com.tencent.synopsis.business.personal.view;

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
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoWatchInfo;
import com.tencent.synopsis.view.TXImageView;

public class MyWatchHorizontalItem extends RelativeLayout {

    @BindView(R.id.tv_horizoltal_title)
    TextView tvTitle;

    @BindView(R.id.item_image)
    TXImageView txivPoster;

    public MyWatchHorizontalItem(Context context) {
        // Passes null attributes and then runs the same initialization as the two-argument
        // constructor.
        super(context, null);
        initView(context, null);
    }

    public MyWatchHorizontalItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_horizontal_item, this);
        ButterKnife.bind(this);
    }

    public void bind(VideoWatchInfo info) {
        // Stays null when type is neither 1 nor 2; then the title and poster keep what they showed
        // before, and null is still passed to the listener factory.
        Action action = null;
        // type 2: single video, type 1: whole series
        if (info.type == 2) {
            // Type 2 needs vidInfo and its commonInfo to be non-null, just as type 1 needs cidInfo
            // and its commonInfo.
            tvTitle.setText(info.vidInfo.commonInfo.title);
            txivPoster.loadImage(info.vidInfo.commonInfo.image, R.drawable.horizontal_bg);
            action = info.vidInfo.commonInfo.action;
        } else if (info.type == 1) {
            tvTitle.setText(info.cidInfo.commonInfo.title);
            txivPoster.loadImage(info.cidInfo.commonInfo.image, R.drawable.horizontal_bg);
            action = info.cidInfo.commonInfo.action;
        }
        this.setOnClickListener(ActionClickListener.create(action));
    }

    static void openAction(Action action, View view) {
        // Uses the top activity rather than the view's context; the view argument is not read.
        ActionManager.doAction2(action, SYNApplication.getTopActivity());
    }
}
