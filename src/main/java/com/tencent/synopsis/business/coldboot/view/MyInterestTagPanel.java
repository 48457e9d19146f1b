/*
 * Shows up to six interest titles in fixed circular slots from an inflated layout, beside an
 * avatar loaded for the logged-in id. bindTags fills the first slots from the adapter, hides the
 * rest and replays a staggered layout animation on the slot container. How many slots show depends
 * on the measured height, which is still 0 when setAdapter runs before layout, so binding is
 * redone at the first non-zero height.
 */
package com.tencent.synopsis.business.coldboot.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.common.account.LoginManager;
import com.tencent.common.util.DisplayUtils;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.protocol.bean.synopsis.TagOfInterest;
import com.tencent.synopsis.view.BitmapHelper;
import com.tencent.synopsis.view.TXImageView;

public class MyInterestTagPanel extends FrameLayout {

    /**
     * Sized from TAG_VIEW_IDS even though that array is declared below, because static fields are
     * initialised before any instance field.
     */
    private CircleTextImageView[] tagViews = new CircleTextImageView[TAG_VIEW_IDS.length];
    private BubbleLayout.BubbleAdapter adapter;
    private RelativeLayout tagContainer;
    private TXImageView avatar;

    private static final int[] TAG_VIEW_IDS = new int[]{
      R.id.iv_1, R.id.iv_2, R.id.iv_3,
      R.id.iv_4, R.id.iv_5, R.id.iv_6
    };

    public MyInterestTagPanel(@NonNull Context context) {
        this(context, null);
    }

    public MyInterestTagPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyInterestTagPanel(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context)
                .inflate(R.layout.layout_saved_interest_tags_view, this);
        tagContainer = (RelativeLayout) findViewById(R.id.rl_tags);

        avatar = (TXImageView) findViewById(R.id.iv_avatar);
        setUpLayoutAnimation();
        // Each slot gets white 16sp text and its own press animation, and stays hidden until
        // bindTags shows it.
        for (int i = 0; i < TAG_VIEW_IDS.length; i++) {
            tagViews[i] = (CircleTextImageView) findViewById(TAG_VIEW_IDS[i]);
            CircleTextImageView tagView = tagViews[i];
            tagView.setTextSize(16);
            tagView.setTextColor(Color.WHITE);
            tagView.setOnClickListener(TagClickListener.create(tagView, context));
            tagView.setVisibility(GONE);
        }

        BitmapHelper.loadImage(avatar, LoginManager.getInstance().getLoginId(), R.drawable.head_place_holder);
    }

    public void setAdapter(BubbleLayout.BubbleAdapter adapter) {
        this.adapter = adapter;
        if (this.adapter != null) {
            // Before the first layout the measured height is 0, so this takes the short-screen
            // path; onSizeChanged binds again with the real height.
            bindTags();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldh == 0 && h != 0 && adapter != null) {
            // First real size: bind again now that the measured height is known.
            bindTags();
        }
    }

    private void setUpLayoutAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.bubble_show);
        animation.setInterpolator(new OvershootInterpolator(2.0f));

        LayoutAnimationController controller = new LayoutAnimationController(animation);
        // Slots in the container animate in child order, each starting 0.3 of the animation's
        // duration after the previous one.
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        controller.setDelay(0.3f);
        this.tagContainer.setLayoutAnimation(controller);
    }

    private void bindTags() {
        if (adapter != null) {
            int n = Math.min(adapter.getCount(), tagViews.length);
            // Below 367dp of measured height only three slots are used. Example: five items show
            // five slots on a tall panel but three on a short one.
            final boolean isShortScreen = getMeasuredHeight() < DisplayUtils.dpToPxSafe(getContext(), 367.0f);
            if (isShortScreen) {
                // show three bubbles only
                n = Math.min(n, 3);
                Logger.error("zcold.MyInterestTagPanel", "short screen, show three bubbles only.");
            }

            for (int i = 0; i < n; i++) {
                TagOfInterest tag = this.adapter.getItem(i);
                // A null item leaves its slot as it was, neither shown nor hidden.
                if (tag != null) {
                    tagViews[i].setText(tag.title);
                    tagViews[i].setVisibility(VISIBLE);
                }
            }

            // hide other holder
            for (int i = n; i < tagViews.length; i++) {
                tagViews[i].setVisibility(GONE);
            }

            // Replays the container's animation each time the tags are bound.
            tagContainer.startLayoutAnimation();
        }
    }
}
