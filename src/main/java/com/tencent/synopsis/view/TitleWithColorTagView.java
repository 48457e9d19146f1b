/*
 * Compound view that shows a title beside an optional source tag and a publish-state icon.
 * initView inflates the layout, binds the child views and reads size, color, bold and tag-mode
 * attributes; tag mode 1 later routes every tag update to the text view, and any other mode to the
 * icon. The three setters follow different visibility rules. setTitle(String) hides the whole view
 * for an empty title and clears the tag, setTitle(String, int) hides it only when the title is
 * empty and the tag is 0, and setTitleWithState always shows it and also sets the state icon.
 */
package com.tencent.synopsis.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.ResourceIds;
import com.tencent.synopsis.util.AppUtils;

public class TitleWithColorTagView extends RelativeLayout {

    @BindView(R.id.iv_tag)
    ImageView ivTag;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_publish_state)
    ImageView ivPublishState;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.rl_tag)
    RelativeLayout rlTag;


    /**
     * Text sizes are pixel values applied with COMPLEX_UNIT_PX; without attributes they stay 0,
     * and so do the colors and fakeBold.
     */
    private float titleSize;
    private int titleColor;
    private boolean fakeBold;

    private int tagMode;

    private float tagSize;
    private int tagColor;
    /**
     * Left padding in pixels (6dp) placed before the publish-state icon; it is set at the end of
     * initView.
     */
    private int tagPadding=0;


    private Context context;

    public TitleWithColorTagView(Context context) {
        super(context);
        initView(context, null);
    }

    public TitleWithColorTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_title_color_tag, this);
        // Binding must follow inflation so the annotated fields resolve to children of this
        // layout.
        ButterKnife.bind(this);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.TitleWithColorTagView);
            // Index 0 is title size (default 16dp), 1 title color, 2 the bold flag (default on), 5
            // tag mode (default 0, icon), 4 tag size (default 12dp) and 3 tag color.
            titleSize = typedArray
                    .getDimensionPixelSize(0,
                            AppUtils.dpToPx(context, 16.0F));
            titleColor = typedArray.getColor(1,
                    getResources().getColor(R.color.cp_title));
            fakeBold = typedArray.getBoolean(2,
                    true);

            tagMode = typedArray.getInt(5, 0);
           tagSize = typedArray.getDimensionPixelSize(4,
                            AppUtils.dpToPx(context, 12.0F));
           tagColor = typedArray.getColor(3,
                    getResources().getColor(R.color.publish_source_text));
            typedArray.recycle();
        }
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        tvTitle.getPaint().setFakeBoldText(fakeBold);
        tvTitle.setTextColor(titleColor);
        tvTag.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagSize);
        tvTag.setTextColor(tagColor);
        tagPadding = AppUtils.dpToPx(context,6.0F);
    }

    /**
     * Any non-empty title resets the tag to none, hiding both tag views.
     */
    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            tvTitle.setText("");
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            tvTitle.setText(title);
            tvTitle.setVisibility(VISIBLE);
            updateTag(0);
        }
    }

    /**
     * An empty title with a non-zero tag keeps the view visible with only the tag; for example,
     * ("", 2) shows tag 2 and no title.
     */
    public void setTitle(String title,int tag) {
        setVisibility(VISIBLE);

        if (TextUtils.isEmpty(title)) {
            tvTitle.setText("");
            tvTitle.setVisibility(GONE);
            if(tag== 0){
                setVisibility(GONE);
            }
        } else {
            tvTitle.setText(title);
            tvTitle.setVisibility(VISIBLE);
        }
        updateTag(tag);
    }

    /**
     * Unlike setTitle, this keeps the view visible even with an empty title and tag 0.
     */
    public void setTitleWithState(String title, int tag, int publishState) {
        if (TextUtils.isEmpty(title)) {
            tvTitle.setText("");
            tvTitle.setVisibility(GONE);
        } else {
            tvTitle.setText(title);
            tvTitle.setVisibility(VISIBLE);
        }
        setVisibility(VISIBLE);
        updateTag(tag);
        // 1: under review, 2: verification failed
        switch (publishState) {
            case 1:
                ivPublishState.setPadding(tagPadding,0,0,0);
                ivPublishState.setImageResource(R.drawable.publish_under_review);
                ivPublishState.setVisibility(View.VISIBLE);
                break;
            case 2:
                ivPublishState.setPadding(tagPadding,0,0,0);
                ivPublishState.setImageResource(R.drawable.publish_verify_fail);
                ivPublishState.setVisibility(View.VISIBLE);
                break;
            // Unknown states clear the image and use INVISIBLE, so the icon keeps its space in the
            // layout.
            default:
                ivPublishState.setImageResource(0);
                ivPublishState.setVisibility(View.INVISIBLE);
        }
    }

    // tag mode 1 shows the tag as text, otherwise as an icon
    private void updateTag(int tag) {
        if (tagMode == 1) {
            updateTagText(tag);
        } else {
            updateTagIcon(tag);
        }
    }


    /**
     * Hides the icon first so only the text tag can show; tags 1 and 2 pick their strings, and
     * anything else hides the text as well.
     */
    private void updateTagText(int tag) {
        ivTag.setVisibility(GONE);
        switch (tag) {
            case 1:
                tvTag.setVisibility(VISIBLE);
                tvTag.setText(getResources().getString(R.string.publish_share));
                break;
            case 2:
                tvTag.setVisibility(VISIBLE);
                tvTag.setText(getResources().getString(R.string.publish_origin));
                break;
            default:
                tvTag.setVisibility(GONE);
                break;
        }
    }

    /**
     * Mirrors updateTagText: it hides the text tag and shows an icon only for tags 1 and 2.
     */
    private void updateTagIcon(int tag) {
        tvTag.setVisibility(GONE);
        switch (tag) {
            case 1:
                ivTag.setVisibility(VISIBLE);
                ivTag.setImageResource(R.drawable.source_share_icon);
                break;
            case 2:
                ivTag.setVisibility(VISIBLE);
                ivTag.setImageResource(R.drawable.source_publish_icon);
                break;
            default:
                ivTag.setVisibility(GONE);
                break;
        }
    }
}
