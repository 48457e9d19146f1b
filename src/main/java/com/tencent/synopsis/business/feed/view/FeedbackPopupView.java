/*
 * Feed-item popup offering a feedback option and a report option, driven by menu items of type 1
 * and 2. showNearAnchor asks FeedbackStateManager whether a popup may show, then calls
 * computeLocation. That step measures the popup, decides between above and below the anchor, and
 * through updateArrow sets the arrow, the background corners and animationStyle. showAtLocation
 * then displays the popup and calls showOverlay, which dims the activity's decor view, reports
 * exposure and sets the manager's showing flag. dismiss undoes the overlay and clears the flag.
 * Choosing an option runs its handler and then always dismisses.
 */
package com.tencent.synopsis.business.feed.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.common.account.LoginManager;
import com.tencent.common.util.DisplayUtils;
import com.tencent.common.util.StringUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.feed.FeedbackStateManager;
import com.tencent.synopsis.business.feed.onaview.ONAFeedsFallView;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.MenuItem;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.member.ui.LoginFloatActivity;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.util.ToastUtil;

import java.util.ArrayList;

public class FeedbackPopupView extends PopupWindow implements View.OnClickListener {

    /**
     * The last menu item of type 1, or null if there is none; null hides the feedback text and its
     * divider.
     */
    private MenuItem feedbackItem;
    /**
     * The last menu item of type 2, or null if there is none; the report text is shown either way.
     */
    private MenuItem reportItem;
    private Context context;
    private String vid;
    private GradientDrawable arrowBackground;
    private int popupHeight;
    private View contentView;
    private int cornerRadius;
    private ImageView arrowTop;
    private ImageView arrowBottom;
    private ConstraintLayout textContainer;
    private ONAFeedsFallView.OnFeedActionListener listener;
    private int listenerPosition;
    /**
     * Package-private so FeedbackAnimationRunnable can restore it after a delayed reset; written
     * only by updateArrow.
     */
    int animationStyle;
    private com.badoo.mobile.util.WeakHandler handler;
    /**
     * Created once on first show and reused; it is added to the decor view on each show and
     * removed by dismiss.
     */
    private FrameLayout overlayView;

