/*
 * Generated ButterKnife binding for ImmersionDetailItemView: ButterKnife.bind in init builds it,
 * and it looks up each annotated field's view by id in the inflated layout and assigns it. unbind
 * nulls the same fields.
 */
package com.tencent.synopsis.business.immersion.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.TXImageView;
import com.tencent.synopsis.view.TitleWithColorTagView;

public class ImmersionDetailItemView_ViewBinding implements Unbinder {

    private ImmersionDetailItemView target;

    @UiThread
    public ImmersionDetailItemView_ViewBinding(ImmersionDetailItemView target, View source) {
        // Keeps the target so unbind can clear it later.
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type.
        // The quoted field name is there for that error message.
        target.txivAvatar = Utils.findRequiredViewAsType(source, R.id.txiv_avatar,
                "field 'txivAvatar'", TXImageView.class);
        target.rlAttention = Utils.findRequiredViewAsType(source, R.id.rl_attention,
                "field 'rlAttention'", RelativeLayout.class);
        target.tvCpName = Utils.findRequiredViewAsType(source, R.id.tv_cp_name,
                "field 'tvCpName'", TitleWithColorTagView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content,
                "field 'tvContent'", TextView.class);
        target.txivOrginalPoster = Utils.findRequiredViewAsType(source,
                R.id.txiv_orginal_poster, "field 'txivOrginalPoster'", TXImageView.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow,
                "field 'ivArrow'", ImageView.class);
        target.tvOriginalTitle = Utils.findRequiredViewAsType(source, R.id.tv_original_title,
                "field 'tvOriginalTitle'", TextView.class);
        target.tvOriginalTag = Utils.findRequiredViewAsType(source, R.id.tv_original_tag,
                "field 'tvOriginalTag'", TextView.class);
        target.rlOriginal = Utils.findRequiredViewAsType(source, R.id.rl_original,
                "field 'rlOriginal'", RelativeLayout.class);
        target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field "
                + "'tvSource'", TextView.class);
        target.rlSource = Utils.findRequiredViewAsType(source, R.id.rl_source, "field "
                + "'rlSource'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // A second unbind finds target already null and throws instead of clearing twice.
        ImmersionDetailItemView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After these assignments the view's own null checks, such as in updateAttentionState,
        // return early.
        target.txivAvatar = null;
        target.rlAttention = null;
        target.tvCpName = null;
        target.tvContent = null;
        target.txivOrginalPoster = null;
        target.ivArrow = null;
        target.tvOriginalTitle = null;
        target.tvOriginalTag = null;
        target.rlOriginal = null;
        target.tvSource = null;
        target.rlSource = null;
    }
}
