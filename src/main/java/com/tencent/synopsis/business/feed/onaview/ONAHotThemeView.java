/*
 * Shows a bold titled grid of hot-theme images when it gets an ONAHotThemeModule with at least one
 * image action, and hides its container otherwise. onObjectEvent sets the title and attaches small
 * listener objects that call back into the static onTitleClicked and onLabelClicked. It also posts
 * a runnable to the main looper that later calls bindImageActions to fill FeedRecHotAdapter. The
 * adapter backs the inner grid, shows at most four cells and reuses cells through
 * HotThemeItemHolder. Both title and label clicks run the module's moduleAction through
 * ActionManager with the context saved in initView.
 */
package com.tencent.synopsis.business.feed.onaview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.CollectionUtil;
import com.tencent.common.util.DisplayUtils;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.ImageAction;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAHotThemeModule;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.onaview.callback.ViewCallback;
import com.tencent.synopsis.view.BaseInnerGridView;
import com.tencent.synopsis.view.TXImageView;

import java.util.ArrayList;
import java.util.List;

public class ONAHotThemeView extends RelativeLayout implements ViewCallback {

    @Override
    public void onObjectEvent(Object obj_) {
        // A null object, a non-module object or a module whose image list is empty takes the else
        // branch, which hides the whole block.
        if (obj_ instanceof ONAHotThemeModule && !CollectionUtil.isEmpty(((ONAHotThemeModule) obj_).imageAction)) {
            rlHotModule.setVisibility(VISIBLE);
            tvHotTitle.setText(((ONAHotThemeModule) obj_).title);
            tvHotTitle.setOnClickListener(HotThemeClickListener.create(this, obj_));
            ivHotLabel.setOnClickListener(HotThemeActionClickListener.create(this, obj_));
            // The grid is filled by a posted message rather than inline, so the adapter's items
            // change only after this call returns and the main queue reaches the runnable.
            mainHandler.post(HotThemeImageRunnable.create(this, obj_));
            // The right arrow is shown only when there is a moduleAction with a non-empty url.
            // setCompoundDrawables draws it only because initView already gave it bounds.
            if (((ONAHotThemeModule) obj_).moduleAction == null || TextUtils.isEmpty(((ONAHotThemeModule) obj_).moduleAction.url)) {
                tvHotTitle.setCompoundDrawables(null, null, null, null);
            } else {
                tvHotTitle.setCompoundDrawables(null, null, arrowDrawable, null);
            }
            ReportManager.report(((ONAHotThemeModule) obj_).showReport);
        } else {
            rlHotModule.setVisibility(GONE);
        }
    }

    /**
     * Backs gvHotTheme. bindImageActions writes into it from the posted runnable.
     */
    FeedRecHotAdapter adapter;
    Context context;
    /**
     * Handler on the main looper. In this class it is used only to post HotThemeImageRunnable.
     */
    private com.badoo.mobile.util.WeakHandler mainHandler;
    @BindView(R.id.rl_hot_module)
    RelativeLayout rlHotModule;
    @BindView(R.id.gv_rec_theme)
    BaseInnerGridView gvHotTheme;
    @BindView(R.id.tv_hot_title)
    TextView tvHotTitle;
    @BindView(R.id.iv_hot_label)
    ImageView ivHotLabel;
    private Drawable arrowDrawable;


    public ONAHotThemeView(Context context) {
        super(context);
        initView(context);
    }

    public ONAHotThemeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Both constructors run this. The layout must be inflated into this view before
     * ButterKnife.bind, because bind looks up the four annotated fields among the inflated
     * children.
     */
    private void initView(Context _context) {
        context = _context;

        LayoutInflater.from(_context)
                .inflate(R.layout.view_ona_hot_theme, this);
        ButterKnife.bind(this);
        adapter = new FeedRecHotAdapter(_context);
        // setCompoundDrawables draws nothing without bounds, so the arrow's size is fixed here
        // once, not on each bind.
        arrowDrawable = getContext().getResources().getDrawable(R.drawable.turn_right_icon);
        arrowDrawable.setBounds(0, 0, DisplayUtils.dpToPxDefault(16.0F), DisplayUtils.dpToPxDefault(16.0F));
        tvHotTitle.getPaint().setFakeBoldText(true);
        gvHotTheme.setAdapter(adapter);
        mainHandler = new com.badoo.mobile.util.WeakHandler(Looper.getMainLooper());

    }

    /**
     * Keeps its own list and copies entries into it. A later change to the module's list does not
     * reach the grid until setItems runs again.
     */
    class FeedRecHotAdapter extends BaseAdapter {

        List<ImageAction> items;
        Context context;
        /**
         * Cap on visible cells. For example, six items show four, and three items show three.
         */
        private int maxCount = 4;

        FeedRecHotAdapter(Context context) {
            this.context = context;
            items = new ArrayList<>();
        }

        /**
         * A null or empty list leaves the previous items and skips notifyDataSetChanged. This
         * differs from ONARecThemeView's adapter, which clears on empty.
         */
        void setItems(List<ImageAction> items) {
            if (!CollectionUtil.isEmpty(items)) {
                this.items.clear();
                this.items.addAll(items);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return Math.min(items.size(), maxCount);
        }

        @Override
        public Object getItem(int position) {
            // Indexes the full list, so positions at or past maxCount are still valid here.
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the holder stored in a recycled view's tag, and otherwise inflates a cell and
         * tags a new holder onto it.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            HotThemeItemHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.hot_theme_item, null);
                holder = new HotThemeItemHolder();
                holder.label = (TextView) convertView.findViewById(R.id.tv_hot_item);
                holder.image = (TXImageView) convertView.findViewById(R.id.tiv_hot_item);
                convertView.setTag(holder);
            } else {
                holder = (HotThemeItemHolder) convertView.getTag();
            }
            // The cast requires the parent to be a BaseInnerGridView. While its measuring flag is
            // set, the cell is returned unbound, so measure passes skip text, image loading and
            // listeners.
            if (!((BaseInnerGridView) parent).measuring) {
                holder.label.setText("");
                holder.image.loadImage("", R.drawable.square_color_bg);
                convertView.setOnClickListener(null);
                holder.label.setText(items.get(position).title);
                holder.image.loadImage(items.get(position).imageUrl, R.drawable.square_color_bg);
                // Each bind attaches a new listener tied to this adapter and the current position,
                // replacing the one cleared just above.
                convertView.setOnClickListener(HotThemeItemClickListener.create(this, position));
            }
            return convertView;
        }
    }

    private class HotThemeItemHolder {

        TextView label;
        TXImageView image;

    }

    // Targets of HotThemeClickListener, HotThemeActionClickListener and HotThemeImageRunnable
    static void onTitleClicked(ONAHotThemeView view, Object o, View v) {
        // The cast holds for listeners made in onObjectEvent, which pass only an
        // ONAHotThemeModule.
        ActionManager.doAction2(((ONAHotThemeModule) o).moduleAction, view.context);
    }

    static void onLabelClicked(ONAHotThemeView view, Object o, View v) {
        // Same outcome as a title click: the label image and the title both run the module's
        // moduleAction.
        ActionManager.doAction2(((ONAHotThemeModule) o).moduleAction, view.context);
    }

    static void bindImageActions(ONAHotThemeView view, Object o) {
        // Runs on the main thread through mainHandler. onObjectEvent posts it only for a module
        // with a non-empty image list, so setItems always gets entries from that path.
        view.adapter.setItems(((ONAHotThemeModule) o).imageAction);
    }

    @Override
    public void onComponentEvent(OnViewActionClickListener onViewActionClickListener) {

    }
}
