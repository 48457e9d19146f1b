/*
 * A pop-up input panel for writing either a comment (mode 1) or a reply to an existing comment
 * (mode 2); comments shared to feeds can carry up to five theme tags. showForComment or
 * showForReply set the mode, the target keys and which controls are visible, and restore or clear
 * the draft; createHideAnimator then shows the panel, fades in the dimmed background and raises
 * the keyboard. onPublishClick throttles clicks and checks length, from 5 up to 200 characters for
 * comments or 140 for replies. It then sends through CommentPublishController, or hides the panel
 * and starts login first. The controller answers through the success and failure callbacks, which
 * post events on the "Comment" bus and schedule follow-up work on a shared main-thread handler.
 * Tags picked in the theme selector return as HippyEvents on "hippy_bus", and onAddThemes accepts
 * them only when their context string matches this panel's.
 */
package com.tencent.synopsis.business.comment;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.account.LoginManager;
import com.tencent.common.util.DisplayUtils;
import com.tencent.common.util.StringUtil;
import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.comment.model.CommentReplyParams;
import com.tencent.synopsis.business.comment.model.CommentSubmitData;
import com.tencent.synopsis.business.comment.event.CommentReplyEvent;
import com.tencent.synopsis.business.comment.event.CommentWithTextEvent;
import com.tencent.synopsis.business.comment.tag.ThemeTagAdapter;
import com.tencent.synopsis.business.detail.view.base.DetailBasePanelView;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.events.EventBusRegistry;
import com.tencent.synopsis.component.hippy.event.HippyEvent;
import com.tencent.synopsis.component.protocol.bean.synopsis.Comment;
import com.tencent.synopsis.component.protocol.bean.synopsis.CommentItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.CommentReply;
import com.tencent.synopsis.component.protocol.bean.synopsis.ThemeTagAction;
import com.tencent.synopsis.component.protocol.bean.synopsis.TitleAction;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.component.reporter.bean.StandardReportEvent;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.util.ToastUtil;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 *    Description : 评论输入弹出层
 */

public class CommentPanelView extends DetailBasePanelView implements ThemeTagAdapter.TagRemoveListener, CommentPublishController.CommentPublishCallback, CommentPublishController.CommentReplyCallback {
	/**
	 * Set in initView and used for toasts and dp conversion; its toString() also identifies this
	 * panel to the theme selector and in onAddThemes.
	 */
	protected Context context;
	@BindView(R.id.llOperate)
	ConstraintLayout llOperate;
	@BindView(R.id.rlTips)
	RelativeLayout rlTips;
	@BindView(R.id.et_comment)
	EditText etComment;
	@BindView(R.id.cb_feeds)
	CheckBox cbFeeds;
	@BindView(R.id.btn_publish)
	TextView btnPublish;
	@BindView(R.id.rlRoot)
	RelativeLayout rlRoot;
	@BindView(R.id.iv_close)
	ImageView ivClose;
	@BindView(R.id.tv_reply_name)
	TextView tvReplyName;
	@BindView(R.id.tv_feeds)
	TextView tvFeeds;
	@BindView(R.id.tv_title)
	TextView panelTitle;
	@BindView(R.id.iv_tips)
	ImageView ivTips;
	@BindView(R.id.tv_tips)
	TextView tvTips;
	@BindView(R.id.ll_reply)
	LinearLayout llReply;
	@BindView(R.id.rl_add)
	RelativeLayout rlAdd;

	@BindView(R.id.rv_tag_list)
	RecyclerView rvTagList;

