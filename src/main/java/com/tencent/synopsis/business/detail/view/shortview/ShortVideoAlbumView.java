/*
 * Shows a fixed heading over a vertical list of album cards, one ShortVideoAlbumItemView per
 * VideoCategoryInfo. init inflates the shared recommend layout and hides its look-more, tag and
 * flow-layout parts. setData stores the category list that the inner AlbumAdapter reads by
 * position. It then attaches a new adapter and layout manager to the RecyclerView.
 */
package com.tencent.synopsis.business.detail.view.shortview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.R;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoCategoryInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoCategoryList;
import com.tencent.synopsis.util.ListUtil;
import com.tencent.synopsis.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class ShortVideoAlbumView extends RelativeLayout {


  private Context context;

  @BindView(R.id.tv_recommend_title)
  TextView tvRecommendTitle;

  @BindView(R.id.iv_look_more)
  ImageView ivLookMore;

  @BindView(R.id.tv_look_more)
  TextView tvLookMore;

  @BindView(R.id.id_flowlayout)
  TagFlowLayout idFlowlayout;

  @BindView(R.id.ll_recommend_tag)
  LinearLayout llRecommendTag;

  @BindView(R.id.video_recyclerview)
  RecyclerView videoRecyclerview;

  private AlbumAdapter adapter;
  /**
   * Shared with AlbumAdapter, which reads it for both count and binding; a null or empty list
   * gives zero rows.
   */
  ArrayList<VideoCategoryInfo> categoryInfos;

  public ShortVideoAlbumView(Context context) {
    super(context);
    init(context);
  }

  public ShortVideoAlbumView(Context context,
      AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  private void init(Context context) {
    LayoutInflater.from(context)
        .inflate(R.layout.view_ona_recommend, this);

    this.context = context;
    // Binding must follow inflation, and the visibility calls below need the bound fields.
    ButterKnife.bind(this);
    tvLookMore.setVisibility(GONE);
    ivLookMore.setVisibility(GONE);
    idFlowlayout.setVisibility(GONE);
    llRecommendTag.setVisibility(GONE);


  }

  /**
   * categoryList must not be null. Each call replaces the adapter and layout manager instead of
   * updating the existing ones.
   */
  public void setData(VideoCategoryList categoryList) {
    Logger.info("ShortVideoAlbumView", "SetData- >categoryList" + categoryList);
    this.categoryInfos = categoryList.categoryInfos;
    adapter = new AlbumAdapter();
    tvRecommendTitle.setText("此片被收入以下影集");


    LinearLayoutManager feedsLayoutManager = new LinearLayoutManager(context);
    feedsLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    videoRecyclerview.setLayoutManager(feedsLayoutManager);
    videoRecyclerview.setAdapter(adapter);
    adapter.notifyDataSetChanged();

    // With nested scrolling off, the list does not pass its scroll deltas to a nested-scrolling
    // parent.
    videoRecyclerview.setNestedScrollingEnabled(false);
  }

  public static class AlbumItemHolder extends RecyclerView.ViewHolder {


    /**
     * The same object as the base class's itemView, kept with the concrete type so bindHolder can
     * call bindData without a cast.
     */
    ShortVideoAlbumItemView itemView;

    private AlbumItemHolder(ShortVideoAlbumItemView itemView) {
      super(itemView);
      this.itemView = itemView;
    }
  }

  private class AlbumAdapter extends RecyclerView.Adapter {

    public AlbumAdapter() {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      bindHolder((AlbumItemHolder) holder, position);
    }

    public AlbumItemHolder createHolder(ViewGroup parent, int viewType) {
      // viewType is not used because getItemViewType keeps the single default type; each holder
      // gets a new item view built with the outer view's context.
      return new AlbumItemHolder(new ShortVideoAlbumItemView(context));
    }

    @Override
    public int getItemCount() {
      return ListUtil.isEmpty(categoryInfos) ? 0 : categoryInfos.size();
    }

    @Override
    public int getItemViewType(int position) {
      return super.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    public void bindHolder(AlbumItemHolder holder, int position) {
      // position stays in range because getItemCount reads the same list.
      VideoCategoryInfo info = categoryInfos.get(position);
      holder.itemView.bindData(info);

    }
  }

}
