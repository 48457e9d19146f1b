/*
 * Shows an optional one-line link in a feed card. bind hides the whole view unless the link has a
 * non-empty featureTitle. Otherwise it sets a themed icon, the title and a click listener built by
 * FeedsUpdateClickListener.
 */
package com.tencent.synopsis.business.feed.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.component.protocol.bean.synopsis.LocalIconFeatureLink;
import com.tencent.synopsis.util.AppUtils;

public class FeedsUpdateView
    extends ConstraintLayout {

    @BindView(R.id.tv_link)
    TextView tvLink;

    Context context;

    public FeedsUpdateView(Context context) {
        super(context);
        initView(context);
    }

    public FeedsUpdateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.feeds_update_text, this);
        ButterKnife.bind(this);
    }

    /**
     * Static, so one value is shared by every FeedsUpdateView instance.
     */
    static long lastClickTime = 0;

    public void bind(LocalIconFeatureLink localIconFeatureLink) {
        if (localIconFeatureLink != null && !TextUtils.isEmpty(localIconFeatureLink.featureTitle)) {
            setVisibility(VISIBLE);
        } else {
            // Clears the text as well, so no earlier title stays in tvLink while the view is
            // hidden.
            tvLink.setText("");
            setVisibility(GONE);
            return;
        }

        Drawable drawable;

        // themeType 1, 2 and 3 each pick their own icon; any other value, such as 0, falls back to
        // the topic icon used for 1.
        switch (localIconFeatureLink.themeType) {
            case 1:
                drawable = getResources().getDrawable(R.drawable.update_topic_icon);
                break;
            case 2:
                drawable = getResources().getDrawable(R.drawable.update_feature_icon);
                break;
            case 3:
                drawable = getResources().getDrawable(R.drawable.update_lucida_icon);
                break;
            default:
                drawable = getResources().getDrawable(R.drawable.update_topic_icon);
                break;
        }

        if (drawable != null) {
            // setCompoundDrawables needs explicit bounds; here the icon is 12dp square, converted
            // through AppUtils.dpToPx.
            drawable.setBounds(0, 0, AppUtils.dpToPx(context, 12.0F), AppUtils.dpToPx(context, 12.0F));
            tvLink.setCompoundDrawables(drawable, null, null, null);
        }
        tvLink.setText(localIconFeatureLink.featureTitle);
        tvLink.setOnClickListener(FeedsUpdateClickListener.create(this, localIconFeatureLink));
    }
}
