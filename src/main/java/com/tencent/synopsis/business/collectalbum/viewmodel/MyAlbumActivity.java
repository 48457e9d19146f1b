/*
 * Lists the user's album groups. onCreate binds the views, sets up an empty-tip state with the
 * list hidden, wires the adapter, and then creates MyAlbumModel and requests the albums. The model
 * reports through onLoadFinish, which swaps the tip for the list only on a first-page result that
 * passes every check there. Both refresh callbacks do nothing.
 */
package com.tencent.synopsis.business.collectalbum.viewmodel;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.StringUtil;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.BaseActivity;
import com.tencent.synopsis.base.CommonTitleBar;
import com.tencent.synopsis.business.collectalbum.adapter.MyAlbumAdapter;
import com.tencent.synopsis.business.collectalbum.model.MyAlbumModel;
import com.tencent.synopsis.component.protocol.request.ProtocolRequest;
import com.tencent.synopsis.view.CommonTipsView;
import com.tencent.synopsis.view.onarecyclerview.PullToRefreshRecyclerView;
import com.tencent.synopsis.view.onarecyclerview.base.ONARecyclerView;
import com.tencent.synopsis.view.pulltorefreshview.base.PullToRefreshBase;

public class MyAlbumActivity
  extends BaseActivity
  implements PullToRefreshBase.RefreshListener, ProtocolRequest.LoadListener
{
  private static final String TAG = "jdoe.MyAlbumActivity";
  private MyAlbumAdapter albumAdapter;
  private MyAlbumModel albumModel;
  @BindView(R.id.ctb_title)
  CommonTitleBar ctbTitle;
  @BindView(R.id.ctv_empty)
  CommonTipsView ctvEmpty;
  @BindView(R.id.rlv_album)
  PullToRefreshRecyclerView pullRlvAlbum;
  private ONARecyclerView rlvAlbum;
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_album);
    ButterKnife.bind(this);
    initViews();
    initRecyclerView();
    // The model is created last, so the adapter and views already exist when a result arrives.
    this.albumModel = new MyAlbumModel();
    this.albumModel.setLoadListener(this);
    this.albumModel.requestMyAlbums();
  }
  
  private void initViews()
  {
    this.ctbTitle.setTitle(getResources().getString(R.string.mine_album));
    this.ctbTitle.setBackClickListener(MyAlbumBackClickListener.create(this));
    // Until a qualifying result arrives, the page shows the collect-empty tip and the list stays
    // hidden.
    this.ctvEmpty.showCollectEmpty();
    this.pullRlvAlbum.setVisibility(View.GONE);
  }
  
  private void initRecyclerView()
  {
    this.rlvAlbum = ((ONARecyclerView)this.pullRlvAlbum.getRefreshableView());
    // 1 is VERTICAL, not reversed.
    this.rlvAlbum.setLinearLayout(new LinearLayoutManager(this, 1, false));
    this.albumAdapter = new MyAlbumAdapter(this, this.rlvAlbum);
    this.rlvAlbum.setOnaAdapter(this.albumAdapter);
  }
  
  @Override
  public String getActivityName()
  {
    // Returns no name, unlike the detail page's empty string.
    return null;
  }
  
  @Override
  public void onHeaderRefreshing() {}
  
  @Override
  public void onFooterRefreshing() {}
  
  @Override
  public void onLoadFinish(ProtocolRequest request, int errCode, boolean isFirstPage, boolean isHaveNextPage)
  {
    Logger.info("jdoe.MyAlbumActivity", "errCode" + errCode + "isFirstPage" + isFirstPage + "isHaveNextPage" + isHaveNextPage);
    // Only first-page results end the header animation. Later pages leave the footer untouched.
    if (isFirstPage) {
      this.pullRlvAlbum.completeHeader(isHaveNextPage, errCode);
    }
    // Results that do not meet all four conditions leave the screen as it was.
    if ((errCode == 0) && (this.albumModel.getErrorInfo() != null) && (this.albumModel.getErrorInfo().code == -1) && (isFirstPage))
    {
      // An empty group list keeps the list hidden and shows the empty tip again.
      if (StringUtil.isEmptyCollection(this.albumModel.getAlbumGroups()))
      {
        this.ctvEmpty.setVisibility(View.VISIBLE);
        this.ctvEmpty.showCollectEmpty();
        return;
      }
      this.albumAdapter.setAlbumGroups(this.albumModel.getAlbumGroups());
      // Pull is enabled only once groups are shown.
      this.pullRlvAlbum.setPullEnabled(true);
      this.pullRlvAlbum.setVisibility(View.VISIBLE);
      this.ctvEmpty.showLoading(false);
      this.ctvEmpty.setVisibility(View.GONE);
    }
  }
}
