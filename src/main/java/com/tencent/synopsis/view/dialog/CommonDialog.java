/*
 * Centred alert with an optional title, a body, and either one button or a positive/negative pair.
 * The constructors only store the texts and flags. onCreate makes the window 300 dp wide, and
 * initViews binds the texts, picks the one-button or two-button layout, colours the buttons and
 * attaches ButtonClickListener, which reports clicks to the ButtonCallback. The back key is
 * consumed unless dismiss-on-back was requested. dismiss only closes the dialog when an owner
 * Activity is set.
 */
package com.tencent.synopsis.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.synopsis.R;

public class CommonDialog extends AlertDialog {
    private static final String TAG = "CommonDialog";
    /**
     * Width in dp; onCreate multiplies it by the display density, so density 3 gives 900 px.
     */
    private static final int default_width = 300;
    private static final int default_height = 150;
    /**
     * Package-private because ButtonClickListener reads it on each click; it may be null.
     */
    ButtonCallback mCallBack;
    private CharSequence title;
    private CharSequence body;
    private CharSequence positive;
    private CharSequence negative;
    /**
     * A non-null value, even an empty one, selects the one-button layout in initViews.
     */
    private CharSequence single;
    private boolean isPositivePositive;
    private boolean isNegativePositive;
    /**
     * When true the button text is tab_red, otherwise it is black.
     */
    private boolean isPositiveLight;
    private boolean isNegativeLight;
    private TextView titleTextView, bodyTextView;
    private TextView negativeTextView;
    private TextView positiveTextView;
    private TextView singleBtnTextView;
    private LinearLayout singleButtonLayout;
    private LinearLayout twoButtonLayout;
    private RelativeLayout rlTitle;
    /**
     * While false, onKeyUp consumes the back key, so back does not close the dialog.
     */
    private boolean mIsDismissWhenBackPressed = false;
    View.OnClickListener clickListener = new ButtonClickListener(this);
    private Context mContext;

    /**
     * One-button form. The owner Activity is set only for Activity contexts, and both dismiss and
     * ButtonClickListener need it before the dialog will close.
     */
    public CommonDialog(Context context, CharSequence title, CharSequence body, CharSequence single) {
        super(context);
        this.mContext = context;
        this.single = single;
        this.title = title;
        this.body = body;
        setCanceledOnTouchOutside(false);
        if (context instanceof Activity)
            setOwnerActivity((Activity) context);
    }


    /**
     * Two-button form, with a red (light) positive button and a black negative button by default.
     */
    public CommonDialog(Context context, CharSequence title, CharSequence body, CharSequence positive, CharSequence negative) {
        super(context);
        mContext = context;
        this.title = title;
        this.body = body;
        this.positive = positive;
        this.negative = negative;
        this.isPositivePositive = isPositivePositive;
        this.isNegativePositive = isNegativePositive;
        setCanceledOnTouchOutside(false);
        isPositiveLight = true;
        isNegativeLight = false;
        if (context instanceof Activity)
            setOwnerActivity((Activity) context);
    }

    public CommonDialog(Context context, CharSequence title, CharSequence body, CharSequence positive,
                        boolean isPositiveLight, CharSequence negative, boolean isNegativeLight) {
        this(context, title, body, positive, negative);
        this.isPositiveLight = isPositiveLight;
        this.isNegativeLight = isNegativeLight;
    }

    /**
     * Uses the default colours, positive light and negative dark, and sets whether back may close
     * the dialog.
     */
    public CommonDialog(Context context, CharSequence title, CharSequence body, CharSequence positive,
                        CharSequence negative, boolean isDismissWhenBackPressed) {
        this(context, title, body, positive, true, negative, false);
        mIsDismissWhenBackPressed = isDismissWhenBackPressed;
    }

