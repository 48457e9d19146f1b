package com.tencent.ads.v2.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.ads.data.AdItem;

/**
 * The ad selector: a caption and one option per ad the user may choose to watch. Options lie in a
 * row in landscape and in a column in portrait. A tap tells the listener the option's index.
 */
public class AdSelectorView extends LinearLayout {

    public interface AdSelectorListener {
        void onAdOptionClicked(int index);
    }

    private final TextView caption;
    private final LinearLayout options;
    private AdSelectorListener listener;
    private int duration;

    public AdSelectorView(Context context, int orientation) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundColor(0x99000000);
        caption = new TextView(context);
        caption.setTextColor(Color.WHITE);
        caption.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        addView(caption);
        options = new LinearLayout(context);
        addView(options);
        onOrientationChanged(orientation);
    }

    public void setCaption(String text) {
        caption.setText(text);
    }

    public void setAdItems(AdItem[] items) {
        options.removeAllViews();
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.length; i++) {
            final int index = i;
            TextView option = new TextView(getContext());
            option.setTextColor(Color.WHITE);
            option.setPadding(16, 8, 16, 8);
            String name = items[i].getDspName();
            option.setText(name != null && name.length() > 0 ? name : "广告" + (i + 1));
            option.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdOptionClicked(index);
                    }
                }
            });
            options.addView(option);
        }
    }

    /** How long (s) the user has to choose. */
    public void setDuration(int seconds) {
        duration = seconds;
    }

    public int getDuration() {
        return duration;
    }

    public void setAdSelectorListener(AdSelectorListener listener) {
        this.listener = listener;
    }

    public void onOrientationChanged(int orientation) {
        options.setOrientation(orientation == Configuration.ORIENTATION_LANDSCAPE ? HORIZONTAL : VERTICAL);
    }

    public void postSetVisibility(final int visibility) {
        post(new Runnable() {
            @Override
            public void run() {
                setVisibility(visibility);
            }
        });
    }
}
