/*
 * Shows a player error as a title message and a retry button whose style depends on the error
 * type, and switches to a compact icon-only look when the controller mode becomes the tiny window.
 * showError fills in the text and stores it in lastMessage. handleEvent hides or restores that
 * text when the mode changes.
 */
package com.tencent.synopsis.business.player.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.player.event.PlayerEvent;
import com.tencent.synopsis.business.player.event.PlayerEventHandler;
import com.tencent.synopsis.business.player.model.ErrorInfo;
import com.tencent.synopsis.business.player.utils.ErrorMessageResolver;
import com.tencent.qqlivebroadcast.log.Logger;

public class PlayerErrorView extends RelativeLayout implements PlayerEventHandler {

	private TextView titleView;
	private Button retryButton;
	private TextView subTitleView;
    private ImageView backButton;

    /**
     * Title text from the last showError call, put back when leaving the tiny window, since that
     * mode clears the title.
     */
    private String lastMessage;

    public PlayerErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PlayerErrorView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
		LayoutInflater.from(context).inflate(R.layout.layout_err_view, this);
        titleView = (TextView) findViewById(R.id.textErrMsg);
		retryButton = (Button) findViewById(R.id.button_error_retry);
		subTitleView = (TextView) findViewById(R.id.textSubErrMsg);
        backButton = (ImageView) findViewById(R.id.btnBackOrDown);
    }

    public final void setBackClickListener(View.OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    public final void showError(final ErrorInfo errorInfo) {
        // Errors without a type are ignored, and the view keeps whatever it showed before.
        if (titleView == null || errorInfo == null || errorInfo.getErrorType() == null) {
            return;
        }
        // The detail is module then code joined by a comma; module 3 with code 1001 gives
        // "3,1001", which the UNKONWN and PLAYER_CORE messages include.
        errorInfo.setErrorDetail(errorInfo.getErrorModule() + "," + errorInfo.getErrorCode());
        switch (errorInfo.getErrorType()) {
            case NO_NET :
                titleView.setText(R.string.player_error_info_no_net);
                break;
            case NO_WIFI :
                titleView.setText(R.string.player_error_info_no_wifi);
                break;
            case UNKONWN :
                titleView.setText(
                        getResources().getString(R.string.player_error_info_unknown, errorInfo.getErrorDetail()));
                break;
            case PLAYER_CORE :
                // The error code is looked up as a string; with no match the message uses an empty
                // string instead of the text "null".
                String msg = ErrorMessageResolver.getInstance().resolve(String.valueOf(errorInfo.getErrorCode()));
                if (msg == null) {
                    msg = "";
                }
                titleView.setText(getResources().getString(R.string.player_error_info_player_core, msg,
                        errorInfo.getSubErrorCode(), errorInfo.getErrorDetail()));
                break;
        }

        // A NO_WIFI error gets the red play-anyway button, using the error's own message as its
        // label when present; every other type gets the white retry button.
        if (errorInfo.getErrorType() == ErrorInfo.ErrorType.NO_WIFI) {
            retryButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.player_error_no_net_play_button, 0, 0, 0);
            retryButton.setBackgroundResource(R.drawable.bg_player_error_button_red);
            retryButton.setTextColor(SYNApplication.getAppContext().getResources().getColor(R.color.tab_red));

            if (!TextUtils.isEmpty(errorInfo.getMessage())) {
                retryButton.setText(errorInfo.getMessage());
            } else {
                retryButton.setText(R.string.player_error_no_wifi_play);
            }
		}
        else {
            retryButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.player_error_retry_ico, 0, 0, 0);
            retryButton.setBackgroundResource(R.drawable.bg_player_error_button_white);
            retryButton.setTextColor(SYNApplication.getAppContext().getResources().getColor(R.color.white));
            retryButton.setText(R.string.player_error_retry);
        }

        lastMessage = titleView.getText().toString();

        // The click listener is replaced only when the error brings one, so with none the previous
        // listener stays on the button.
        if (errorInfo.getClickListener() != null) {
			retryButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					errorInfo.getClickListener().onClick(v);
				}
			});
		}

        Logger.info("PlayerErrorView", "showing error:" + errorInfo.getMessage());
	}

	@Override
	public final boolean handleEvent(PlayerEvent event) {

		switch(event.getType()) {
			case 10029:
				if(event.getData() instanceof Integer) {
					int value = (Integer)event.getData();

					// 2 is the tiny window controller
					if(value == 2) {
						retryButton.setVisibility(View.GONE);
						titleView.setText("");
						titleView.setBackgroundResource(R.drawable.tiny_player_error_ico);
						subTitleView.setVisibility(View.VISIBLE);
					} else {
						retryButton.setVisibility(View.VISIBLE);
						titleView.setText(lastMessage);
						titleView.setBackgroundResource(0);
						subTitleView.setVisibility(View.GONE);
					}
				}
				break;
		}

		return false;
	}
}
