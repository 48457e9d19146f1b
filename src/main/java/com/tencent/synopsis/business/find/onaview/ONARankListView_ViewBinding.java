/*
 * Connects ONARankListView's view fields to the children of its inflated layout. The constructor
 * looks up each id in source, checks the view's class and stores the view in the matching field of
 * target. ButterKnife.bind(this) in ONARankListView.init reaches this constructor, so all eleven
 * fields are set once init returns.
 */
package com.tencent.synopsis.business.find.onaview;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.MarkLabelView;
import com.tencent.synopsis.view.TXImageView;
import com.tencent.synopsis.view.flowlayout.TagFlowLayout;

public class ONARankListView_ViewBinding implements Unbinder {
    /**
     * Held only so that unbind can drop it; the view fields stay set on the target after
     * unbinding.
     */
    private ONARankListView target;

    @UiThread
    public ONARankListView_ViewBinding(ONARankListView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class. The quoted field name is used in that error message.
        target.tivBoardImage = Utils.findRequiredViewAsType(source, R.id.tiv_board_image, "field 'tivBoardImage'", TXImageView.class);
        target.ivBoardSplit = Utils.findRequiredViewAsType(source, R.id.iv_board_split, "field 'ivBoardSplit'", ImageView.class);
        target.mtvBoardNum = Utils.findRequiredViewAsType(source, R.id.mtv_board_num, "field 'mtvBoardNum'", TextView.class);
        target.tvBoardTitle = Utils.findRequiredViewAsType(source, R.id.tv_board_title, "field 'tvBoardTitle'", TextView.class);
        target.tvBoardScore = Utils.findRequiredViewAsType(source, R.id.tv_board_score, "field 'tvBoardScore'", TextView.class);
        target.mlvBoardCategory = Utils.findRequiredViewAsType(source, R.id.mlv_board_category, "field 'mlvBoardCategory'", MarkLabelView.class);
        target.mlvBoardActor = Utils.findRequiredViewAsType(source, R.id.mlv_board_actor, "field 'mlvBoardActor'", MarkLabelView.class);
        target.tvBoardSub = Utils.findRequiredViewAsType(source, R.id.tv_board_sub, "field 'tvBoardSub'", TextView.class);
        target.llBoardSub = Utils.findRequiredViewAsType(source, R.id.ll_board_sub, "field 'llBoardSub'", LinearLayout.class);
        target.mlvBoardLabel = Utils.findRequiredViewAsType(source, R.id.mlv_board_label, "field 'mlvBoardLabel'", TagFlowLayout.class);
        // rlBoardItem is the view that bindPoster attaches the PosterClickListener to.
        target.rlBoardItem = Utils.findRequiredViewAsType(source, R.id.rl_board_item, "field 'rlBoardItem'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        target = null;
    }
}
