/*
 * A row of large share buttons, one for each SharePlatform value. Each button is inflated from a
 * shared layout, given its platform's icon and label, and tagged with its platform. A click goes
 * to an outside OnShareClickListener if one is set. Otherwise it goes to handleClick, which reads
 * the tag and dispatches through ShareFacade using shareObj if set, else reqInfo. hideButton and
 * hideSubscript find buttons by that same tag. XML attributes, when present, set each button's
 * text color and padding.
 */
package com.tencent.synopsis.business.share.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.util.DisplayUtils;
import com.tencent.synopsis.R;
import com.tencent.synopsis.ResourceIds;
import com.tencent.synopsis.business.share.bean.ShareObj;
import com.tencent.synopsis.business.share.bean.ShareReqInfo;
import com.tencent.synopsis.business.share.facade.ShareFacade;
import com.tencent.synopsis.business.share.sharer.Sharer;
import com.tencent.synopsis.business.share.sharer.ShareListener;
import com.tencent.synopsis.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class BigIcoShareView extends LinearLayout implements View.OnClickListener {

    /**
     * Every button that createButton builds, in SharePlatform declaration order.
     */
    private List<RelativeLayout> buttonViews;

    private ShareReqInfo reqInfo;
    private ShareObj shareObj;

    private ShareListener listener;
    private OnShareClickListener clickListener;

    /**
     * Each view instance creates its own ShareFacade and dispatches through it.
     */
    private ShareFacade shareDispatcher = new ShareFacade();

    public BigIcoShareView(Context context) {
        super(context);
        init(context, null);
    }

    public BigIcoShareView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.layout_big_ico_share_view, this);

        final View viewPadding = new View(context);           // 在按钮前加一个5dp宽的占位 view
        LayoutParams lpPadding = new LayoutParams(DisplayUtils.dpToPxDefault(5.0F), 0);
        viewPadding.setLayoutParams(lpPadding);
        addView(viewPadding);

        buttonViews = new ArrayList<>();

        // values() produces one button for each enum constant, in declaration order. A new
        // constant therefore needs its own case in createButton's switch, because otherwise its
        // drawable and string IDs stay 0.
        Sharer.SharePlatform[] platforms = Sharer.SharePlatform.values();
        for (Sharer.SharePlatform platform : platforms) {
            RelativeLayout button = createButton(context, layoutInflater, platform, attrs);
            addView(button);
        }
    }

    /**
     * Returns null when platform or inflater is null. Otherwise it inflates button_dynamic_share
     * with no parent, so the caller must add the result. It also sets a 48dp top icon and a label,
     * tags the button with its platform and makes this view its click listener.
     */
    private RelativeLayout createButton(Context context, LayoutInflater layoutInflater, Sharer.SharePlatform platform, AttributeSet attrs) {
        RelativeLayout view = null;

        if (platform == null || layoutInflater == null) {
            return view;
        }

        view = (RelativeLayout) layoutInflater.inflate(R.layout.button_dynamic_share, null);

        TextView btnShare = (TextView) view.findViewById(R.id.bt_share);
        ImageView shareSubscript = (ImageView) view.findViewById(R.id.iv_share_subscript);

        int drawableId = 0;
        int stringId = 0;
        switch (platform) {
            case SINA_WEIBO:
                drawableId = R.drawable.common_share_weibo_button;
                stringId = R.string.share_button_weibo;
                break;
            case WEI_XIN:
                drawableId = R.drawable.common_share_wechat_button;
                stringId = R.string.share_button_wechat;
                break;
            case WEI_XIN_CIRCLE:
                drawableId = R.drawable.common_share_friend_memonent_button;
                stringId = R.string.share_button_friends_moment;
                break;
            case QQ_FRIEND:
                drawableId = R.drawable.common_share_qq_button;
                stringId = R.string.share_button_qq;
                break;
            case QQ_ZONE:
                drawableId = R.drawable.common_share_qzone_button;
                stringId = R.string.share_button_qzone;
                break;
            case SU_KAN:
                drawableId = R.drawable.common_share_dynamics_button;
                stringId = R.string.share_button_sukan;
                break;
            case COPY:
                drawableId = R.drawable.common_share_copy_button;
                stringId = R.string.share_button_copy;
                break;
            default:
                break;
        }

        btnShare.setText(stringId);
        Drawable topDrawable = getResources().getDrawable(drawableId);
        topDrawable.setBounds(0, 0, DisplayUtils.dpToPxDefault(48.0F), DisplayUtils.dpToPxDefault(48.0F));
        btnShare.setCompoundDrawables(null, topDrawable, null, null);

        // This tag is the key that findViewWithTag uses in hideButton and hideSubscript, and the
        // value that handleClick casts back to a platform.
        view.setTag(platform);

        // Attributes are read only when the view is inflated from XML. The code reads index 0 as
        // text color, 2 as left padding (default 11dp), 3 as right (0dp) and 1 as bottom (24dp);
        // top padding is always 0. recycle must follow the reads.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.bigIcoShareView);
            int defaultButtonTextColor = context.getResources().getColor(R.color.theme_script);

            int textColor = typedArray.getColor(0, defaultButtonTextColor);
            int left = (int) typedArray.getDimension(2, AppUtils.dpToPx(context, 11.0F));
            int top = 0;
            int right = (int) typedArray.getDimension(3, AppUtils.dpToPx(context, 0.0F));
            int bottom = (int) typedArray.getDimension(1, AppUtils.dpToPx(context, 24.0F));
            view.setPadding(left, top, right, bottom);
            btnShare.setTextColor(textColor);
            typedArray.recycle();
        }

        view.setOnClickListener(this);
        buttonViews.add(view);
        return view;
    }

    /**
     * GONE takes the button out of the layout so that the remaining buttons close up; a platform
     * that has no button is ignored.
     */
    public void hideButton(Sharer.SharePlatform platform) {
        if (platform == null) {
            return;
        }

        RelativeLayout button = (RelativeLayout) findViewWithTag(platform);
        if(button != null){
            button.setVisibility(GONE);
        }
    }

    /**
     * INVISIBLE hides the badge but keeps its space, so the button's size stays the same.
     */
    public void hideSubscript(Sharer.SharePlatform platform) {
        if (platform == null) {
            return;
        }

        RelativeLayout button = (RelativeLayout) findViewWithTag(platform);
        if(button != null && button.findViewById(R.id.iv_share_subscript) != null){
            button.findViewById(R.id.iv_share_subscript).setVisibility(INVISIBLE);
        }
    }

    public void setShareObj(ShareObj shareObj) {
        this.shareObj = shareObj;
    }

    public void setReqInfo(ShareReqInfo reqInfo) {
        this.reqInfo = reqInfo;
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    public void setOnShareClickListener(OnShareClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * An outside click listener replaces the built-in share entirely; it can call handleClick
     * itself to keep the default behavior.
     */
    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onShareClick(v);
        } else {
            handleClick(v);
        }
    }

    /**
     * shareObj takes priority over reqInfo. With neither set nothing is shared, yet
     * listener.onShareButtonClick still fires, possibly with a null reqInfo. That callback runs
     * after dispatch has started.
     */
    public void handleClick(View v)
    {
        Sharer.SharePlatform sharePlatform = (Sharer.SharePlatform) v.getTag();
        if (shareObj != null) {
            shareDispatcher.shareObj(shareObj, sharePlatform, listener);
        } else if (reqInfo != null) {
            shareDispatcher.share(reqInfo, sharePlatform, listener);
        }

        if (this.listener != null) {
            this.listener.onShareButtonClick(sharePlatform, reqInfo);
        }
    }


    /**
     * Lets a host take over button clicks; the View it receives is the clicked button, whose tag
     * is its SharePlatform.
     */
    public interface OnShareClickListener {

        void onShareClick(View v);
    }
}
