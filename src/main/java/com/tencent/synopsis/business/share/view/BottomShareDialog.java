package com.tencent.synopsis.business.share.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.synopsis.R;
import com.tencent.synopsis.business.attention.model.AttentionModel;
import com.tencent.synopsis.business.share.bean.ShareObj;
import com.tencent.synopsis.business.share.bean.ShareReqInfo;
import com.tencent.synopsis.business.share.facade.ShareFacade;
import com.tencent.synopsis.business.share.sharer.DefaultShareListener;
import com.tencent.synopsis.business.share.sharer.ShareListener;
import com.tencent.synopsis.business.share.sharer.Sharer;
import com.tencent.synopsis.business.share.util.ShareHelper;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.LikeItem;

import java.util.ArrayList;

/**
 * The share panel that slides up from the bottom: one row of platform buttons, a row of other
 * actions (follow, copy link, report) and a cancel button. A click on a platform shares the
 * request (or the prepared ShareObj) through ShareFacade and closes the panel.
 */
public class BottomShareDialog extends Dialog implements View.OnClickListener {

    private final ShareDialogBuilder builder;
    private final ShareFacade shareFacade = new ShareFacade();
    private final ShareListener shareListener;
    private BigIcoShareView platformView;

    BottomShareDialog(ShareDialogBuilder builder) {
        super(builder.context, R.style.TransparentDialog);
        this.builder = builder;
        this.shareListener = builder.shareListener != null ? builder.shareListener : new DefaultShareListener();
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelable);
        initView();
    }

    private void initView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bottom_share, null);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(builder.landscape ? Gravity.RIGHT : Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        root.findViewById(R.id.tv_share_dialog_title).setVisibility(builder.showTitle ? View.VISIBLE : View.GONE);

        platformView = (BigIcoShareView) root.findViewById(R.id.share_dialog_platforms);
        platformView.setReqInfo(builder.shareReqInfo);
        platformView.setShareObj(builder.shareObj);
        platformView.setListener(shareListener);
        if (!builder.showCopy) {
            platformView.hideButton(Sharer.SharePlatform.COPY);
        }
        // The platform buttons share first, then the panel closes.
        platformView.setOnShareClickListener(v -> {
            platformView.handleClick(v);
            dismiss();
        });

        boolean showAttention = builder.showAttention && builder.shareReqInfo != null
                && builder.shareReqInfo.attentionItem != null;
        boolean showCopyLink = builder.showOther || builder.showCopyLink;
        boolean showReport = builder.showOther || builder.showReport;
        setupAction(root, R.id.tv_share_dialog_attention, showAttention);
        setupAction(root, R.id.tv_share_dialog_copy_link, showCopyLink);
        setupAction(root, R.id.tv_share_dialog_report, showReport);
        root.findViewById(R.id.ll_share_dialog_other)
                .setVisibility(showAttention || showCopyLink || showReport ? View.VISIBLE : View.GONE);

        View cancel = root.findViewById(R.id.tv_share_dialog_cancel);
        cancel.setVisibility(builder.showCancel ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(this);
    }

    private void setupAction(View root, int id, boolean visible) {
        View view = root.findViewById(id);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        view.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        if (builder.shareReqInfo != null) {
            builder.shareReqInfo.operType = ShareReqInfo.ShareOperType.OPEN_SHARE_WINDOW;
            ShareHelper.reportShare(builder.shareReqInfo, builder.shareObj, null);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_share_dialog_copy_link) {
            if (builder.shareObj != null) {
                shareFacade.shareObj(builder.shareObj, Sharer.SharePlatform.COPY, shareListener);
            } else if (builder.shareReqInfo != null) {
                shareFacade.share(builder.shareReqInfo, Sharer.SharePlatform.COPY, shareListener);
            }
        } else if (id == R.id.tv_share_dialog_attention) {
            ArrayList<LikeItem> items = new ArrayList<>();
            items.add(builder.shareReqInfo.attentionItem);
            new AttentionModel().updateLikeOption(items, (byte) 1);
        } else if (id == R.id.tv_share_dialog_report) {
            String vid = builder.shareReqInfo != null ? builder.shareReqInfo.vid : null;
            if (!TextUtils.isEmpty(vid)) {
                ActionManager.openH5(getContext(), "http://m.video.example/about/reportabuse.html?from=3&vid=" + vid,
                        getContext().getResources().getString(R.string.feed_report));
            }
        } else if (id == R.id.tv_share_dialog_cancel && builder.shareReqInfo != null) {
            builder.shareReqInfo.operType = ShareReqInfo.ShareOperType.CANCEL_SHARE;
            ShareHelper.reportShare(builder.shareReqInfo, builder.shareObj, null);
        }
        dismiss();
    }

    /**
     * Collects what the panel shows; every option is on unless a caller turns it off, except the
     * other actions, which are off until asked for.
     */
    public static class ShareDialogBuilder {
        final Context context;
        ShareReqInfo shareReqInfo;
        ShareObj shareObj;
        ShareListener shareListener;
        boolean showOther;
        boolean showAttention;
        boolean showCopyLink;
        boolean showReport;
        boolean showCopy = true;
        boolean showTitle = true;
        boolean showCancel = true;
        boolean cancelable = true;
        boolean landscape;

        public ShareDialogBuilder(Context context) {
            this.context = context;
        }

        public ShareDialogBuilder setShareReqInfo(ShareReqInfo shareReqInfo) {
            this.shareReqInfo = shareReqInfo;
            return this;
        }

        public ShareDialogBuilder setShareObj(ShareObj shareObj) {
            this.shareObj = shareObj;
            return this;
        }

        public ShareDialogBuilder setShareListener(ShareListener shareListener) {
            this.shareListener = shareListener;
            return this;
        }

        public ShareDialogBuilder setShowOther(boolean showOther) {
            this.showOther = showOther;
            return this;
        }

        public ShareDialogBuilder setShowAttention(boolean showAttention) {
            this.showAttention = showAttention;
            return this;
        }

        public ShareDialogBuilder setShowCopyLink(boolean showCopyLink) {
            this.showCopyLink = showCopyLink;
            return this;
        }

        public ShareDialogBuilder setShowReport(boolean showReport) {
            this.showReport = showReport;
            return this;
        }

        public ShareDialogBuilder setShowCopy(boolean showCopy) {
            this.showCopy = showCopy;
            return this;
        }

        public ShareDialogBuilder setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public ShareDialogBuilder setShowCancel(boolean showCancel) {
            this.showCancel = showCancel;
            return this;
        }

        public ShareDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public ShareDialogBuilder setLandscape(boolean landscape) {
            this.landscape = landscape;
            return this;
        }

        public BottomShareDialog build() {
            return new BottomShareDialog(this);
        }

        public BottomShareDialog create() {
            return build();
        }
    }

    /** The same builder under the name the channel and provider screens use. */
    public static class Builder extends ShareDialogBuilder {
        public Builder(Context context) {
            super(context);
        }
    }
}
