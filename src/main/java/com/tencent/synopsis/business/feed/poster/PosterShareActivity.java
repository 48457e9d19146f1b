/*
 * Builds and shares a poster image for one data key taken from an action URL. handleActionUrl
 * starts a PosterShareDataModel request, and onLoadFinish either binds the poster into the view
 * and starts the background bitmap load, or shows a no-network or error-code tip that can be
 * tapped to retry. Sharing checks PosterBgCache under baseImageUrl first. On a miss it captures
 * the poster card once into shareBitmap, saves it asynchronously, and finishes in
 * onPosterMakeSuccess or onPosterMakeFailure, which hand the image to the share icons or show a
 * toast. Saving to the album reuses the same captured bitmap.
 */
package com.tencent.synopsis.business.feed.poster;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.common.util.StringUtil;
import com.tencent.common.util.AppContextHolder;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.BaseActivity;
import com.tencent.synopsis.base.CommonTitleBar;
import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.share.bean.ShareObj;
import com.tencent.synopsis.business.share.bean.ShareReqInfo;
import com.tencent.synopsis.business.share.sharer.ShareListener;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.component.reporter.bean.StandardReportEvent;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.util.ErrorCodeRange;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.util.ImageSaver;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.TXImageView;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * desc: 海报分享界面
 * 1. 根据传递的actionUrl来构造展示数据 [PosterShareDataModel]
 * 2. 按背景图地址在PosterBgCache中缓存已制作的海报 [PosterBgCache]
 * 3. 用户分享或保存海报 [PosterShareUtil]
 */
