/*
 * Shows the detail list of one album, chosen by the albumKey intent extra, in a pull-to-refresh
 * list. As the album head scrolls away, the title bar and status strip fade to opaque white and
 * switch to black icons. onCreate builds the AlbumDetailModel and then the views, and
 * initRecyclerView starts the first load. The model answers through onLoadFinish, which ends the
 * header or footer animation and shows either the list, an empty tip or a no-network tip.
 * AlbumDetailScrollListener feeds offsets into updateTitleBar, the retry and back listeners call
 * loadData and finish, and item actions go to ActionManager.
 */
package com.tencent.synopsis.business.collectalbum.viewmodel;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.DisplayUtils;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.BaseActivity;
import com.tencent.synopsis.base.CommonTitleBar;
import com.tencent.synopsis.business.collectalbum.adapter.AlbumListAdapter;
import com.tencent.synopsis.business.collectalbum.model.AlbumDetailModel;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.action.OnViewActionClickListener;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAAlbumHead;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.onaview.ONAViewTools;
import com.tencent.synopsis.util.AppUtils;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.onarecyclerview.PullToRefreshRecyclerView;
import com.tencent.synopsis.view.onarecyclerview.base.ONARecyclerView;
import com.tencent.synopsis.view.pulltorefreshview.base.PullToRefreshBase;

