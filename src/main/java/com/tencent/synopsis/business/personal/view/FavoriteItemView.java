/*
 * List row for favorite entries that reuses BaseItemView's layout, bindings and choice mode
 * unchanged; its click handler is empty, so clicks passed to it do nothing.
 */
package com.tencent.synopsis.business.personal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.VideoFavorInfo;

public class FavoriteItemView extends BaseItemView<VideoFavorInfo> {

    public FavoriteItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onClick(View view) {
    }

}
