/*
 * Shows a list of actions as a popup next to an anchor view, with a pointer arrow and a scale-in
 * animation. onCreate sets up a transparent, full-width, fullscreen window and inflates the layout
 * with its two arrows. It then lets the subclass fill the list through initContent and estimates
 * the popup height from getItemCount. showNearView or showAtPosition decide whether the popup goes
 * below the anchor (top arrow) or above it (bottom arrow). They then set the window's y and dim,
 * line the arrows up with the anchor's centre, and grow the content out of the arrow's side. show
 * and dismiss act only when the unwrapped context is an Activity, and they log any exception
 * instead of throwing it.
 */
package com.tencent.synopsis.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.common.util.AndroidUtils;
import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;

public abstract class BaseActionDialog extends Dialog {

    private static final String TAG = "BaseActionDialog";

    protected Context mContext;

    /**
     * Estimated popup height, set in updateDialogHeight and used by showAtPosition to decide
     * whether the popup fits below the anchor.
     */
    private int mDialogHeight;

    /**
     * Top-left gravity makes the window's y offset count from the top of the screen, which
     * showAtPosition relies on.
     */
    private int mWindowGravity = Gravity.LEFT | Gravity.TOP;

    /**
     * A value of 0 means "use the default"; animateShow replaces it with 300 ms on first use.
     */
    private long mDurationMillis;

    /**
     * A value of 0 or less makes updateItemHeight compute a default item height from styled
     * dimensions.
     */
    private int mItemHeight;

    /**
     * When true, showAtPosition always uses the bottom arrow and leaves y as passed instead of
     * moving the popup above the anchor.
     */
    private boolean mIsShowButtomArrow = false;

    protected float mDimAmount = 0.5f;

    /**
     * Becomes true partway through onCreate; until then showAtPosition does nothing, because the
     * arrow and root views do not exist yet.
     */
    protected boolean isInited;

    protected LinearLayout mActionListView;

    protected View mArrowTop;

    protected View mArrowBottom;

    protected View mRootView;

