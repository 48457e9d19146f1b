package com.tencent.synopsis.business.find.onaview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.util.DisplayUtils;
import com.tencent.common.util.AppContextHolder;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAFindTitle;
import com.tencent.synopsis.onaview.callback.ViewCallback;

/**
 * Title row of a find-page section. It inflates a title, an arrow and their container, and pads
 * itself by 4% of the screen width on each side. On each bind it shows the ONAFindTitle text and
 * gives the container a FindTitleClickListener built from this view and the title data.
 */
public class ONAFindTitleView extends RelativeLayout implements ViewCallback {
    private TextView titleView;//榜单的标题
    private  ImageView arrowView;//标题旁的箭头
    LinearLayout titleContainer;

    OnViewActionClickListener viewData;

    public ONAFindTitleView(Context context) {
        super(context);
        initView(context);
    }

    public ONAFindTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_ona_find_title, this);
        titleView = (TextView) findViewById(R.id.tv_find_title);
        arrowView = (ImageView) findViewById(R.id.iv_find_title);
        titleContainer = (LinearLayout) findViewById(R.id.ll_find_title);

        // Screen width comes from the application context; for example, 720 px gives 28.8,
        // truncated to 28 px of left and right padding.
        int screenWidth = DisplayUtils.getScreenWidth(AppContextHolder.appContext);
        int padding = (int) (screenWidth * 0.04);
        setPadding(padding, 0, padding, 0);

    }

    @Override
    public void onComponentEvent(OnViewActionClickListener viewData) {
        this.viewData = viewData;
    }

    @Override
    public void onObjectEvent(Object object) {
        // Cleared before the type check, so a reused view bound with other data shows an empty
        // title.
        titleView.setText("");
        if (object instanceof ONAFindTitle) {
            ONAFindTitle  findTitle = (ONAFindTitle) object;
            titleView.setText(findTitle.title);
            // A new listener is built on each bind, so clicks use the latest title data.
            titleContainer.setOnClickListener(new FindTitleClickListener(this,findTitle));
        }

    }



}
