/*
 * Tab view for the channel indicator: it inflates a layout holding a title and a dot, binds those
 * children with ButterKnife, and is then driven by the indicator through setTabSelected, bindData
 * and setBadgeState. bindData accepts only ChannelListItem objects and stores the item's dataKey
 * as the view's tag.
 */
package com.tencent.synopsis.main.view;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.component.protocol.bean.synopsis.ChannelListItem;
import com.tencent.synopsis.view.pagerindicator.IndicatorTabView;

public class ChannelItemView extends IndicatorTabView {

    @BindView(R.id.tv_channel)
    TextView tvChannel ;
    @BindView(R.id.fl_dot)
    FrameLayout flDot ;

    public ChannelItemView(Context context) {
        super(context);
        init(context);
    }

    public ChannelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflation must come before ButterKnife.bind, since binding looks up tv_channel and fl_dot
     * among the children just added.
     */
    private void init(Context context) {
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.view_channel_item, this);

        ButterKnife.bind(this);
    }

    @Override
    public void initView(Context context) {
        this.context = context ;
        setGravity(Gravity.CENTER);
    }

    /**
     * State 2 shows the dot, and state 3 hides it while keeping its space; any other value leaves
     * the dot as it was.
     */
    public void setBadgeState(int state) {
        switch (state) {
            case 2:
                flDot.setVisibility(View.VISIBLE);
                break;
            case 3:
                flDot.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void setTabSelected(boolean selected) {
        // Selected tabs get fake bold text plus the selected style; deselecting clears the bold
        // flag and applies the normal style.
        TextPaint paint = tvChannel.getPaint() ;
        paint.setFakeBoldText(selected);

        int style = selected ? R.style.Home_Channel_Tab_Selected: R.style.Home_Channel_Tab_Normal ;
        tvChannel.setTextAppearance(context, style);
    }

    @Override
    public void bindData(Object item) {
        // Other item types are ignored, leaving the previous title and tag in place.
        if(item instanceof ChannelListItem) {
            tvChannel.setText(((ChannelListItem) item).title);

            setTag(((ChannelListItem) item).dataKey);
        }
    }
}