    public FeedbackPopupView(Context context, String vid, ArrayList<MenuItem> menuItems) {
        this.context = context;
        this.vid = vid;
        // The order matters: initView sets contentView, which bindViews reads, and bindMenuItems
        // must fill feedbackItem before bindViews sets visibility from it.
        initView();
        bindMenuItems(menuItems);
        bindViews();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            contentView = inflater.inflate(R.layout.layout_feedback_view, null);
            setContentView(contentView);
            // Screen width minus 48 dp. For example, on a 1080 px screen where 48 dp is 144 px,
            // the popup is 936 px wide.
            setWidth(AppUtils.getScreenWidth(context) - AppUtils.dpToPx(context, 48.0F));
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // A focusable, outside-touchable PopupWindow is dismissed by a touch outside it, which
            // runs the overridden dismiss and removes the overlay.
            setFocusable(true);
            setOutsideTouchable(true);
            arrowBackground = new GradientDrawable();
            arrowBackground.setColor(Color.WHITE);
            // Used both for the rounded corners and as the overlap between the popup and its
            // anchor in computeLocation.
            cornerRadius = DisplayUtils.dpToPxDefault(4.0F);
            handler = new com.badoo.mobile.util.WeakHandler();
        }
    }

    private void bindMenuItems(ArrayList<MenuItem> menuItems) {
        // A null or empty list leaves both items null, so only the report option shows.
        if (!StringUtil.isEmptyCollection(menuItems)) {
            for (MenuItem item : menuItems) {
                // Types other than 1 and 2 are ignored; a later item of the same type replaces an
                // earlier one.
                if (item.type == 1) {
                    feedbackItem = item;
                }
                if (item.type == 2) {
                    reportItem = item;
                }
            }
        }
    }

    private void bindViews() {
        arrowTop = contentView.findViewById(R.id.iv_triangle_top);
        arrowBottom = contentView.findViewById(R.id.iv_triangle_bottom);
        textContainer = contentView.findViewById(R.id.ctl_feedback_text);

        contentView.findViewById(R.id.tv_feed_report).setOnClickListener(this);
        TextView tvFeedback = contentView.findViewById(R.id.tv_feed_feedback);
        tvFeedback.setOnClickListener(this);
        tvFeedback.setVisibility(feedbackItem == null ? View.GONE : View.VISIBLE);
        contentView.findViewById(R.id.fl_feedback_line).setVisibility(feedbackItem != null ? View.VISIBLE : View.GONE);
    }

    public void setListener(ONAFeedsFallView.OnFeedActionListener listener, int position) {
        this.listener = listener;
        this.listenerPosition = position;
    }

    @Override
    public void onClick(View view) {
        // Any id, known or not, ends in dismiss, so the popup never stays open after a tap on its
        // options.
        switch (view.getId()) {
            case R.id.tv_feed_feedback:
                onFeedbackClick();
                break;
            case R.id.tv_feed_report:
                onReportClick();
                break;
            default:
                break;
        }
        dismiss();
    }

    private void onFeedbackClick() {
        // This is reached only through the feedback text, which bindViews shows only when
        // feedbackItem is set.
        ReportManager.reportEvents(feedbackItem.clickReport);
        if (this.listener != null) {
            // Passes the position given to setListener, which is 0 if setListener was never
            // called, and null as the second argument.
            this.listener.onFeedAction(listenerPosition, null);
        }
        ToastUtil.showToast(context, context.getResources().getString(R.string.feed_optimize_content));
    }

    private void onReportClick() {
        if (reportItem != null) {
            ReportManager.reportEvents(reportItem.clickReport);
        }
        // When logged in, a non-empty vid opens the report page and an empty one is only logged.
        // When not logged in, LoginFloatActivity is started on the top activity. onClick calls
        // dismiss again afterwards; the parent check in dismiss makes that second overlay removal
        // do nothing.
        if (LoginManager.getInstance().isLogined2()) {
            if (!TextUtils.isEmpty(vid)) {
                ActionManager.openH5(context, "http://m.video.example/about/reportabuse.html?from=3&vid=" + vid, context.getResources().getString(R.string.feed_report));
                dismiss();
            } else {
                Logger.error("FeedbackPopupView", "report vid info is null!");
            }
        } else {
            Activity topActivity = SYNApplication.getTopActivity();
            if (null != topActivity) {
                Intent intent = new Intent(topActivity, LoginFloatActivity.class);
                topActivity.startActivity(intent);
                dismiss();
            }
        }
    }

    @Override
    public void showAtLocation(View view, int gravity, int x, int y) {
        // On API 24 the popup is placed relative to the anchor's position in its window
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            // On API 24, gravity and x are ignored and the left edge goes to the anchor's window x
            // plus its width. For example, an anchor at x 100 that is 300 wide gives x 400; y is
            // passed through unchanged.
            int[] viewLocation = new int[2];
            view.getLocationInWindow(viewLocation);
            super.showAtLocation(view, Gravity.NO_GRAVITY, viewLocation[0] + view.getWidth(), y);
        } else {
            super.showAtLocation(view, gravity, x, y);
        }
        // This runs for every show, including direct calls that bypass showNearAnchor.
        this.showOverlay();
    }

    private int[] computeLocation(View anchor) {
        int[] popupLocation = new int[2];
        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);

        int anchorHeight = anchor.getHeight();

        // Measured once with unspecified specs and cached, so later changes to the content do not
        // change the height used for placement.
        if (popupHeight <= 0) {
            contentView.measure(0, 0);
            popupHeight = contentView.getMeasuredHeight();
        }

        // Show below the anchor when there is not enough room above it
        boolean needArrowTop = (anchorLocation[1] < anchorHeight + popupHeight);
        updateArrow(needArrowTop);

        if (needArrowTop) {
            // Example with popupHeight 250 and cornerRadius 12. An anchor at y 300 with height 200
            // gives 300 < 450, so the popup goes below at 300 + 200 − 12 = 488. An anchor at y 800
            // fails that test and goes above at 800 − 250 + 12 = 562.
            popupLocation[1] = anchorLocation[1] + anchorHeight - cornerRadius;
        } else {
            popupLocation[1] = anchorLocation[1] - popupHeight + cornerRadius;
        }
        // Only index 1, the y value, is set; index 0 stays 0.
        return popupLocation;
    }

    private void updateArrow(boolean top) {
        // GradientDrawable reads the array as x/y pairs for the top-left, top-right, bottom-right
        // and bottom-left corners. The top-left and bottom-left corners are always rounded.
        float[] cornerRadii = new float[8];
        float radius = cornerRadius;
        cornerRadii[7] = radius;
        cornerRadii[6] = radius;
        cornerRadii[1] = radius;
        cornerRadii[0] = radius;

        if (top) {
            arrowTop.setVisibility(View.VISIBLE);
            arrowBottom.setVisibility(View.GONE);
            // With the top arrow, the top-right corner is square and the bottom-right is rounded;
            // the else branch reverses this.
            cornerRadii[3] = 0;
            cornerRadii[2] = 0;
            cornerRadii[4] = radius;
            cornerRadii[5] = radius;
            // Popups placed below the anchor use the down animation, and popups placed above use
            // the up animation.
            animationStyle = R.style.FeedbackPopupWindowDownAnim;
        } else {
            arrowTop.setVisibility(View.GONE);
            arrowBottom.setVisibility(View.VISIBLE);
            cornerRadii[2] = radius;
            cornerRadii[3] = radius;
            cornerRadii[4] = 0;
            cornerRadii[5] = 0;
            animationStyle = R.style.FeedbackPopupWindowUpAnim;
        }
        setAnimationStyle(animationStyle);
        // update applies the new animation style to a window that may already be showing.
        update();

        arrowBackground.setCornerRadii(cornerRadii);
        textContainer.setBackground(arrowBackground);
    }

    public void scheduleAnimationStyle(boolean immerse) {
        if(isShowing()) {
            // Does nothing unless the popup is showing. Otherwise the reset runs 200 ms later on
            // the WeakHandler.
            handler.postDelayed(FeedbackAnimationRunnable.create(this, immerse), 200L);
        }
    }

    public void showNearAnchor(View anchor) {
        // The state manager's canShow can veto the show; showOverlay and dismiss keep that
        // manager's showing flag in step.
        if (!isShowing() && FeedbackStateManager.getInstance().canShow()) {
            int[] location = computeLocation(anchor);
            // x is 0 with horizontal centering, so only the y from computeLocation positions the
            // popup.
            showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, location[1]);
        }
    }

    private void showOverlay() {
        Activity activity;
        // Prefers the popup's own context and falls back to the top activity. If there is neither,
        // no overlay is added, but the reports are still sent and the flag is still set.
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = SYNApplication.getTopActivity();
        }
        if (activity != null) {
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            if (overlayView == null) {
                overlayView = new FrameLayout(context);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                overlayView.setLayoutParams(layoutParams);
                overlayView.setBackgroundColor(context.getResources().getColor(R.color.sixty_black));
            }
            decorView.addView(overlayView);
        }
        // Exposure is reported for each item present, on every show.
        if (feedbackItem != null) {
            ReportManager.reportEvents(feedbackItem.showReport);
        }
        if (reportItem != null) {
            ReportManager.reportEvents(reportItem.showReport);
        }
        FeedbackStateManager.getInstance().setShowing(true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The showing flag is cleared only on this path, when the overlay is still attached to a
        // parent.
        if (overlayView != null && overlayView.getParent() != null) {
            ViewGroup parent = (ViewGroup) overlayView.getParent();
            parent.removeView(overlayView);
            FeedbackStateManager.getInstance().setShowing(false);
        }
    }
}
