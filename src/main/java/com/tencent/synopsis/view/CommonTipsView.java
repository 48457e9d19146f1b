/*
 * Shows one of two full-area states over a page: a loading spinner, or an error/empty block made
 * of an image, a title, a tips line and an action line. The one- and two-argument constructors
 * inflate the layout into this view, while the ViewGroup constructor inflates it without attaching
 * it. Every error or empty variant first calls showErrorMessage, which sets state to ERROR, shows
 * the whole block and stops the spinner. The variant then hides or restyles single children, so
 * those tweaks must stay after that call. Sizes, margins, paddings and text sizes that one variant
 * sets are never reset, so they carry into later variants.
 */
package com.tencent.synopsis.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.util.ApplicationHelper;
import com.tencent.common.util.DisplayUtils;
import com.tencent.common.util.StringUtil;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.view.pulltorefreshview.business.QQLiveLoadingView;

public class CommonTipsView
        extends RelativeLayout {

    /**
     * State values for the view; only ERROR is read back, through isShowingError.
     */
    private static final int LOADING          = 1;
    private static final int ERROR            = 2;
    private static final int IDLE             = 0;
    private              int state            = IDLE;
    /**
     * When inflated with attachToRoot true, LayoutInflater returns this view itself, so on that
     * path rootView and this are the same object.
     */
    private              View                rootView;
    private              TextView            titleText;
    private              LinearLayout        errorLayout;
    private              TextView            settingText;
    private              QQLiveLoadingView   loadingView;
    private              ImageView           errorImage;
    private              TextView            tipsText;

    public CommonTipsView(Context context) {
        super(context);
        init(context);
    }

    public CommonTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonTipsView(Context context, ViewGroup root) {
        super(context, null);
        init(context, root);
    }

    private void initViews() {
        // Each id must exist in the inflated layout; findViewById returns null otherwise, and the
        // field's first use throws a NullPointerException.
        errorLayout = (LinearLayout) rootView.findViewById(R.id.error_layout);
        errorImage = (ImageView) rootView.findViewById(R.id.erro_view);
        loadingView = rootView.findViewById(R.id.view_4_loading);
        loadingView.startLoading();
        titleText = rootView.findViewById(R.id.title_text);
        settingText = rootView.findViewById(R.id.error_setting);
        tipsText = rootView.findViewById(R.id.error_tips);
        // Sets a default 110dp top padding on the error block. showCenterEmpty replaces it with
        // 55dp, and nothing restores it.
        setErrorPadding(AppUtils.dpToPx(SYNApplication.getAppContext(), 110.0f), 0);
        // Leaves the view in the loading state, so a newly built view shows the spinner at once.
        showLoading(true);

    }

    private void init(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_tips_view_white, this);
        initViews();
        // Runs after initViews has set LOADING, so a freshly built view shows the spinner while
        // state reads IDLE.
        state = IDLE;
    }

    private void init(Context context,
            ViewGroup root) {
        // root only supplies layout params here; with attachToRoot false the inflated tree is
        // added neither to root nor to this view, and only rootView holds it.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_tips_view_white, root, false);
        initViews();
        state = IDLE;
    }

    /**
     * true makes the error block INVISIBLE, so it keeps its space, and shows and starts the
     * spinner. false stops the spinner and hides this whole view, leaving errorLayout's visibility
     * as it was.
     */
    public void showLoading(boolean show) {
        if (show) {
            state = LOADING;
            errorLayout.setVisibility(View.INVISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            loadingView.startLoading();
            setVisibility(View.VISIBLE);
        } else {
            loadingView.stopLoading();
            loadingView.setVisibility(View.GONE);
            setVisibility(View.GONE);
            state = IDLE;
        }
    }

    /**
     * Base of every error variant: it makes every child of the error block visible again, tipsText
     * and settingText included, so callers hide what they don't want after it returns.
     */
    public void showErrorMessage(String msg) {
        state = ERROR;
        setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.VISIBLE);
        errorImage.setVisibility(View.VISIBLE);
        settingText.setVisibility(View.VISIBLE);
        tipsText.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        loadingView.stopLoading();
        // When StringUtil.isEmptyString reports msg as empty, the title is cleared and set GONE so
        // it takes no space.
        if (!StringUtil.isEmptyString(msg)) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(msg);
        } else {
            titleText.setText("");
            titleText.setVisibility(View.GONE);
        }
    }

    /**
     * The empty tip: msg becomes the title (none for an empty msg), with no action to tap.
     */
    public void showTips(String msg) {
        showEmptyTips(msg);
    }

    /**
     * 展示错误页，如果不传参，默认对应的字符串
     *
     * @param msg:        错误信息
     * @param actionText: 界面操作的文案，如“点击重试”
     */
    public void showError(String msg, String actionText) {
        // An empty msg falls back to the error_info_json_parse string.
        if (StringUtil.isEmptyString(msg)) {
            showErrorMessage(getResources().getString(R.string.error_info_json_parse));
        } else {
            showErrorMessage(msg);
        }
        // The tips line is hidden, and the action line stays visible from showErrorMessage, now
        // holding actionText as the target for setOnClickListener.
        tipsText.setVisibility(View.GONE);
        errorImage.setBackgroundResource(R.drawable.empty_icon);
        // Image box of 143x146dp converted by AppUtils.dpToPx; the cast requires errorImage's
        // params to be LinearLayout params.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) errorImage.getLayoutParams();
        params.width = AppUtils.dpToPx(getContext(), 143.0f);
        params.height = AppUtils.dpToPx(getContext(), 146.0f);
        errorImage.setLayoutParams(params);
        settingText.setTextColor(getResources().getColor(R.color.text_not_net));
        settingText.setText(actionText);
    }

    public void showEmpty() {
        // Unlike most variants, this one keeps the tips line visible with the search_empty text
        // and hides the action line.
        showErrorMessage(getResources().getString(R.string.title_no_found));
        errorImage.setBackgroundResource(R.drawable.empty_icon);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) errorImage.getLayoutParams();
        params.width = AppUtils.dpToPx(getContext(), 143.0f);
        params.height = AppUtils.dpToPx(getContext(), 146.0f);
        errorImage.setLayoutParams(params);
        settingText.setVisibility(View.GONE);
        tipsText.setTextColor(getResources().getColor(R.color.text_refresh));
        tipsText.setText(getResources().getString(R.string.search_empty));
    }

    public void showRetry() {
        // Hides the tips line and turns the action line into the click_refresh prompt, which
        // reaches the listener given to setOnClickListener.
        showErrorMessage(getResources().getString(R.string.error_info_json_parse_no_pre));
        errorImage.setBackgroundResource(R.drawable.empty_icon);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) errorImage.getLayoutParams();
        params.width = AppUtils.dpToPx(getContext(), 143.0f);
        params.height = AppUtils.dpToPx(getContext(), 146.0f);
        tipsText.setVisibility(View.GONE);
        settingText.setTextColor(getResources().getColor(R.color.text_refresh));
        settingText.setText(getResources().getString(R.string.click_refresh));
        settingText.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the personal_empty image with msg as title, with neither tips line nor action line.
     */
    public void showPersonalEmpty(String msg) {
        showErrorMessage(msg);
        tipsText.setVisibility(View.GONE);
        errorImage.setBackgroundResource(R.drawable.personal_empty);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) errorImage.getLayoutParams();
        params.width = AppUtils.dpToPx(getContext(), 180.0f);
        params.height = AppUtils.dpToPx(getContext(), 144.0f);
        settingText.setVisibility(View.GONE);
    }

    /**
     * width and height are pixels or LayoutParams constants for this view itself. getLayoutParams
     * must be non-null, so the view needs a parent or params first. The 55dp top padding and 16dp
     * title size set here persist into later variants.
     */
    public void showCenterEmpty(int width,
            int height) {
        ViewGroup.LayoutParams params = this.getLayoutParams();
        params.width = width;
        params.height = height;
        setLayoutParams(params);
        setErrorPadding(DisplayUtils.dpToPxSafe(getContext(), 55f), 0);
        showErrorMessage(getResources().getString(R.string.msg_center_empty_message));
        tipsText.setVisibility(View.GONE);
        settingText.setVisibility(View.GONE);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    }

    /**
     * The -7dp bottom margin and 14dp title size stay in place, so later variants that only set
     * width and height inherit both.
     */
    public void showSmallEmpty(String msg) {
        showErrorMessage(msg);
        tipsText.setVisibility(View.GONE);
        errorImage.setBackgroundResource(R.drawable.empty_icon);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) errorImage.getLayoutParams();
        params.height = DisplayUtils.intDpToPx(SYNApplication.getAppContext(), 88);
        params.width = DisplayUtils.intDpToPx(SYNApplication.getAppContext(), 88);
        params.setMargins(0, 0, 0, DisplayUtils.intDpToPx(SYNApplication.getAppContext(), -7));
        errorImage.setLayoutParams(params);
        settingText.setVisibility(View.GONE);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    }

    /**
     * Same steps as showSmallEmpty with a different drawable, so the same margin and title size
     * carry over.
     */
    public void showImmersionEmpty(String msg) {
        showErrorMessage(msg);
        tipsText.setVisibility(View.GONE);
        errorImage.setBackgroundResource(R.drawable.immersion_pic_nofound);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) errorImage.getLayoutParams();
        params.height = DisplayUtils.intDpToPx(SYNApplication.getAppContext(), 88);
        params.width = DisplayUtils.intDpToPx(SYNApplication.getAppContext(), 88);
        params.setMargins(0, 0, 0, DisplayUtils.intDpToPx(SYNApplication.getAppContext(), -7));
        errorImage.setLayoutParams(params);
        settingText.setVisibility(View.GONE);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    }

    /**
     * resId becomes the image background at 152x137dp, and the action line shows the click_refresh
     * prompt.
     */
    public void showNoNetwork(@DrawableRes int resId) {
        showErrorMessage(getResources().getString(R.string.error_info_network_no));
        tipsText.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) errorImage.getLayoutParams();
        params.width = AppUtils.dpToPx(getContext(), 152.0f);
        params.height = AppUtils.dpToPx(getContext(), 137.0f);
        errorImage.setLayoutParams(params);
        errorImage.setBackgroundResource(resId);
        settingText.setTextColor(getResources().getColor(R.color.text_refresh));
        settingText.setText(getResources().getString(R.string.click_refresh));
        settingText.setVisibility(View.VISIBLE);
    }

    public void showNoNet() {
        showNoNetwork(R.drawable.pic_no_net);
    }

    /**
     * Unlike showEmptyMessage, this keeps the tips line visible with whatever text it last held.
     */
    public void showInvalidSelection() {
        showErrorMessage(getResources().getString(R.string.error_daily_selection_detail_invalid));
        errorImage.setBackgroundResource(R.drawable.empty_icon);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) errorImage.getLayoutParams();
        params.width = AppUtils.dpToPx(getContext(), 143.0f);
        params.height = AppUtils.dpToPx(getContext(), 146.0f);
        errorImage.setLayoutParams(params);
        settingText.setVisibility(View.GONE);
    }


    /**
     * The tips line stays visible with whatever text a previous variant left in it.
     */
    public void showEmptyMessage(String message) {
        showErrorMessage(message);
        errorImage.setBackgroundResource(R.drawable.empty_icon);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) errorImage.getLayoutParams();
        params.width = AppUtils.dpToPx(getContext(), 143.0f);
        params.height = AppUtils.dpToPx(getContext(), 146.0f);
        errorImage.setLayoutParams(params);
        settingText.setVisibility(View.GONE);
    }

    public void showEmptyTips(String message) {
        showEmptyMessage(message);
    }

    public void showCommunityEmptyTips(String message) {
        showSmallEmpty(message);
    }

    /**
     * Image size and drawable stay as the previous variant left them; only title and action line
     * change.
     */
    public void showCollectEmpty() {
        showErrorMessage(getResources().getString(R.string.collect_empty));
        settingText.setVisibility(View.GONE);
    }

    public void showNoMessage() {
        showErrorMessage(getResources().getString(R.string.msg_center_no_msg_tips));
        settingText.setVisibility(View.GONE);
    }

    /**
     * showNoNet sets the image and action line, then a second showErrorMessage replaces the title
     * and makes tipsText visible again. For example, errorDetail "timeout" gives the
     * error_info_network_no text followed by "(timeout)".
     */
    public void showNetworkErrorDetail(String errorDetail) {
        showNoNet();
        showErrorMessage(getResources().getString(R.string.error_info_network_no) + "(" + errorDetail + ")");
    }

    /**
     * Formats code into the poster_share_error string from the application context; for example,
     * code 404 fills its placeholder.
     */
    public void showShareError(int code) {
        showNoNet();
        showErrorMessage(String.format(ApplicationHelper.AppContextHolder.appContext.getString(R.string.poster_share_error), code));
    }

    public void showShareErrorWithIcon(int code,
            @DrawableRes int iconResId) {
        showNoNetwork(iconResId);
        showErrorMessage(String.format(ApplicationHelper.AppContextHolder.appContext.getString(R.string.poster_share_error), code));
    }

    /**
     * Hides the views but leaves state untouched, so isShowingError keeps its last answer. When
     * rootView is this, the whole view is hidden too.
     */
    public void hideAll() {
        rootView.setVisibility(GONE);
        tipsText.setVisibility(GONE);
        errorLayout.setVisibility(GONE);
        loadingView.setVisibility(GONE);
    }

    public void setLoadingPadding(int paddingTop,
            int paddingBottom) {
        // Padding is in pixels; horizontal padding is forced to zero.
        loadingView.setPadding(0, paddingTop, 0, paddingBottom);
    }

    public void setErrorPadding(int paddingTop,
            int paddingBottom) {
        errorLayout.setPadding(0, paddingTop, 0, paddingBottom);
    }

    public void setTipsPadding(int paddingTop,
            int paddingBottom) {
        setErrorPadding(paddingTop, paddingBottom);
    }

    /**
     * top is in dp. The title's params are replaced by fresh WRAP_CONTENT ones with 30dp side
     * margins and an 8dp bottom margin, so top 20 gives a 20dp top margin.
     */
    public void setTitleMargin(int top) {
        LinearLayout.LayoutParams paddingParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paddingParams.setMargins(DisplayUtils.dpToPxSafe(getContext(), 30f), DisplayUtils.dpToPxSafe(getContext(), top),
                DisplayUtils.dpToPxSafe(getContext(), 30f), DisplayUtils.dpToPxSafe(getContext(), 8f));
        titleText.setLayoutParams(paddingParams);
    }

    public int getErrorPaddingBottom() {
        return errorLayout.getPaddingBottom();
    }

    /**
     * True after any error variant until showLoading runs, since that is the only other place
     * state changes after construction.
     */
    public boolean isShowingError() {
        return state == ERROR;
    }

    public boolean isErrorShowing() {
        return isShowingError();
    }

    /**
     * 点击操作，通常是点击重试的响应事件
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        // The listener goes to settingText only; taps elsewhere on this view reach no listener set
        // here.
        settingText.setOnClickListener(listener);
    }


    /**
     * 点击重试的响应监听
     */
    public void setRetryListener(OnClickListener listener) {
        // A null listener is ignored, so an earlier listener stays attached.
        if (tipsText != null && listener != null) {
            tipsText.setOnClickListener(listener);
        }
    }

}
