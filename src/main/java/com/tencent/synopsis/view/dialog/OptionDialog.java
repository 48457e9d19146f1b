/*
 * Bottom-anchored dialog that lists text options above a cancel button. The constructor copies the
 * items. onCreate inflates the layout, wires up cancel, applies the mode 0 styling, sizes the
 * window to the shorter screen side and adds one 60 dp row per usable item, with an optional
 * divider. Row and cancel clicks go through OptionClickListener and CancelClickListener, which
 * notify mListener and then dismiss.
 */
package com.tencent.synopsis.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.util.DisplayUtils;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;

import java.util.ArrayList;

public class OptionDialog extends Dialog {
    private LinearLayout mOptionListView;
    private LinearLayout llDialog;
    /**
     * The dialog keeps its own list: items are copied in, so later changes to the caller's list do
     * not affect the rows.
     */
    private ArrayList<OptionItem> mOptionList = new ArrayList<>();
    private TextView mCancelBtn;
    OptionListener mListener;
    /**
     * Mode 0 applies the default background and cancel-button styling in initViews; other values
     * keep the layout's own look.
     */
    int mode = 0;
    private Context mContext;

    /**
     * A null items list leaves the dialog with no rows.
     */
    public OptionDialog(Context context, int theme, ArrayList<OptionItem> items) {
        super(context, theme);
        mContext = context;
        if (items != null) {
            mOptionList.addAll(items);
        }
    }

    /**
     * Uses the bottom fade-in/fade-out style. The mode is set before onCreate runs, so initViews
     * sees it.
     */
    public OptionDialog(Context context, ArrayList<OptionItem> items, int mode) {
        this(context, R.style.CustomDialogStyleWithFadeInFadeOutFromBottom, items);
        this.mode = mode;
    }

    public void setListener(OptionListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are created first because populateOptions and the styling setters need them.
        initViews();
        configureWindow();
        populateOptions();
    }

    private void configureWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The shorter screen side keeps the width the same in both orientations; for example,
        // 1080x1920 gives 1080 px.
        attributes.width = DisplayUtils.getMinScreenSide(SYNApplication.getAppContext());
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.gravity = Gravity.BOTTOM;
        window.setAttributes(attributes);

        setCanceledOnTouchOutside(true);
    }

    private void initViews() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_save_picture, null);
        setContentView(view);
        mOptionListView = (LinearLayout) view.findViewById(R.id.option_list);
        llDialog = (LinearLayout) view.findViewById(R.id.ll_dialog);
        mCancelBtn = (TextView) view.findViewById(R.id.cancel);
        mCancelBtn.setOnClickListener(new CancelClickListener(this));

        if (mode == 0) {
            setBackgroundRes(R.drawable.cp_person_delete_bg);
            setCancelTextSize(16);
            setCancelTextColor(R.color.dialog_operate_remind);
        }
    }

    private void populateOptions() {
        if (mOptionList == null) {
            mOptionListView.setVisibility(View.GONE);
            return;
        }
        mOptionListView.setVisibility(View.VISIBLE);
        int index = 0;
        for (OptionItem item : mOptionList) {
            addOption(item, index);
            index++;
        }
    }

    private void addOption(OptionItem item, int index) {
        // Null items and items with null or empty text get no row and no divider.
        if (item == null) {
            return;
        }

        if (TextUtils.isEmpty(item.text)) {
            return;
        }
        TextView textView = new TextView(mContext);
        // A textSize of -1 means none was given, so 16 sp is used.
        if (item.textSize == -1) {
            textView.setTextSize(16);
        } else {
            textView.setTextSize(item.textSize);
        }
        textView.setText(item.text);
        textView.setGravity(Gravity.CENTER);
        if (item.bold)
            textView.getPaint().setFakeBoldText(true);
        // colorRes is a colour resource id and is resolved against the dialog's context.
        textView.setTextColor(ContextCompat.getColor(mContext, item.colorRes));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils
                .dpToPx(SYNApplication.getAppContext(), 60.0f));
        mOptionListView.addView(textView, lp);
        textView.setOnClickListener(new OptionClickListener(this, item));
        // The 1 px divider goes after the row, so the last row also gets one when showDivider is
        // true.
        if (item.showDivider) {
            View mLine = new View(mContext);
            mLine.setBackgroundColor(ContextCompat.getColor(mContext, R.color.five_black));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            mOptionListView.addView(mLine, params);
        }
    }


    /**
     * The background, cancel text size and cancel text colour setters need the views created in
     * onCreate; they are also called from initViews for mode 0.
     */
    public void setBackgroundRes(@DrawableRes int resid) {
        llDialog.setBackgroundResource(resid);
    }

    public void setCancelTextSize(int sp) {
        mCancelBtn.setTextSize(sp);
    }

    public void setCancelTextColor(@ColorRes int color) {
        mCancelBtn.setTextColor(ContextCompat.getColor(mContext, color));
    }

    /**
     * One option row. type is never read by the dialog itself; it is only passed back to the
     * listener with the item.
     */
    public static class OptionItem {
        public int type;
        public String text;
        public int colorRes = R.color.dialog_red;
        public boolean showDivider = true;
        public boolean bold = false;
        /**
         * -1 means "no size given"; addOption then uses 16 sp.
         */
        public int textSize = -1;

        public OptionItem() {
        }

        public OptionItem(int type, String text, int colorRes, boolean showDivider, boolean bold) {
            this.type = type;
            this.text = text;
            this.colorRes = colorRes;
            this.showDivider = showDivider;
            this.bold = bold;
        }

        public OptionItem(int type, String text, int colorRes, boolean showDivider, boolean bold, int textSize) {
            this(type, text, colorRes, showDivider, bold);
            this.textSize = textSize;
        }
    }

    /**
     * onOptionClick gets the clicked item and onCancel reports the cancel button; the dialog
     * dismisses itself after either call.
     */
    public interface OptionListener {
        void onOptionClick(final OptionItem item);

        void onCancel();
    }


}
