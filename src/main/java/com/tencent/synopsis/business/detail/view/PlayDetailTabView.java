/*
 * A fixed-size tab cell of 67×39dp with a title and an optional play icon. setPlaying shows the
 * icon and starts its animation, while setStaticPlayIcon shows the same drawable without starting
 * it. Both hide the icon when given false.
 */
package com.tencent.synopsis.business.detail.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.DisplayUtils;
import com.tencent.synopsis.R;

public class PlayDetailTabView extends FrameLayout {
    @BindView(R.id.iv_title)
    ImageView ivTitle;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    /**
     * Bound to the main looper, so the animation start runs on the UI thread after the current
     * message.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;

    public PlayDetailTabView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_detail_tab, this);
        this.context = context;
        ButterKnife.bind(this);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DisplayUtils.dpToPx(67.0F), DisplayUtils.dpToPx(39.0F));
        setLayoutParams(params);
    }
    /**
     * The Boolean is unboxed, so passing null throws NullPointerException.
     */
    public void setPlaying(Boolean isPlaying) {
        if (isPlaying) {
            // Only a hidden icon is set up and started, so repeated true calls do not restart the
            // animation.
            if (ivTitle.getVisibility() != VISIBLE) {
                ivTitle.setVisibility(VISIBLE);
                ivTitle.setImageResource(R.drawable.detail_tab_play);
                // Posting defers start until the drawable is in place. The cast requires
                // detail_tab_play to be an AnimationDrawable.
                handler.post(() -> ((AnimationDrawable) ivTitle.getDrawable()).start());
            }
        } else {
            ivTitle.setVisibility(GONE);
        }
    }
    /**
     * 设置是否显示静态的播放小图标
     */
    public void setStaticPlayIcon(Boolean isPlaying) {
        if(isPlaying){
            // An icon that is already visible is left as it is, including any animation that is
            // still running.
            if (ivTitle.getVisibility() != VISIBLE) {
                ivTitle.setVisibility(VISIBLE);
                ivTitle.setImageResource(R.drawable.detail_tab_play);
            }
        }else{
            ivTitle.setVisibility(GONE);
        }
    }

}
