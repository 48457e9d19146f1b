/*
 * Shows a player error message and a retry button styled by error type. showError builds the
 * message from the ErrorInfo type and codes, styles the button and saves the text. handleEvent
 * reacts to window-type events: in the tiny window it switches to an icon-only look, and for any
 * other window type it restores the saved text. setBackVisible and setBackClickListener control
 * the back button from the inflated layout.
 */
package com.tencent.synopsis.business.player.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.listener.EventHandler;
import com.tencent.synopsis.business.player.model.ErrorInfo;
import com.tencent.synopsis.business.player.model.PlayerWindowType;
import com.tencent.synopsis.business.player.utils.PlayErrorManager;

/**
 * 详情页播放器错误信息显示
 */

public class PlayerErrorView extends RelativeLayout implements EventHandler {
    private TextView errorText;
    private Button retryButton;
    /**
     * Text set by the last showError, restored when leaving the tiny window.
     */
    private String lastErrorText;
    private TextView subErrorText;
    private ImageView backButton;

    public PlayerErrorView(Context context) {
        super(context);
        init(context, null);
    }

    public PlayerErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_err_view, this);
        errorText = (TextView) findViewById(R.id.textErrMsg);
        retryButton = (Button) findViewById(R.id.button_error_retry);
        subErrorText = (TextView) findViewById(R.id.textSubErrMsg);
        backButton = (ImageView) findViewById(R.id.btnBackOrDown);
    }

    public void setBackVisible(boolean visible) {
        backButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBackClickListener(OnClickListener onClickListener) {
        backButton.setOnClickListener(onClickListener);
    }

    /**
     * 显示播放失败，分为无网和非WIFI情况
     */
    public void showError(ErrorInfo errorInfo) {
        // A null ErrorInfo or a null type shows nothing and leaves the previous error on screen.
        if (errorText == null || errorInfo == null) {
            return;
        }
        final ErrorInfo info = errorInfo;
        if (info.getType() == null) {
            return;
        }
        // The detail is written back into the passed ErrorInfo as "code,subCode"; for example,
        // code 1 and sub code 2 give "1,2".
        errorInfo.setDetail(errorInfo.getCode() + "," + errorInfo.getSubCode());
        switch (errorInfo.getType()) {
            case NO_NET:
                errorText.setText(R.string.player_error_info_no_net);
                break;
            case NO_WIFI:
                errorText.setText(R.string.player_error_info_no_wifi);
                break;
            case UNKONWN:
                // The detail string fills the format argument of the unknown-error text.
                errorText.setText(getResources().getString(R.string.player_error_info_unknown, errorInfo.getDetail()));
                break;
            case PLAYER_CORE:
                // The readable detail is looked up by the sub code as a string; a missing entry
                // becomes empty so the text never shows "null".
                String errorDetail = PlayErrorManager.getInstance().getErrorDetail(String.valueOf(info.getSubCode()));
                if (errorDetail == null) {
                    errorDetail = "";
                }
                errorText.setText(getResources().getString(R.string.player_error_info_player_core,
                        errorDetail, errorInfo.getCodeDescription(), errorInfo.getDetail()));
                break;
            // Other types leave errorText with its previous text.
            default:
                break;
        }
        // No-WiFi errors get a red play-style button labelled with the error message when one is
        // present; every other type gets the white retry button.
        if (errorInfo.getType() == ErrorInfo.ErrorType.NO_WIFI) {
            retryButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.player_error_no_net_play_button,
                    0, 0, 0);
            retryButton.setBackgroundResource(R.drawable.bg_player_error_button_red);
            retryButton.setTextColor(SYNApplication.getAppContext().getResources().getColor(R.color.tab_red));
            if (!TextUtils.isEmpty(errorInfo.getMessage())) {
                retryButton.setText(errorInfo.getMessage());
            } else {
                retryButton.setText(R.string.player_error_no_wifi_play);
            }
        } else {
            retryButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.player_error_retry_ico,
                    0, 0, 0);
            retryButton.setBackgroundResource(R.drawable.bg_player_error_button_white);
            retryButton.setTextColor(SYNApplication.getAppContext().getResources().getColor(R.color.white));
            retryButton.setText(R.string.player_error_retry);
        }
        // Read back from the view, so a type that set no text saves the old text.
        lastErrorText = errorText.getText().toString();
        if (errorInfo.getRetryListener() != null) {
            // Without a retry listener the button keeps whatever click listener it had before.
            retryButton.setOnClickListener(new PlayerErrorClickListener(this, info));
        }
        Logger.error("PlayerErrorView", "showing error:" + errorInfo.getMessage());
    }

    @Override
    public boolean handleEvent(Event event) {
        switch (event.getId()) {
            case 10029:
                if (event.getMessage() instanceof PlayerWindowType) {
                    PlayerWindowType type = (PlayerWindowType) event.getMessage();
                    switch (type) {
                        case WINDOW_STATE_TINY:
                            // Tiny window: hide the button, replace the text with an icon
                            // background and show the secondary text.
                            retryButton.setVisibility(View.GONE);
                            errorText.setText("");
                            errorText.setBackgroundResource(R.drawable.tiny_player_error_ico);
                            subErrorText.setVisibility(View.VISIBLE);
                            break;
                        default:
                            // Any other window type restores the button, the last message and a
                            // plain background.
                            retryButton.setVisibility(View.VISIBLE);
                            errorText.setText(lastErrorText);
                            errorText.setBackgroundResource(0);
                            subErrorText.setVisibility(View.GONE);
                            break;
                    }
                }
                break;
            default:
                break;
        }
        // Returns false for every event.
        return false;
    }
}