	/**
	 * Created in initListeners and released in onDestroy.
	 */
	CommentPublishController commentPublisher;
	/**
	 * Replaced by a fresh object on every showForComment; publishComment refuses to send while its
	 * commentItem is null.
	 */
	CommentSubmitData commentData = new CommentSubmitData();
	/**
	 * Attached 300 ms after focusInput and removed by hideKeyboard and createHideAnimator; its
	 * body compares the root view height with rlRoot's height against 200 dp.
	 */
	ViewTreeObserver.OnGlobalLayoutListener layoutListener;
	InputMethodManager inputMethodManager;
	/**
	 * Static, so one handler serves every panel; hide() removes all its pending callbacks, which
	 * cancels any scheduled tip dismissal and post-success runnable.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
	protected EventBus eventBus;
	protected EventBus hippyBus;

	private PanelListener listener;

	/**
	 * Reply targets, set only by showForReply and passed unchanged to publishReply and
	 * CommentReplyEvent.
	 */
	private String commentKey;
	private String replyKey;
	/**
	 * 1 selects comment mode and 2 reply mode; it picks the length limit, the hint text and the
	 * publish path.
	 */
	private int panelMode = 1;
	/**
	 * openThemeSelector and onTagRemoved map 1, 2, 3, 5 and 6 to report page names; any other
	 * value reports an empty name.
	 */
	private int sourcePage = 0;
	/**
	 * Together with lastTargetType, records the target of the last shown panel, so restoreDraft
	 * can tell whether the same target is being reopened.
	 */
	private String lastTargetKey;
	/**
	 * Written back into the input by restoreDraft and refreshPanel; restoreDraft empties it
	 * whenever the target changes.
	 */
	String draftText = "";
	final static String MODULE_ID = "CommentPanelView";
	private int lastTargetType = -1;
	/**
	 * Time of the last accepted publish click, used by the 500 ms click throttle.
	 */
	private long lastSubmitTime = 0L;
	/**
	 * 标识是否刚刚唤起过登录
	 */
	boolean publishing = false;
	/**
	 * Created by showForComment; openThemeSelector, publishComment, onTagRemoved and onAddThemes
	 * all dereference it, so showForComment must have run before any of them.
	 */
	ThemeTagAdapter tagAdapter;
	/**
	 * Tags passed to showForComment; syncSelectedThemes writes them back into
	 * commentData.themeTags after a comment succeeds.
	 */
	ArrayList<ThemeTagAction> selectedThemes = new ArrayList<>();

	/**
	 * onShow is called from createHideAnimator and onHide from hide.
	 */
	public interface PanelListener {
		void onShow();

		void onHide();
	}

	public CommentPanelView(Context context) {
		super(context);
		initView(context);
	}

