/*
 * Shows a video title and, when the title does not fit, a look-all control that switches it
 * between a single ellipsized line and full multi-line text. Titles arrive through onObjectEvent,
 * bindData or a VideoPlayEvent, and all of them go through setTitleText. setTitleText defers the
 * overflow check until after the text is set. The expanded flag records which of the two states
 * the title is in; both the check and the toggle read it.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.detail.event.VideoPlayEvent;
import com.tencent.synopsis.business.detail.view.base.DetailBaseView;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONADetailVideoTitle;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;
import com.tencent.synopsis.onaview.callback.ViewCallback;

import org.greenrobot.eventbus.Subscribe;

@Deprecated
public class ONADetailVideoTitleView extends DetailBaseView implements ViewCallback {
    /**
     * Compared with the top activity in onChangeVideoInfo, so only the foreground page updates its
     * title.
     */
    private Context context;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_look_all)
    ImageView ivLookAll;
    @BindView(R.id.rl_look_all)
    RelativeLayout rlLookAll;

    public ONADetailVideoTitleView(Context context) {
        super(context);
        initView(context);
    }

    public ONADetailVideoTitleView(Context context, AttributeSet attr) {
        super(context, attr);
        initView(context);
    }

    private void initView(Context context){
        super.onPrepare();
        inflate(context, R.layout.view_ona_detail_title,this);
        this.context = context;
        ButterKnife.bind(this);
    }

    /**
     * While true, the overflow check runs, and the next toggle switches the title to multi-line
     * text and sets this to false.
     */
    private boolean expanded = true;

    @Override
    public void onComponentEvent(OnViewActionClickListener listener) {

    }

    @Override
    public void onObjectEvent(Object obj) {
        if(obj!=null&&obj instanceof ONADetailVideoTitle) {
            ONADetailVideoTitle detailVideoTitle = (ONADetailVideoTitle) obj;
            setTitleText(detailVideoTitle.title);
        }
    }

    /**
     * Only the model's type is checked; the title comes from videoInfo.commonInfo, which must be
     * non-null.
     */
    public void bindData(Object model, VideoInfo videoInfo) {
        if(model!=null&&model instanceof ONADetailVideoTitle){
            setTitleText(videoInfo.commonInfo.title);
        }
    }

    /**
     * Reads the last laid-out line. If it contains ellipsized characters, the look-all control is
     * shown and wired to toggleExpand; otherwise it is made invisible but keeps its space. Nothing
     * changes when expanded is false, when no layout exists yet or when there are no lines.
     */
    private void updateEllipsis(TextView tvDesc){
        if(expanded) {
            Layout l = tvDesc.getLayout();
            if (l != null) {
                int lines = l.getLineCount();
                if (lines > 0) {
                    if (l.getEllipsisCount(lines - 1) > 0) {
                        rlLookAll.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                toggleExpand();
                                return;
                            }
                        });
                        rlLookAll.setVisibility(View.VISIBLE);
                    } else {
                        rlLookAll.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Flips between multi-line text with no ellipsis and a single line ending in an ellipsis,
     * swapping the arrow image to match the new state.
     */
    final void toggleExpand(){
        if (expanded) {
            tvTitle.setEllipsize(null);
            tvTitle.setSingleLine(false);
            expanded = false;
            ivLookAll.setBackgroundResource(R.drawable.video_title_pull);
        } else {
            tvTitle.setEllipsize(TextUtils.TruncateAt.END);
            tvTitle.setSingleLine(true);
            expanded = true;
            ivLookAll.setBackgroundResource(R.drawable.video_title_push);
        }
    }

    private void setTitleText(String title) {
        if(tvTitle!=null){
            tvTitle.setText(title);
            // Posting makes the check run after the new text has been handed to layout. If
            // getLayout still returns null at that point, the check does nothing.
            tvTitle.post(new Runnable() {
                @Override
                public void run() {
                    updateEllipsis(tvTitle);
                }
            });
        }
    }

    @Subscribe
    public void onChangeVideoInfo(VideoPlayEvent event){
        // Reacts only in the activity on top, and needs commonInfo in the event's VideoInfo.
        if(event!=null&&event.getVideoInfo()!=null){
            if(context == SYNApplication.getTopActivity()){
                VideoInfo videoInfo = event.getVideoInfo();
                setTitleText(videoInfo.commonInfo.title);
            }
        }
    }
}
