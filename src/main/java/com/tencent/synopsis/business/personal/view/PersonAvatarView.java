/*
 * Profile header showing an avatar, a nickname or login prompt, an optional VIP label and a row of
 * four followed entries. updateUser picks the name text by login state, wires the avatar and name
 * areas to click listeners and loads the avatar image; notifyAction forwards a tap to the
 * registered ActionListener. setVipInfo shows or hides the VIP label and moves the nickname block
 * to match. bindAttentionColumns fills the four columns from a list, and openAttentionColumn opens
 * the action of one entry.
 */
package com.tencent.synopsis.business.personal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.account.LoginManager;
import com.tencent.common.util.DisplayUtils;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.UserAttentionInfo;
import com.tencent.synopsis.view.BitmapHelper;
import com.tencent.synopsis.view.TXImageView;

import java.util.List;

public class PersonAvatarView extends RelativeLayout implements View.OnClickListener {
    /**
     * May stay null; notifyAction checks it before calling.
     */
    ActionListener listener;
    @BindView(R.id.fourth_line)
    ImageView fourthLine;
    /**
     * Stored by initView and used for dp conversion and as the context for opening column actions.
     */
    Context context;
    @BindView(R.id.tximage_avatar)
    TXImageView ivAvatar;
    @BindView(R.id.person_4line_view)
    LinearLayout person4lineView;
    @BindView(R.id.rl_fourth_column)
    RelativeLayout rlFourthColumn;
    @BindView(R.id.rl_frist_column)
    RelativeLayout rlFristColumn;
    @BindView(R.id.ll_nickName)
    RelativeLayout rlNickName;
    @BindView(R.id.rl_second_column)
    RelativeLayout rlSecondColumn;
    @BindView(R.id.rl_thrid_column)
    RelativeLayout rlThridColumn;
    @BindView(R.id.tiv_login_right)
    ImageView tivLoginRight;
    @BindView(R.id.tiv_mengban)
    ImageView tivMengban;
    @BindView(R.id.tv_fourth_column)
    TextView tvFourthColumn;
    @BindView(R.id.tv_fourth_column_title)
    TextView tvFourthColumnTitle;
    @BindView(R.id.tv_frist_column)
    TextView tvFristColumn;
    @BindView(R.id.tv_frist_column_title)
    TextView tvFristColumnTitle;
    @BindView(R.id.tv_nickName)
    TextView tvNickName;
    @BindView(R.id.tv_second_column)
    TextView tvSecondColumn;
    @BindView(R.id.tv_second_column_title)
    TextView tvSecondColumnTitle;
    @BindView(R.id.tv_thrid_column)
    TextView tvThridColumn;
    @BindView(R.id.tv_thrid_column_title)
    TextView tvThridColumnTitle;
    @BindView(R.id.tv_vip)
    TextView tvVip;

    public PersonAvatarView(Context context) {
        super(context);
        initView(context, null);
    }

    public PersonAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.personal_avatar_view, this);
        ButterKnife.bind(this);
    }

    public void updateUser(String iconUrl, String nickName) {
        // Login state is read only at call time; a later login does not change the label until
        // updateUser is called again.
        if (LoginManager.getInstance().isLogined2()) {
            tivMengban.setVisibility(VISIBLE);
            tvNickName.setText(nickName);
        } else {
            tivMengban.setVisibility(VISIBLE);
            tvNickName.setText(getResources().getString(R.string.click_login));
        }

        // Each call installs new listener objects, replacing the ones from the previous call.
        ivAvatar.setOnClickListener(AvatarClickListener.create(this));
        rlNickName.setOnClickListener(AvatarTapListener.create(this));
        BitmapHelper.loadImage(ivAvatar, iconUrl, R.drawable.head_place_holder);
    }

    /**
     * The view argument is not read; with no listener set the call does nothing.
     */
    static void notifyAction(PersonAvatarView avatarView, View view) {
        if (avatarView.listener != null) {
            avatarView.listener.onAction();
        }
    }

    /**
     * Passing null turns notifyAction into a no-op.
     */
    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    public void setVipInfo(String vip, boolean needShow) {
        // The text is set before the visibility, so a hidden label still holds the latest value.
        tvVip.setText(vip);
        if (needShow) {
            tvVip.setVisibility(VISIBLE);
        } else {
            tvVip.setVisibility(View.GONE);
        }
        // The cast requires the nickname block's layout params to be MarginLayoutParams, or it
        // throws ClassCastException.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) rlNickName.getLayoutParams();
        if (needShow) {
            // Only the top margin depends on the VIP label: 58 dp with it, 73 dp without, a 15 dp
            // shift; left 16 dp and right 9 dp stay the same.
            lp.setMargins(DisplayUtils.dpToPxSafe(context, 16.0F), DisplayUtils.dpToPxSafe(context, 58.0F), DisplayUtils.dpToPxSafe(context, 9.0F), 0);
        } else {
            lp.setMargins(DisplayUtils.dpToPxSafe(context, 16.0F), DisplayUtils.dpToPxSafe(context, 73.0F), DisplayUtils.dpToPxSafe(context, 9.0F), 0);

        }
    }

    /** Opens the action of the index-th followed entry, read from the list at click time. */
    static void openAttentionColumn(PersonAvatarView avatarView, List items, int index) {
        // The index must still be inside the list when the tap happens; the raw List is cast
        // element by element to UserAttentionInfo.
        ActionManager.doAction2(((UserAttentionInfo) items.get(index)).action, avatarView.context);
    }

    public void bindAttentionColumns(List<UserAttentionInfo> attentionInfos) {
        // Needs at least four entries and a logged-in user. A list of three hides the whole row,
        // and with five entries only indices 0 to 3 are shown.
        if (attentionInfos != null && attentionInfos.size() > 3 && LoginManager.getInstance().isLogined2()) {
            person4lineView.setVisibility(View.VISIBLE);
            // Each column shows the entry's detail in its title view and the entry's title in its
            // value view.
            tvFristColumnTitle.setText(attentionInfos.get(0).detail);
            tvFristColumn.setText(attentionInfos.get(0).title);
            // The listeners read from the list at click time, so changing the list after binding
            // changes what a tap opens.
            rlFristColumn.setOnClickListener(AvatarListClickListener.create(this, attentionInfos));
            tvSecondColumnTitle.setText(attentionInfos.get(1).detail);
            tvSecondColumn.setText(attentionInfos.get(1).title);
            rlSecondColumn.setOnClickListener(AvatarListTapListener.create(this, attentionInfos));
            tvThridColumnTitle.setText(attentionInfos.get(2).detail);
            tvThridColumn.setText(attentionInfos.get(2).title);
            rlThridColumn.setOnClickListener(AvatarListSelectListener.create(this, attentionInfos));
            tvFourthColumnTitle.setText(attentionInfos.get(3).detail);
            tvFourthColumn.setText(attentionInfos.get(3).title);
            rlFourthColumn.setOnClickListener(AvatarListActionListener.create(this, attentionInfos));
        } else {
            // Hiding leaves the texts and listeners from an earlier bind on the hidden columns.
            person4lineView.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the taps that notifyAction forwards.
     */
    public interface ActionListener {
        void onAction();
    }
}