public class AlbumDetailActivity
  extends BaseActivity
  implements PullToRefreshBase.RefreshListener, OnViewActionClickListener, ProtocolRequest.LoadListener
{
  private static final String TAG = "jdoe.AlbumDetailActivity";
  /**
   * Never null, because onCreate replaces a missing extra with an empty string.
   */
  private String albumKey = "";
  /**
   * One holder is reused for every item action, and each click overwrites its action.
   */
  private ActionManager.ActionHolder actionWrapper;
  @BindView(R.id.ctb_title)
  CommonTitleBar ctbTitle;
  @BindView(R.id.ctv_error)
  CommonTipsView ctvError;
  private AlbumListAdapter detailAdapter;
  private AlbumDetailModel detailModel;
  /**
   * Set once in onCreate. The KitKat flag decides whether the status strip is shown, and the M
   * flag picks the strip's colour in updateTitleBar.
   */
  private boolean isKitKat;
  private boolean isM;
  private ONARecyclerView rlvAlbum;
  @BindView(R.id.rlv_album_detail)
  PullToRefreshRecyclerView pullRlvAlbum;
  @BindView(R.id.rl_empty)
  RelativeLayout rlEmpty;
  @BindView(R.id.rl_status)
  RelativeLayout rlStatus;
  /**
   * Written by AlbumDetailScrollListener: the number of pixels the album head has scrolled above
   * the top of the list.
   */
  int totalScrollY = 0;
  /**
   * Last offset handled by updateTitleBar. Starting at Integer.MIN_VALUE means the first real
   * offset is always processed.
   */
  private int preScrollY = -2147483648;
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    AppUtils.setStatusBarTranslucent(getWindow());
    setContentView(R.layout.activity_album_detail);
    // Must come after setContentView. Otherwise the required views are not in the hierarchy and
    // binding throws.
    ButterKnife.bind(this);
    this.isKitKat = AppUtils.isKitKatOrLater();
    this.isM = AppUtils.isMarshmallowOrLater();
    this.actionWrapper = new ActionManager.ActionHolder();
    // The album to show comes with the intent that opened this page (see MyAlbumAdapter).
    String key = getIntent().getStringExtra("albumKey");
    this.albumKey = key == null ? "" : key;
    // The model and its listener must exist before initRecyclerView, whose final loadData call
    // would otherwise find detailModel null and load nothing.
    this.detailModel = new AlbumDetailModel();
    this.detailModel.setLoadListener(this);
    initViews();
    initRecyclerView();
  }
  
  private void initViews()
  {
    // -1 is MATCH_PARENT. The strip is exactly the status bar's height and is shown (0) on KitKat
    // and later, otherwise gone (8).
    this.rlStatus.setLayoutParams(new RelativeLayout.LayoutParams(-1, AppUtils.getStatusBarHeight(this)));
    this.rlStatus.setVisibility(this.isKitKat ? 0 : 8);
    // Height is the status bar plus 49 dp. onLoadFinish shows this view only when the list does
    // not start with an album head.
    this.rlEmpty.setLayoutParams(new RelativeLayout.LayoutParams(-1, AppUtils.getStatusBarHeight(this) + AppUtils.dpToPx(this, 49.0F)));
    this.rlEmpty.setVisibility(View.GONE);
    this.ctbTitle.setBackClickListener(AlbumDetailBackClickListener.create(this));
    this.ctvError.setOnClickListener(AlbumDetailRetryClickListener.create(this));
    // The spinner stays until the first onLoadFinish hides it.
    this.ctvError.showLoading(true);
    this.ctbTitle.setRightButtonVisible(true);
  }
  
  private void initRecyclerView()
  {
    this.rlvAlbum = ((ONARecyclerView)this.pullRlvAlbum.getRefreshableView());
    // 1 is VERTICAL, not reversed. The scroll listener gets this same manager so it can read the
    // first child and the first visible position.
    LinearLayoutManager localLinearLayoutManager = new LinearLayoutManager(this, 1, false);
    this.rlvAlbum.setLinearLayout(localLinearLayoutManager);
    this.detailAdapter = new AlbumListAdapter(this, this.rlvAlbum);
    this.detailAdapter.setListener(this);
    this.rlvAlbum.addOnScrollListener(new AlbumDetailScrollListener(this, localLinearLayoutManager));
    this.rlvAlbum.setOnaAdapter(this.detailAdapter);
    // Starts the first-page request, and the result arrives in onLoadFinish.
    loadData();
  }
  
  // Switches the title bar icons and fades in the status and title bar backgrounds as the header scrolls away.
  final void updateTitleBar(int scrollY)
  {
    int i = R.color.black;
    // Skips repeats of the last offset, so resources and colours are reapplied only when the value
    // changes.
    if (scrollY != this.preScrollY)
    {
      this.preScrollY = scrollY;
      // k is 50 dp in pixels. At 3x density k is 150, so icons turn black and the title shows
      // above 75 px, and the backgrounds become opaque above 150 px.
      int k = DisplayUtils.dpToPxDefault(50.0F);
      if (scrollY > k / 2)
      {
        setSystemStatusBar(false);
        this.ctbTitle.backButton.setImageResource(R.drawable.icon_daily_selection_back_black);
        this.ctbTitle.setRightIcon(R.drawable.icon_daily_selection_share_black);
        this.ctbTitle.setTitleVisible(true);
      }
      else
      {
        setSystemStatusBar(true);
        this.ctbTitle.backButton.setImageResource(R.drawable.icon_daily_selection_back_white);
        this.ctbTitle.setRightIcon(R.drawable.icon_daily_selection_share_white);
        this.ctbTitle.setTitleVisible(false);
      }
      if (scrollY > k)
      {
        // On M and later the strip turns white, with dark icons requested by
        // setSystemStatusBar(false). Before M it turns black.
        this.rlStatus.setBackgroundColor(getResources().getColor(this.isM ? R.color.white : i));
        this.ctbTitle.titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        this.ctbTitle.titleText.setTextColor(withAlpha(getResources().getColor(R.color.main_text), 255));
      }
      else
      {
        // f is the fraction of k scrolled: scrollY 90 with k 150 gives 0.6 and alpha 153. Values
        // under 0.1, including negative offsets, become 0, so the backgrounds stay fully
        // transparent near the top.
        float f = (float)scrollY / k;
        if (f < 0.1D) {
          f = 0.0F;
        }
        this.rlStatus.setBackgroundColor(withAlpha(getResources().getColor(this.isM ? R.color.white : i), (int)(255.0F * f)));
        this.ctbTitle.titleBar.setBackgroundColor(withAlpha(getResources().getColor(R.color.white), (int)(f * 255.0F)));
      }
    }
  }
  
  public void setSystemStatusBar(boolean lightIcons)
  {
    // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so on older versions nothing
    // changes here.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
    {
      // true keeps only LAYOUT_STABLE, which drops the light flag so icons are light. false sets
      // LIGHT_STATUS_BAR for dark icons. Either way the whole flag set is replaced, not added to.
      getWindow().getDecorView().setSystemUiVisibility(
          lightIcons ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
      // These two AppUtils helpers take the inverse flag, where true means dark icons.
      AppUtils.setMiuiStatusBarDark(getWindow(), !lightIcons);
      AppUtils.setMeizuStatusBarDark(getWindow(), !lightIcons);
    }
  }
  
  private int withAlpha(int color, int alpha)
  {
    // & binds tighter than |, so the RGB bits are kept and alpha fills the top byte. White
    // 0xFFFFFFFF with alpha 128 gives 0x80FFFFFF. Callers pass 0 to 255.
    return color & 0xFFFFFF | alpha << 24;
  }
  
  @Override
  public String getActivityName()
  {
    return "";
  }
  
  @Override
  public void onViewActionClick(Action action, View view, Object data)
  {
    // Only the most recent action is held before it is dispatched.
    this.actionWrapper.action = action;
    ActionManager.doHeldAction(this.actionWrapper, this);
  }
  
  final void loadData()
  {
    if (this.detailModel != null) {
      // Always reloads from the first page for the same albumKey. The null check covers calls made
      // before onCreate creates the model.
      this.detailModel.refresh(this.albumKey);
    }
  }
  
  @Override
  public void onHeaderRefreshing()
  {
    loadData();
  }
  
  @Override
  public void onFooterRefreshing()
  {
    if (this.detailModel != null) {
      // The result comes back through onLoadFinish with isFirstPage false.
      this.detailModel.loadNextPage();
    }
  }
  
  @Override
  public void onLoadFinish(ProtocolRequest request, int errCode, boolean isFirstPage, boolean isHaveNextPage)
  {
    // Ends whichever animation started the load and tells it whether more pages exist.
    if (isFirstPage) {
      this.pullRlvAlbum.completeHeader(isHaveNextPage, errCode);
    } else {
      this.pullRlvAlbum.completeFooter(isHaveNextPage, errCode);
    }
    // The spinner is hidden on every result, success or failure.
    this.ctvError.showLoading(false);
    // Only code 0 (the model's success) shows the list. Any other code hides it behind the
    // no-network tip.
    if (errCode == 0)
    {
      if (!this.detailModel.getDataList().isEmpty())
      {
        // Items are ONAViewTools.ItemHolder objects. When the first item's struct is not an
        // ONAAlbumHead, rlEmpty is shown.
        if (!(((ONAViewTools.ItemHolder)this.detailModel.getDataList().get(0)).struct instanceof ONAAlbumHead)) {
          this.rlEmpty.setVisibility(View.VISIBLE);
        } else {
          this.rlEmpty.setVisibility(View.GONE);
        }
        this.pullRlvAlbum.setVisibility(View.VISIBLE);
        this.ctvError.setVisibility(View.GONE);
        // Each success hands the model's whole current list to the adapter.
        this.detailAdapter.setItems(this.detailModel.getDataList());
      }
      else
      {
        // An empty item list counts as empty, not as an error.
        this.pullRlvAlbum.setVisibility(View.GONE);
        this.ctvError.setVisibility(View.VISIBLE);
        this.ctvError.showCollectEmpty();
      }
    }
    else
    {
      // This branch also runs when a next-page load fails, which hides the list already on screen.
      this.pullRlvAlbum.setVisibility(View.GONE);
      this.ctvError.setVisibility(View.VISIBLE);
      this.ctvError.showNoNet();
    }
  }
}
