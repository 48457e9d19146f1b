/*
 * Displays one guess-binge feed card built from an ONAGuessBingeWatch: a header with avatar and
 * titles, expandable content text with an optional feature link, and a poster image with a
 * caption. Each onObjectEvent first resets text and images to placeholders. For a matching object
 * it then stores it in watch, binds the header, the content and the poster in that order, and
 * reports the poster's show event. Header views open watch.action, while the content text and the
 * poster image open watch.poster.action, all through ActionManager.doAction2.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.synopsis.R;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAGuessBingeWatch;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.util.ONAViewUtil;
import com.tencent.synopsis.view.ExpandOrShrinkTextView;
import com.tencent.synopsis.view.TXImageView;

public class ONAGuessBingeView extends ConstraintLayout implements ViewCallback {
    private Context context;
    /**
     * Holds the last bound data. The click lambdas read this field when clicked, not when they are
     * set, so they follow whatever was bound most recently.
     */
    ONAGuessBingeWatch watch;

    @BindView(R.id.tiv_guess_head)
    TXImageView tivGuessHead;
    @BindView(R.id.tv_guess_title)
    TextView tvGuessTitle;
    @BindView(R.id.tv_guess_sub)
    TextView tvGuessSub;
    @BindView(R.id.tv_guess_all)
    TextView tvGuessAll;
    @BindView(R.id.tv_guess_text)
    ExpandOrShrinkTextView tvGuessText;
    @BindView(R.id.tiv_guess_poster)
    TXImageView tivGuessPoster;
    @BindView(R.id.tv_guess_poster)
    TextView tvGuessPoster;


    public ONAGuessBingeView(Context context) {
        super(context);
        initView(context);
    }

    public ONAGuessBingeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflating with this as root attaches the layout's children to this view.
        // ButterKnife.bind must run after it because it looks up those children by id.
        LayoutInflater.from(context).inflate(R.layout.view_guess_binge, this);
        ButterKnife.bind(this);
        tvGuessTitle.getPaint().setFakeBoldText(true);
    }

    /**
     * Only text and images are reset here. Visibility set by the bind methods and the click
     * listeners stay as the last bind left them, so a non-matching object shows blank
     * placeholders.
     */
    private void resetViews() {
        tivGuessHead.loadImage("", R.drawable.head_place_holder);
        tvGuessTitle.setText("");
        tvGuessSub.setText("");
        tvGuessAll.setText("");

        tvGuessText.setText("");
        tivGuessPoster.loadImage("", R.drawable.feeds_place_holder);
        tvGuessPoster.setText("");
        // Empty content with a null link clears any feature text set by an earlier bind.
        ONAViewUtil.setFeatureText(tvGuessText, context, "", null);
    }

    @Override
    public void onObjectEvent(Object obj) {
        resetViews();
        if (obj == null || !(obj instanceof ONAGuessBingeWatch)) {
            return;
        }
        watch = (ONAGuessBingeWatch) obj;
        bindBasicInfo();
        bindContent();
        bindPoster();
        // watch.poster is dereferenced here and in the bind methods, so the data must carry a
        // poster.
        ReportManager.reportEventBean(watch.poster.showReport);
    }

    //ONA view的基本信息
    private void bindBasicInfo() {
        tivGuessHead.loadImage(watch.avatar, R.drawable.head_place_holder);
        tvGuessTitle.setText(watch.title);
        ONAViewUtil.setTextOrHide(tvGuessSub, watch.subtitle);
        ONAViewUtil.setTextOrHide(tvGuessAll, watch.total);

        // All four header views share one target, watch.action.
        tivGuessHead.setOnClickListener(v -> openAction(watch.action));
        tvGuessTitle.setOnClickListener(v -> openAction(watch.action));
        tvGuessSub.setOnClickListener(v -> openAction(watch.action));
        tvGuessAll.setOnClickListener(v -> openAction(watch.action));
    }

    //content
    private void bindContent() {
        tvGuessText.setOnClickListener(v -> openAction(watch.poster.action));
        ONAViewUtil.setFeatureText(tvGuessText, context, watch.content, watch.link);
        // The link show event is reported only when a link with a non-empty featureTitle is
        // present.
        if (watch.link != null && !TextUtils.isEmpty(watch.link.featureTitle)) {
            ReportManager.reportEventBean(watch.link.showReport);
        }
    }

    private void bindPoster() {
        tivGuessPoster.loadImage(watch.poster.imageUrl, R.drawable.feeds_place_holder);
        // TextUtils.isEmpty treats null and empty alike, so either one hides the caption and
        // leaves no stale text.
        if (TextUtils.isEmpty(watch.poster.title)) {
            tvGuessPoster.setText("");
            tvGuessPoster.setVisibility(GONE);
        } else {
            tvGuessPoster.setText(watch.poster.title);
            tvGuessPoster.setVisibility(VISIBLE);
        }
        tivGuessPoster.setOnClickListener(v -> openAction(watch.poster.action));
    }

    @Override
    public void onComponentEvent(OnViewActionClickListener eventListener) {
    }

    private void openAction(Action action) {
        ActionManager.doAction2(action, context);
    }

}