public class PosterShareActivity extends BaseActivity
    implements PosterBgCache.BitmapLoadCallback, PosterShareUtil.PosterMakeCallback, OnViewActionClickListener,
               ProtocolRequest.LoadListener, TXImageView.LoadListener {

  private static final String TAG = "PosterShareActivity";

  @BindView(R.id.psv_share)
  PosterShareView psvShare;
  @BindView(R.id.iv_cancel)
  ImageView ivCancel;
  @BindView(R.id.share_icon)
  PosterShareIconView shareIcon;
  @BindView(R.id.ctv_tips_view)
  CommonTipsView ctvTipsView;
  @BindView(R.id.bt_back)
  CommonTitleBar btBack;
  @BindView(R.id.iv_poster_bg)
  ImageView ivPosterBg;
  @BindView(R.id.tv_save)
  TextView tvSave;
  @BindView(R.id.view_line)
  View viewLine;

  /**
   * Read only by onPosterMakeSuccess as the icon to share through; when it is null, a made poster
   * is reported as failure code 0.
   */
  View shareClickView;

  /**
   * Captured at most once, shared by share and download, and cleared in onDestroy.
   */
  private Bitmap shareBitmap;   //分享时的要分享的bitmap
  private ShareListener shareListener = new PosterShareSharerCallback(this);
  PosterShareDataModel posterShareModel;

  private ActionManager.ActionHolder actionWrapper;

  private PosterShareUtil saveUtil;
  private PosterHandler handler;
  private String dataKey = "";
  /**
   * Cache key for the finished poster, set in onLoadFinish as a class-name prefix plus the poster
   * image URL, and empty until then.
   */
  private String baseImageUrl = "";

  private ImageSaver localSaveManager;
  private LoadingDialog makeDialog;

  /**
   * The data request starts before the layout is bound. PosterHandler is built after binding
   * because it needs ivPosterBg.
   */
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    handleIntent(getIntent());
    setContentView(R.layout.layout_poster_view);
    ButterKnife.bind(this);
    actionWrapper = new ActionManager.ActionHolder();
    handler = new PosterHandler(this, ivPosterBg);
    initViews();
    initTipsAndBack();
  }

  @Override
  public String getActivityName() {
    return "line_poster";
  }

  private void initViews() {
    psvShare.setCallback(this);
    psvShare.setPosterListener(this);
    saveUtil = new PosterShareUtil(this, this);
    shareIcon.setShareListener(shareListener);
    makeDialog = new LoadingDialog(this);
  }

  /**
   * Tapping the tips view retries the request only while it shows an error, and switches it back
   * to loading first.
   */
  private void initTipsAndBack() {
    ctvTipsView.setErrorPadding(AppUtils.dpToPx(SYNApplication.getAppContext(), 180f), 0);
    ctvTipsView.setOnClickListener(view -> {
      //出错状态下点击重新加载
      if (ctvTipsView.isShowingError()) {
        ctvTipsView.showLoading(true);
        if (posterShareModel != null) {
          posterShareModel.requestData();
        }
      }
    });
    btBack.setTitleVisible(false);
    btBack.setBackClickListener(view -> finish());
  }

  @OnClick
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_cancel:
        finish();
        break;
    }
  }

  private void handleIntent(Intent data) {
    if( null != data ) {
      handleActionUrl(data.getStringExtra("actionUrl"));
    }
  }

  public void onDoAction(String actionUrl) {
    handleActionUrl(actionUrl);
  }

  /**
   * Acts only on the "postershare" route with a non-empty datakey. Each accepted call builds a new
   * model, registers this activity on it and starts its request; anything else is only logged.
   */
  private void handleActionUrl(String actionUrl) {
    String mRouter = ActionManager.extractRoute(actionUrl);
    if( null != mRouter && mRouter.equals("postershare")) {
      //解析query
      HashMap<String, String> params = ActionManager.parseQuery(actionUrl);
      if (!ListUtil.isEmpty(params)) {
        String datakey = params.get("datakey");
        if( !TextUtils.isEmpty(datakey) ) {
          dataKey = datakey;
          posterShareModel = new PosterShareDataModel(dataKey);
          posterShareModel.registerListener(this);
          posterShareModel.requestData();
        }else {
          Logger.verbose(TAG, "doAction datakey is empty");
        }      } else {
        Logger.verbose(TAG, "doAction params is empty");
      }
    }
  }

  /***
   * 制作图片并提交至分享面板
   */
  final void makePosterAndShare() {

    String bitmap = PosterBgCache.getInstance().getString(baseImageUrl);

    if( !TextUtils.isEmpty(bitmap) ) {
      //该海报之前已经制作过，直接分享
      onPosterMakeSuccess(bitmap, 0);
    }else {
      makeDialog.show();
      ensureShareBitmap();
      if (shareBitmap == null) {
        onPosterMakeFailure(0);
      } else {
        saveUtil.saveBitmapAsync(shareBitmap);
      }
    }


  }

  //确保shareBitmap生成
  private void ensureShareBitmap() {
    // Play state is switched on only for the capture and off right after, so the captured card is
    // drawn in that state.
    if (shareBitmap == null) {
      psvShare.setPlayState(true);
      shareBitmap = saveUtil.captureView(psvShare.rlPosterCard);
      psvShare.setPlayState(false);
    }
  }

  /**
   * 下载海报到本地相册
   */
  final void downloadPoster () {
    if( localSaveManager == null ) {
      localSaveManager = new ImageSaver();
    }

    // Each download tap is reported as an operate event for the download module on this page
    // before saving.
    StandardReportEvent event = new StandardReportEvent();
    event.moduleId = "poster_download_module";
    event.pageId = "line_poster";
    event.itemPosition = 0;
    event.extraData = "";
    ReportManager.reportOperate(event);

    ensureShareBitmap();
    localSaveManager.saveFromBitmap(this, shareBitmap, false);
  }

  @Override
  public void onPosterMakeFailure(int code) {
    makeDialog.dismiss();
    switch (code) {
      case 0:
        Toast.makeText(this, getString(R.string.save_bitmap_null), Toast.LENGTH_SHORT).show();
        break;
      case 1:
        Toast.makeText(this, getString(R.string.save_fail), Toast.LENGTH_SHORT).show();
        break;
      case 2:
        Toast.makeText(this, getString(R.string.error_not_save_permission), Toast.LENGTH_SHORT).show();
        break;
      default:
        break;
    }
  }

  @Override
  public void onPosterMakeSuccess(String uri, int saveType) {
    // Only saveType 1 is written to the cache, so the next share of the same background skips
    // making the poster.
    if( saveType == 1) {
      PosterBgCache.getInstance().putString(baseImageUrl, uri);
    }

    ShareObj shareObj = new ShareObj();
    shareObj.setShareContentType(ShareObj.ShareContentType.IMAGE);
    // The uri string goes into the share object's base64 image field.
    shareObj.setImgBase64Str(uri);
    shareIcon.setShareObj(shareObj);
    if( shareClickView != null ) {
      shareIcon.handleShare(shareClickView);
    }else {
      onPosterMakeFailure(0);
    }
    makeDialog.dismiss();
  }

  @Override
  public void onLoadFinish(ProtocolRequest protocolRequest, int errCode, boolean isFromCache, boolean hasMore) {
    // errCode 0 binds the poster, QR background and subtitles, then swaps the tips view for the
    // poster view.
    if (errCode == 0) {
      baseImageUrl = "PosterShareActivity" + posterShareModel.getPoster().imageUrl;
      PosterBgCache.getInstance().loadBitmap(posterShareModel.getPoster().imageUrl, this);
      psvShare.showSubTitle(posterShareModel.getVideoSorts());
      psvShare.bindPoster(posterShareModel.getPoster());
      psvShare.loadBackground(posterShareModel.getQrcodeUrl());
      btBack.setVisibility(View.GONE);
      ctvTipsView.showLoading(false);
      psvShare.setVisibility(View.VISIBLE);
      ctvTipsView.setVisibility(View.GONE);

      // Share request info and the custom click listener are set only when the share item has a
      // non-empty dataKey; otherwise the icons keep sharing directly on tap.
      if(posterShareModel.getShareItem()!= null&& !StringUtil.isEmptyString(posterShareModel.getShareItem().dataKey)) {
        ShareReqInfo shareReqInfo = new ShareReqInfo(ShareReqInfo.ShareScence.POSTER_SHARE
                , posterShareModel.getShareItem().dataKey, "");
        shareIcon.setShareReqInfo(shareReqInfo);
        shareIcon.setClickListener(new ShareIconClickListener(this));
      }

      tvSave.setOnClickListener(view -> downloadPoster());
    } else {
      //错误处理，显示无网页面
      btBack.setVisibility(View.VISIBLE);
      ctvTipsView.setVisibility(View.VISIBLE);
      psvShare.setVisibility(View.INVISIBLE);
      onLoadFail(null);
      // Codes outside the error-code range are shown as no network; codes inside it are formatted
      // into the error message.
      if (!ErrorCodeRange.isErrorCode(errCode)) {
        //网络错误
        ctvTipsView.showNoNet();
      } else {
        //错误码
        ctvTipsView.showErrorMessage(String.format(AppContextHolder.context.getString(R.string.poster_share_error), errCode));
      }
    }

  }

  /**
   * Toast.makeText throws on a thread without a Looper; the fallback posts the toast to the main
   * thread.
   */
  final void showToast(final String string) {
    // The fallback always posts to the main looper, so the toast still appears when this runs on a
    // thread without a Looper.
    try {
      Toast.makeText(SYNApplication.getAppContext(), string, Toast.LENGTH_SHORT).show();
    }catch (Exception e) {
      //Can't toast on a thread that has not called Looper.prepare()
      new Handler(Looper.getMainLooper()).post(
          () -> Toast.makeText(SYNApplication.getAppContext(), string, Toast.LENGTH_SHORT).show());
    }
  }

  @Override
  public void onViewActionClick(Action action, View view, Object o) {
    // One holder is reused, and each click replaces its action before it runs.
    actionWrapper.action = action;
    ActionManager.doHeldAction(actionWrapper, this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    if( null != posterShareModel ) {
      posterShareModel.unregisterListener(this);
    }
    // Drops the captured bitmap and closes a still-open dialog so it does not outlive the activity
    // window.
    shareBitmap = null;
    if (makeDialog != null && makeDialog.isShowing()) {
      makeDialog.dismiss();
    }
  }

  /**
   * Shows the save button, divider and share icons once loading succeeds; onLoadFail hides them
   * again.
   */
  @Override
  public void onLoadSuccessful() {
    tvSave.setVisibility(View.VISIBLE);
    viewLine.setVisibility(View.VISIBLE);
    shareIcon.setVisibility(View.VISIBLE);
  }

  @Override
  public void onLoadFail(Throwable error) {
    tvSave.setVisibility(View.INVISIBLE);
    viewLine.setVisibility(View.INVISIBLE);
    shareIcon.setVisibility(View.INVISIBLE);
  }

  @Override
  public void loadSuccess(Bitmap t) {

    // The loaded background is passed through PosterHandler to be set on ivPosterBg.
    Message message = Message.obtain();
    message.obj = t;
    handler.sendMessage(message);
  }

  @Override
  public void loadFail(String e) {

  }

  /**
   * Holds the activity and image view only weakly, so a queued message does not keep them
   * reachable. A message is dropped when either has been cleared or it carries no bitmap.
   */
  static class PosterHandler extends Handler {

    private final WeakReference<Context> contextRef;
    private final WeakReference<ImageView> imageRef;

    public PosterHandler (Context context, ImageView imageView) {
      contextRef = new WeakReference<>(context);
      imageRef = new WeakReference<>(imageView);
    }

    @Override
    public void handleMessage(Message msg) {
      Context context = contextRef.get();
      ImageView imageView = imageRef.get();
      if( context != null && msg.obj != null && imageView != null ) {
        Bitmap bitmap = (Bitmap) msg.obj;
        imageView.setImageBitmap(bitmap);
      }
    }
  }
}