	public CommentPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Inflation and ButterKnife binding must come before initListeners, which uses the bound
	 * views; the hippy_bus registration delivers onAddThemes and is undone in onDestroy.
	 */
	public void initView(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.layout_comment_panel, this);
		ButterKnife.bind(this);
		initListeners();
		hippyBus = EventBusRegistry.get("hippy_bus");
		hippyBus.register(this);
	}

	/**
	 * 检查输入字长
	 */
	private boolean isOverLimit(CharSequence s) {
		if (!TextUtils.isEmpty(s)) {
			int length = s.length();
			Logger.verbose(MODULE_ID, "length = " + length);
			// For example, 150 characters is over the limit in reply mode (limit 140) but not in
			// comment mode (limit 200); with any other mode nothing counts as over.
			return (panelMode == 1 && length > 200) || (panelMode == 2 && length > 140);
		} else {
			return false;
		}
	}

	private void initListeners() {
		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		etComment.addTextChangedListener(new CommentTextWatcher(this));
		ivClose.setOnClickListener(v -> hide());
		// Starts with the grey idle look, matching empty input.
		updatePublishButton(0);
		btnPublish.setOnClickListener(v -> onPublishClick());
		// 非竖屏时布局变化则收起面板
		etComment.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
			if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
				hide();
			}
		});
		// Tapping the dimmed area around the panel closes it, with a guard against fast double
		// clicks.
		rlRoot.setOnClickListener(v -> {
			if (!ListUtil.isFastDoubleClick()) {
				hide();
			}
		});
		layoutListener = () -> {
			if (rlRoot.getRootView().getHeight() - rlRoot.getHeight() > DisplayUtils.dpToPx(context, 200)) {
				// 软键盘处于弹出状态
			}
		};
		commentPublisher = new CommentPublishController(context);
		rlAdd.setOnClickListener(v -> openThemeSelector());
	}

	/**
	 * 打开选题列表
	 */
	final void openThemeSelector() {
		// Sends the current tags plus this panel's URL-encoded context string; onAddThemes later
		// accepts a result only if its "context" equals that string decoded.
		JSONObject json = new JSONObject();
		try {
			JSONArray array = new JSONArray();
			for (ThemeTagAction tag : tagAdapter.getTags()) {
				JSONObject obj = new JSONObject();
				obj.put("themeId", tag.themeId);
				obj.put("title", tag.tagAction.title);
				obj.put("themeType", tag.themeType);
				array.put(obj);
			}
			// The themeData key is left out entirely when no tags are selected.
			if (array != null && array.length() > 0) {
				json.put("themeData", array);
			}
			json.put("from", "comment_float");
			json.put("mode", "select");
			json.put("context", URLEncoder.encode(context.toString()));
		} catch (Exception e) {
			Logger.verbose(MODULE_ID, e.toString());
		}
		String reportCase = "";
		switch (sourcePage) {
			case 1:
				reportCase = "video_detail";
				break;
			case 2:
				reportCase = "original_film";
				break;
			case 3:
				reportCase = "dailyselection";
				break;
			case 5:
				reportCase = "message_center";
				break;
			case 6:
				reportCase = "immersion_detail";
				break;
		}

		ReportManager.reportOperate(new StandardReportEvent(reportCase, "comment_module", "comment_theme_select_btn", "", 0, 19, "", ""));
		// The JSON is passed as the params query value of an in-app route opened through
		// ActionManager.
		ActionManager.openUrl("txsyn://views/rct_common?moduleName=theme_list&params=" + json.toString() + "&full=yes", context);
	}

	/**
	 * 更新激活|未激活态
	 *
	 * @param inputLength
	 */
	void updatePublishButton(int inputLength) {
		// Under 5 characters the button is grey with the publish label; within the limit it turns
		// red; over the limit it shows the negative remainder, capped at -99. Example: 150
		// characters in reply mode gives 140 - 150 = -10, shown as "-10"; 300 characters in
		// comment mode gives -100, shown as "-99".
		if (inputLength < 5) {
			btnPublish.setText("发表");
			btnPublish.setBackgroundResource(R.drawable.comment_publish_grey);
		} else {
			int limit = 0;
			if (panelMode == 1) {
				limit = 200;
			} else if (panelMode == 2) {
				limit = 140;
			}
			if (inputLength <= limit) {
				btnPublish.setText("发表");
				btnPublish.setBackgroundResource(R.drawable.comment_publish_red);
			} else {
				int remain = limit - inputLength;
				btnPublish.setText(remain >= -99 ? ("" + remain) : "-99");
				btnPublish.setBackgroundResource(R.drawable.comment_publish_grey);
			}
		}
	}

	final void onPublishClick() {
		long clickTime = System.currentTimeMillis();
		// Throttle: after an accepted click at t = 1000 ms, a click at 1300 ms returns here and
		// lastSubmitTime stays 1000.
		if (clickTime - lastSubmitTime >= 500L) {
			lastSubmitTime = clickTime;
		} else {
			return;
		}
		// Counts untrimmed length, so five spaces pass this check; publishComment and publishReply
		// then reject all-blank text after trimming.
		if (etComment.getText().toString().length() < 5) {
			ToastUtil.showToastResDuration(getContext(), R.string.comment_publish_content_too_short,
				Toast.LENGTH_SHORT);
			return;
		}
		if (isOverLimit(etComment.getText().toString())) {
			if (panelMode == 1) {
				ToastUtil.showToastResDuration(getContext(), R.string.comment_publish_over_limit_text,
						Toast.LENGTH_SHORT);
			} else if (panelMode == 2) {
				ToastUtil.showToastResDuration(getContext(), R.string.reply_publish_over_limit_text, Toast.LENGTH_SHORT);
			}
			return;
		}
		if (LoginManager.getInstance().isLogined2()) {
			publish();
		} else {
			// When not logged in, the panel is hidden and publishing flagged before login starts;
			// the PanelEventListener receives this panel.
			hide();
			publishing = true;
			commentPublisher.startLogin(new PanelEventListener(this));
		}
	}

	/**
	 * 根据模式和当前状态发起请求
	 */
	final void publish() {
		// Any mode other than 1 or 2 sends nothing.
		if (panelMode == 1) {
			publishComment();
		} else if (panelMode == 2) {
			publishReply();
		}
	}

	/**
	 * 创建回复
	 *
	 */
	private void publishReply() {
		if (StringUtil.isEmptyString(etComment.getText().toString().trim())) {
			ToastUtil.showToast(context, "说点什么吧");
			return;
		}
		// Sends trimmed text with the keys from showForReply; the outcome arrives through
		// onReplySuccess or onReplyFailure.
		commentPublisher.publishReply(commentKey, replyKey, etComment.getText().toString().trim(), this);
		onSubmitted();
	}

	/**
	 * 创建评论或分享评论
	 *
	 */
	private void publishComment() {
		if (commentData == null || commentData.commentItem == null) {
			ToastUtil.showToast(context, "获取评论失败，请稍后重试");
			return;
		}
		if (StringUtil.isEmptyString(etComment.getText().toString().trim())) {
			ToastUtil.showToast(context, "说点什么吧");
			return;
		}
		// With the feeds box checked the comment is also shared, using the tagged variant when the
		// adapter holds at least one tag.
		if (cbFeeds.isChecked()) {
			if (tagAdapter.getItemCount() != 0) {
				commentPublisher.publishShareCommentWithTags(commentData.commentItem.commentKey, etComment.getText().toString().trim(), commentData.shareMoment, tagAdapter.getTags(), this);
			} else {
				commentPublisher.publishShareComment(commentData.commentItem.commentKey, etComment.getText().toString().trim(), commentData.shareMoment, this);
			}
		} else {
			commentPublisher.publishComment(commentData.commentItem.commentKey, etComment.getText().toString().trim(), this);
		}
		onSubmitted();
	}

	/**
	 * 面板出现，降低列表的不透明度
	 */
	public void createHideAnimator() {
		// Shows the panel: it focuses the input and raises the keyboard, then after 150 ms fades
		// rlRoot's background over 100 ms from transparent to the half-black colour, and finally
		// notifies onShow.
		rlRoot.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
		int end = SYNApplication.getAppContext().getResources().getColor(R.color.transparent);
		int start = SYNApplication.getAppContext().getResources().getColor(R.color.fifty_black);
		ObjectAnimator animator = ObjectAnimator.ofObject(rlRoot, "backgroundColor", new ArgbEvaluator(), end, start)
				.setDuration(100);
		animator.setInterpolator(new DecelerateInterpolator(1.0f));
		focusInput();
		showPanel(false);
		etComment.setFocusable(true);
		SYNApplication.postDelayed(() -> animator.start(), 150L);
		if (listener != null) {
			listener.onShow();
		}
	}

	public void hide() {
		// Drops pending delayed work on the shared handler, such as the post-success runnable or
		// the tip dismissal, before the panel goes away.
		mainHandler.removeCallbacksAndMessages(null);
		hideKeyboard();
		if (rlRoot != null) {
			rlRoot.setBackgroundColor(SYNApplication.getAppContext().getResources().getColor(R.color.transparent));
		}
		hidePanel(false);
		// A 180 ms fade from 0.5 to 0 alpha starts, while the view is set to GONE straight away.
		AlphaAnimation aa = new AlphaAnimation(0.5f, 0f);
		aa.setDuration(180);
		startAnimation(aa);
		setVisibility(GONE);
		rlTips.setVisibility(GONE);
		if (listener != null) {
			listener.onHide();
		}
	}

	/**
	 * data and data.commentItem must be non-null; five fields of commentItem are copied into a new
	 * CommentItem that backs commentData.
	 */
	public void showForComment(CommentSubmitData data, int maxCount, PanelListener listener) {
		panelMode = 1;
		this.listener = listener;
		CommentItem commentItem = new CommentItem();
		commentItem.commentKey = data.commentItem.commentKey;
		commentItem.number = data.commentItem.number;
		commentItem.action = data.commentItem.action;
		commentItem.canComment = data.commentItem.canComment;
		commentItem.clientCacheKey = data.commentItem.clientCacheKey;
		selectedThemes.clear();
		if (null != data.themeTags && !data.themeTags.isEmpty()) {
			selectedThemes.addAll(data.themeTags);
		}
		commentData = new CommentSubmitData(commentItem, data.topic, data.content, data.extra, data.shareMoment, data.themeTags);
		if (etComment != null) {
			etComment.setHint(R.string.comment_hint_text);
		}
		// A new adapter is built on every show, over the tag list held by commentData.
		tagAdapter = new ThemeTagAdapter(context, rvTagList,commentData.themeTags);
		tagAdapter.setRemoveListener(this);
		rvTagList.setAdapter(tagAdapter);
		panelTitle.setVisibility(VISIBLE);
		llReply.setVisibility(GONE);
		tvFeeds.setVisibility(VISIBLE);
		cbFeeds.setVisibility(VISIBLE);
		cbFeeds.setClickable(true);
		// params is captured once here and changed by the checkbox listener each time the box
		// toggles.
		ViewGroup.LayoutParams params = llOperate.getLayoutParams();
		// Checked with tags gives a 98 dp row showing the tag list; checked without tags, or
		// unchecked, gives 40 dp. While checked, the add button dims and stops taking clicks at
		// five or more tags.
		cbFeeds.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				if (!StringUtil.isEmptyCollection(commentData.themeTags)) {
					params.height = DisplayUtils.dpToPxSafe(context, 98.0F);
					rvTagList.setVisibility(VISIBLE);
				} else {
					params.height = DisplayUtils.dpToPxSafe(context, 40.0F);
					rvTagList.setVisibility(GONE);
				}
				rlAdd.setVisibility(VISIBLE);
				if (tagAdapter.getItemCount() >= 5) {
					rlAdd.setAlpha(0.3f);
					rlAdd.setClickable(false);
				} else {
					rlAdd.setAlpha(1f);
					rlAdd.setClickable(true);
				}
			} else {
				params.height = DisplayUtils.dpToPxSafe(context, 40.0F);
				rvTagList.setVisibility(GONE);
				rlAdd.setVisibility(GONE);
			}
			llOperate.setLayoutParams(params);
		});
		// The draft is restored or cleared for this comment key.
		restoreDraft(panelMode, data.commentItem.commentKey);
	}

	/**
	 * The feeds checkbox and label are hidden in reply mode, so replies are never shared.
	 */
	public void showForReply(CommentReplyParams data, int maxCount, PanelListener listener) {
		panelMode = 2;
		this.listener = listener;
		commentKey = data.getCommentKey();
		replyKey = data.getReplyKey();
		if (etComment != null) {
			etComment.setHint(R.string.reply_comment_hint_text);
		}
		panelTitle.setVisibility(GONE);
		llReply.setVisibility(VISIBLE);
		tvReplyName.setText(data.getReplyName());
		tvFeeds.setVisibility(GONE);
		cbFeeds.setVisibility(GONE);
		cbFeeds.setClickable(false);
		restoreDraft(panelMode, data.getCommentKey());
	}

	/**
	 * Restores draftText only when the mode matches and the previous key ends with targetKey
	 * (previous "abc123", new "123" matches); otherwise it unchecks feeds and clears the draft and
	 * input. For example, comment "k1" followed by reply "k1" clears, since the type differs.
	 * targetKey must be non-null once the type matches and a previous key exists, because endsWith
	 * throws on null.
	 */
	private void restoreDraft(int targetType, String targetKey) {
		if (lastTargetType == targetType) {
			if (lastTargetKey != null && lastTargetKey.endsWith(targetKey)) {
				if (etComment != null) {
					if (!TextUtils.isEmpty(draftText)) {
						etComment.setText(draftText);
						etComment.setSelection(draftText.length());
					}
				}
			} else {
				cbFeeds.setChecked(false);
				draftText = "";
				etComment.setText(draftText);
			}
		} else {
			cbFeeds.setChecked(false);
			draftText = "";
			etComment.setText(draftText);
		}

		// Recorded only after the comparison above, so the next call compares against this target.
		lastTargetType = targetType;
		lastTargetKey = targetKey;
	}

	public void clearInput() {
		etComment.setText("");
	}

	/**
	 * Brings the panel back after a pause hid it: visible again, the draft back in the input (the
	 * text watcher then sets the publish button).
	 */
	public void refreshPanel() {
		setVisibility(VISIBLE);
		if (etComment != null) {
			etComment.setText(draftText);
			etComment.setSelection(draftText.length());
		}
	}

	public void onDelayedShow() {
		refreshPanel();
	}

	public void onDestroy() {
		if (commentPublisher != null) {
			commentPublisher.release();
		}
		if (hippyBus != null) {
			hippyBus.unregister(this);
		}
	}

	public void focusInput() {
		// Posting delays focus and keyboard until the input is attached and laid out.
		etComment.post(() -> {
			etComment.setFocusable(true);
			etComment.setFocusableInTouchMode(true);
			etComment.requestFocus();
			inputMethodManager.showSoftInput(etComment, 0);
		});
		etComment.postDelayed(() -> {
			// Removing first keeps repeated focusInput calls from registering the listener twice.
			rlRoot.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
			rlRoot.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
		}, 300);
	}

	public void hideKeyboard() {
		rlRoot.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
		inputMethodManager.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
	}

	private void onSubmitted() {

	}

	/**
	 * 记录选择还是没选择话题
	 */
	private void syncSelectedThemes() {
		// Replaces the contents of commentData.themeTags with the tags captured at showForComment.
		commentData.themeTags.clear();
		commentData.themeTags.addAll(selectedThemes);
	}

	public boolean isPublishing() {
		return publishing;
	}

	@Override
	public void onCommentSuccess(Comment comment) {
		// The hide runnable runs 1 s later unless a hide() call clears the handler first.
		mainHandler.postDelayed(CommentPanelHideRunnable.create(this), 1000);
		eventBus = EventBusRegistry.get("Comment");
		if (eventBus != null) {
			if (comment != null) {
				// Reads the input before the setText("") below empties it; the returned comment
				// gets the local text, the owner flag and a timestamp in seconds.
				comment.content = etComment.getText().toString();
				comment.isOwner = true;
				comment.time = System.currentTimeMillis() / 1000;
				eventBus.post(new CommentWithTextEvent(MODULE_ID, comment, commentData.commentItem.commentKey));
			}
		}
		etComment.setText("");
		syncSelectedThemes();
	}

	@Override
	public void onCommentFailure(String errorMsg) {
		// The error tip shows for 1 s; hide() also hides it and cancels the pending dismissal.
		rlTips.setVisibility(VISIBLE);
		tvTips.setText(errorMsg);
		ivTips.setBackgroundResource(R.drawable.comment_publish_fail);
		mainHandler.postDelayed(() -> rlTips.setVisibility(GONE), 1000);
	}

	@Override
	public void onReplySuccess(CommentReply comment) {
		// Reply success schedules CommentPanelShowRunnable after 1 s, not the hide runnable used
		// after a comment.
		mainHandler.postDelayed(CommentPanelShowRunnable.create(this), 1000);
		eventBus = EventBusRegistry.get("Comment");
		if (eventBus != null) {
			eventBus.post(new CommentReplyEvent(MODULE_ID, comment, commentKey));
		}
		etComment.setText("");
	}

	@Override
	public void onReplyFailure(String errorMsg) {
		rlTips.setVisibility(VISIBLE);
		tvTips.setText(errorMsg);
		ivTips.setBackgroundResource(R.drawable.comment_publish_fail);
		mainHandler.postDelayed(() -> rlTips.setVisibility(GONE), 1000);
	}

	@Override
	public void onTagRemoved(String title) {
		String reportCase = "";
		switch (sourcePage) {
			case 1:
				reportCase = "video_detail";
				break;
			case 2:
				reportCase = "original_film";
				break;
			case 3:
				reportCase = "dailyselection";
				break;
			case 5:
				reportCase = "message_center";
				break;
			case 6:
				reportCase = "immersion_detail";
				break;
		}
		ReportManager.reportOperate(new StandardReportEvent(reportCase, "comment_module", "comment_theme_delete_btn", "", 0, 19, title, ""));
		if (tagAdapter.getItemCount() == 0) {
			ViewGroup.LayoutParams params = llOperate.getLayoutParams();
			params.height = DisplayUtils.dpToPxSafe(context, 40.0F);
			rvTagList.setVisibility(GONE);
			llOperate.setLayoutParams(params);
		} else {
			rlAdd.setVisibility(VISIBLE);
			if (tagAdapter.getItemCount() >= 5) {
				rlAdd.setAlpha(0.3f);
				rlAdd.setClickable(false);
			} else {
				rlAdd.setAlpha(1f);
				rlAdd.setClickable(true);
			}
		}
	}

	/**
	 * 添加话题
	 *
	 * @param event
	 */
	@Subscribe
	public void onAddThemes(HippyEvent event) {
		try {
			// Results meant for another panel are skipped by comparing their "context" with this
			// panel's decoded context string.
			if (event == null || event.getData() == null || !event.getData().getString("context").equals(URLDecoder.decode(context.toString()))) {
				return;
			}
			HippyArray array = event.getData().getArray("themes");
			int size = array.size();
			// The returned selection replaces the current tags entirely instead of being appended.
			tagAdapter.tags.clear();
			for (int i = 0; i < size; i++) {
				HippyMap map = array.getMap(i);
				ThemeTagAction tag = new ThemeTagAction();
				tag.themeId = (String) map.get("themeid");
				tag.tagAction = new TitleAction();
				tag.tagAction.title = (String) map.get("themename");
				// type must arrive as an Integer; anything else throws ClassCastException, which
				// is logged below and leaves the tags partly rebuilt.
				tag.themeType = ((Integer) map.get("type"));
				tagAdapter.tags.add(tag);
			}
			tagAdapter.notifyDataSetChanged();
			ViewGroup.LayoutParams params = llOperate.getLayoutParams();
			// The row always expands to 98 dp here, even when the returned list is empty.
			params.height = DisplayUtils.dpToPxSafe(context, 98.0F);
			rvTagList.setVisibility(VISIBLE);
			rlAdd.setVisibility(VISIBLE);
			if (tagAdapter.getItemCount() >= 5) {
				rlAdd.setAlpha(0.3f);
				rlAdd.setClickable(false);
			} else {
				rlAdd.setAlpha(1f);
				rlAdd.setClickable(true);
			}
			llOperate.setLayoutParams(params);
		} catch (Exception e) {
			Logger.error(MODULE_ID, "add tag error");
		}
	}
}