    /**
     * The two boolean values are passed on as the positive and negative light flags, so they
     * choose red or black button text.
     */
    public CommonDialog(Context context, CharSequence title, CharSequence body, CharSequence positive, boolean isPositivePositive,
                        CharSequence negative, boolean isNegativePositive, boolean isDismissWhenBackPressed) {
        this(context, title, body, positive , isPositivePositive, negative, isNegativePositive);
        mIsDismissWhenBackPressed = isDismissWhenBackPressed;
    }

    /**
     * The callback is read at click time, so it can be set before or after the dialog is shown.
     */
    public void setCallBack(ButtonCallback callback) {
        mCallBack = callback;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commondialog);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        float density = mContext.getResources().getDisplayMetrics().density;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.width = (int) (density * (float) default_width);
        attributes.gravity = Gravity.CENTER;
        window.setWindowAnimations(R.style.CommonDialog);
        window.setAttributes(attributes);
        // initViews needs the content view set above; the text and button views do not exist
        // before this point.
        initViews();
    }

    private void initViews() {
        rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        titleTextView = (TextView) findViewById(R.id.title);
        bodyTextView = (TextView) findViewById(R.id.body);
        singleBtnTextView = (TextView) findViewById(R.id.single_button);
        positiveTextView = (TextView) findViewById(R.id.positive_button);
        negativeTextView = (TextView) findViewById(R.id.negative_button);
        singleButtonLayout = (LinearLayout) findViewById(R.id.single_button_layout);
        twoButtonLayout = (LinearLayout) findViewById(R.id.two_button_layout);
        // A null single text means the two-button layout is shown and the single-button layout is
        // hidden.
        if (single == null) {
            singleButtonLayout.setVisibility(View.GONE);
            twoButtonLayout.setVisibility(View.VISIBLE);
        } else {
            twoButtonLayout.setVisibility(View.GONE);
            singleButtonLayout.setVisibility(View.VISIBLE);
        }
        if (singleBtnTextView != null)
            singleBtnTextView.setText(single);
        // A null or empty title hides both the title container and its text.
        if (TextUtils.isEmpty(title)) {
            rlTitle.setVisibility(View.GONE);
            titleTextView.setVisibility(View.GONE);
        } else if (titleTextView != null) {
            rlTitle.setVisibility(View.VISIBLE);
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(title);
        }
        if (bodyTextView != null)
            bodyTextView.setText(body);
        if (positiveTextView != null) {
            positiveTextView.setText(positive);
            if (isPositiveLight) {
                positiveTextView.setTextColor(getContext().getResources().getColor(R.color.tab_red));
            } else {
                positiveTextView.setTextColor(getContext().getResources().getColor(R.color.black));
            }
        }
        if (negativeTextView != null) {
            negativeTextView.setText(negative);
            if (isNegativeLight) {
                negativeTextView.setTextColor(getContext().getResources().getColor(R.color.tab_red));
            } else {
                negativeTextView.setTextColor(getContext().getResources().getColor(R.color.black));
            }
        }
        // The views are null before onCreate, so an earlier setButtonListener call finds no views
        // and does nothing. This call then installs the default listener, and a later call can
        // replace it.
        setButtonListener(clickListener);
    }

    public void setButtonListener(View.OnClickListener listener) {
        if (singleBtnTextView != null) {
            singleBtnTextView.setOnClickListener(listener);
        }
        if (negativeTextView != null) {
            negativeTextView.setOnClickListener(listener);
        }
        if (positiveTextView != null) {
            positiveTextView.setOnClickListener(listener);
        }
    }

    @Override
    public void dismiss() {
        // Closes only while the owner Activity exists and the dialog is showing; a finishing
        // activity still gets its dialog dismissed.
        if (getOwnerActivity() != null && isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Consuming the back key-up stops the Dialog's own back handling from cancelling the
        // dialog.
        if (!mIsDismissWhenBackPressed && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * which is 0 for positive, 1 for negative and 2 for the single button. Returning true lets
     * ButtonClickListener dismiss the dialog; returning false keeps it open.
     */
    public interface ButtonCallback {
        boolean onButtonClick(Dialog dialog, int which);
    }
}