    public BaseActionDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before initViews calls setContentView, because
        // Android rejects feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        configureWindow();
        initViews();
        isInited = true;
        // initContent runs after the views exist, so subclasses can add to mActionListView and
        // mRootView. updateItemHeight must come after it because getItemCount reads what
        // initContent created.
        initContent();
        updateItemHeight();
        setCanceledOnTouchOutside(true);
    }

    private void configureWindow() {
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // On Jelly Bean and later the layout may also extend behind the navigation bar, which
        // matches the fullscreen flag set above.
        if (AndroidUtils.isJellyBeanOrLater()) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
        // A transparent window background means only the layout's own drawing, including the
        // arrows, is visible.
        window.setBackgroundDrawableResource(R.color.transparent);
        final WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = DisplayUtils.getScreenWidth(mContext);
        window.setAttributes(attributes);
        // Window animations are turned off so the only visible entrance effect is the scale
        // animation from animateShow.
        window.setWindowAnimations(0);
    }

    private void initViews() {
        setContentView(R.layout.layout_user_action_dialog);
        mActionListView = (LinearLayout) findViewById(R.id.user_action_list);
        mArrowTop = findViewById(R.id.user_action_dialog_arrow_top);
        mArrowBottom = findViewById(R.id.user_action_dialog_arrow_bottom);
        mRootView = findViewById(R.id.root_view);
    }

    protected abstract void initContent();

    protected abstract int getItemCount();

    /**
     * Moves the anchor's centre x right by half the arrow width. For example, a centre of 540 and
     * an arrow 24 px wide give 552; alignArrows then places the arrow's right edge there.
     */
    protected int getArrowOffset(int xOffset) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mArrowTop.getLayoutParams();
        if (lp != null) {
            xOffset += lp.width / 2;
        }
        return xOffset;
    }

    /**
     * Right-aligns both arrows with a right margin of screen width minus xOffset. With a 1080 px
     * screen and an xOffset of 552, the margin is 528, so a 24 px arrow spans 528 to 552 and is
     * centred on 540.
     */
    protected void alignArrows(int xOffset) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mArrowTop.getLayoutParams();
        if (lp != null) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            lp.rightMargin = DisplayUtils.getScreenWidth(mContext) - xOffset;
        }
        lp = (RelativeLayout.LayoutParams) mArrowBottom.getLayoutParams();
        if (lp != null) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            lp.rightMargin = DisplayUtils.getScreenWidth(mContext) - xOffset;
        }
    }

    private void animateShow(int xOffset, float pivotYValue) {
        // Clearing first cancels any scale that is still running from an earlier show, so every
        // show starts again from scale 0.
        mRootView.clearAnimation();
        // The pivot is at absolute x xOffset (the arrow's edge) and at relative y 0 (top) or 1
        // (bottom), so the popup grows out of whichever arrow is visible.
        final ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1,
                Animation.ABSOLUTE, xOffset, Animation.RELATIVE_TO_SELF, pivotYValue);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        if (mDurationMillis == 0) {
            mDurationMillis = 300;
        }
        // Marshmallow and later use the full duration; older versions use half of it, for example
        // 150 ms instead of the default 300.
        if (AndroidUtils.isMarshmallowOrLater()) {
            scaleAnimation.setDuration(mDurationMillis);
        } else {
            scaleAnimation.setDuration(mDurationMillis / 2);
        }
        // Fill-after keeps the final scale of 1 once the animation ends.
        scaleAnimation.setFillAfter(true);
        mRootView.startAnimation(scaleAnimation);
    }

    private void updateItemHeight() {
        // The default item height is spacedp_16 plus twice spacedp_20. For example, if those
        // resolve to 32 and 40, each item is 32 + 80 = 112.
        if (mItemHeight <= 0) {
            mItemHeight = DisplayUtils.getStyledDimension(new int[]{R.attr.spacedp_16}, 32)
                    + DisplayUtils.getStyledDimension(new int[]{R.attr.spacedp_20}, 40) * 2;
        }
        updateDialogHeight(mItemHeight);
    }

    /**
     * The height is spacedp_6 plus one item height per item; with a spacing of 12, three items of
     * 112 give 12 + 336 = 348. This runs only in onCreate, so items added later do not change the
     * placement decision.
     */
    private void updateDialogHeight(int eachItemHeight) {
        int itemCount = getItemCount();
        mDialogHeight = DisplayUtils.getStyledDimension(new int[]{R.attr.spacedp_6}, 12) +
                itemCount * eachItemHeight;
    }

    public void showNearView(View anchor) {
        int[] position = new int[2];
        anchor.getLocationOnScreen(position);
        int y = position[1];
        // Measured sizes are 0 until the anchor has been measured, so the anchor should already be
        // laid out.
        int h = anchor.getMeasuredHeight();
        int xCenter = position[0] + anchor.getMeasuredWidth() / 2;
        showAtPosition(y, h, xCenter);
    }

    public void showAtPosition(int y, int h, int xCenter) {
        if (!isInited) return;

        Window window = getWindow();
        window.setGravity(mWindowGravity);
        final int screenHeight = DisplayUtils.getScreenHeight(mContext);

        float pivotYValue;
        // The popup flips above the anchor when it would run past the bottom of the screen. For
        // example, with y 1800, h 100, height 348 and a 1920 screen, 2248 is greater than 1920, so
        // y becomes 1800 − 348 = 1452.
        if (mIsShowButtomArrow || y + h + mDialogHeight > screenHeight) {
            if (!mIsShowButtomArrow) {
                y = y - mDialogHeight;
            }
            mArrowTop.setVisibility(View.GONE);
            mArrowBottom.setVisibility(View.VISIBLE);
            pivotYValue = 1f;
        } else {
            // Below the anchor, the popup starts 8 dp under the anchor's bottom edge; the
            // above-anchor case adds no such gap.
            y = y + h + DisplayUtils.intDpToPx(mContext, 8);
            mArrowTop.setVisibility(View.VISIBLE);
            mArrowBottom.setVisibility(View.GONE);
            pivotYValue = 0.0f;
        }

        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.y = y;
        lp.dimAmount = mDimAmount;
        window.setAttributes(lp);

        // The arrow is positioned from the anchor's centre, and animateShow uses the same xOffset
        // as its pivot.
        int xOffset = xCenter;
        xOffset = getArrowOffset(xOffset);
        alignArrows(xOffset);
        animateShow(xOffset, pivotYValue);
    }

    @Override
    public void show() {
        // One ContextWrapper level is unwrapped. The dialog is shown only when the result is an
        // Activity that is not finishing; otherwise show does nothing. Any exception is logged,
        // not thrown.
        try {
            Context context = getContext();
            if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                super.show();
            }
        } catch (Exception e) {
            Logger.info("DialogException", e + "showDialog");
        }
    }

    @Override
    public void dismiss() {
        try {
            Context context = getContext();
            if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            // Needs the same Activity base context as show and the dialog to be showing; a
            // finishing activity still gets its dialog dismissed.
            if (context instanceof Activity && isShowing()) {
                super.dismiss();
            }
        } catch (Exception e) {
            Logger.info("DialogException", e + "dismissDialog");
        }

    }
}
