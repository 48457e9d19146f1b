/*
 * Binds the ten annotated PosterShareView fields to their views in the given source, failing
 * through Utils.findRequiredViewAsType when an id is missing or of the wrong type, and unbind
 * clears them again.
 */
package com.tencent.synopsis.business.feed.poster;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.TXImageView;

public class PosterShareView_ViewBinding
implements Unbinder {
    private PosterShareView target;

    @UiThread
    public PosterShareView_ViewBinding(PosterShareView target, View source) {
        this.target = target;
        // Each lookup's description string names the field in the error message.
        target.ivPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'ivPlay'", ImageView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.rlPosterCard = Utils.findRequiredViewAsType(source, R.id.rl_poster_card, "field 'rlPosterCard'", RelativeLayout.class);
        target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
        target.ivPoster = Utils.findRequiredViewAsType(source, R.id.iv_poster, "field 'ivPoster'", TXImageView.class);
        target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvFeeling = Utils.findRequiredViewAsType(source, R.id.tv_feeling, "field 'tvFeeling'", TextView.class);
    }

    @CallSuper
    public void unbind() {
        // unbind may run once: the target reference is cleared first, so a second call throws
        // IllegalStateException instead of nulling fields twice.
        PosterShareView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // After this, any access to the view fields through the target hits null, so callers must
        // stop using them.
        target.ivPlay = null;
        target.tvEmpty = null;
        target.rlPosterCard = null;
        target.ivCode = null;
        target.ivPoster = null;
        target.tvYear = null;
        target.tvDate = null;
        target.tvSubTitle = null;
        target.tvTitle = null;
        target.tvFeeling = null;
    }
}
