/*
 * Adapts a list of FilterCardPoster cards to a staggered-grid recycler view, with an optional
 * filter header row first and an optional footer row last. getDataCount and getDataItemType derive
 * the row layout from which of header and footer are set. createDataViewHolder picks a holder by
 * that type, and bindDataViewHolder shifts the position past the header to reach the card. Header
 * and footer rows are stretched across the full width when they are attached.
 */
package com.tencent.synopsis.business.find.album;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.common.util.StringUtil;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.find.view.FilterCardView;
import com.tencent.synopsis.business.find.view.VideoListFilterContainer;
import com.tencent.synopsis.component.protocol.bean.synopsis.FilterCardPoster;
import com.tencent.synopsis.view.onarecyclerview.adapter.HeaderFooterAdapter;
import com.tencent.synopsis.view.onarecyclerview.anim.AnimDispatcher;
import com.tencent.synopsis.view.onarecyclerview.base.ONARecyclerView;

import java.util.ArrayList;

public class FilterCardAdapter extends HeaderFooterAdapter{
    /**
     * Card data only; the header and footer are not stored in this list.
     */
    private ArrayList<FilterCardPoster> cards;
    private Context context;
    private VideoListFilterContainer headerView = null;
    private View footerView = null;
    /**
     * 构造方法
     */
    public FilterCardAdapter(Context context,String datakey, ONARecyclerView recyclerView){
        super(recyclerView);
        cards = new ArrayList<>();
        this.context = context;
    }
    public void setHeaderView(VideoListFilterContainer headerView){
        this.headerView = headerView;
        // Announces the header as a new row at position 0.
        notifyItemInserted(0);
    }
    public void setFooterView(View footerView){
        this.footerView = footerView;
        // Runs after footerView is assigned, so getDataCount()-1 is already the footer's own
        // position.
        notifyItemInserted(getDataCount()-1);
    }
    public void clearCards(){
        cards.clear();
        // Unlike setCards, this redraws at once.
        notifyDataChanged();
    }
    public void setCards(ArrayList<FilterCardPoster> cards) {
        // Null or empty input is ignored and the old cards stay; no redraw happens here,
        // refreshCards does that.
        if (!StringUtil.isEmptyCollection(cards)) {
            this.cards.clear();
            this.cards.addAll(cards);
        }
    }
    /** Redraws the list after setCards. */
    public void refreshCards() {
        notifyDataChanged();
    }

    /** Position of the footer row, or -1 while there is no footer. */
    public int getFooterPosition() {
        return footerView != null ? getDataCount() - 1 : -1;
    }

    public CardViewHolder createCardViewHolder(ViewGroup parent,int viewType) {
        // A header or footer holder wraps the single shared view instance; any other type gets a
        // fresh FilterCardView.
        if(headerView!=null&&viewType==1){
            return new CardViewHolder(headerView);
        }else if(footerView!=null&&viewType==2){
            return new CardViewHolder(footerView);
        }
        return new CardViewHolder(new FilterCardView(context));
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        return createCardViewHolder(parent,viewType);
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer rows are not bound here; they keep whatever their own views show.
        if (getDataItemType(position)==0) {
            // Subtracting 1 while a header is set skips the header row: position 1 then shows cards[0].
            FilterCardPoster item=cards.get(headerView!=null?position-1:position);
            if (holder.itemView instanceof FilterCardView) {
                ((FilterCardView) holder.itemView).bind(item);
            }
        }

    }

    @Override
    public int getDataCount() {
        // The header and footer are each counted when set. For example, 5 cards with both give 7
        // positions: header at 0, cards at 1 to 5, footer at 6.
        if(headerView!=null && footerView!=null){
            return cards==null?2:cards.size()+2;
        }
        return (cards==null?0:cards.size())+(headerView!=null?1:0)+(footerView!=null?1:0);
    }

    /**
     * The header test comes first, so with only a header and no cards the single row is the
     * header; with both and no cards, row 0 is the header and row 1 the footer.
     */
    @Override
    public int getDataItemType(int position) {
            // 1为Header，2为Footer，0为卡片
            return headerView!=null&&position==0?1: footerView!=null&&position==getDataCount()-1?2:0;
    }

    @Override
    public AnimDispatcher.PositionRange createLoadViewHolder(AnimDispatcher.AnimItem item) {
        // No load row holder is supplied by this adapter.
        return null;
    }

    @Override public void onViewAttachedToWindow(final RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Only staggered-grid params carry a span setting; any other layout params are left alone.
        if (lp!=null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams params=(StaggeredGridLayoutManager.LayoutParams)lp;
            if (holder.getItemViewType()==1||holder.getItemViewType()==2||holder.getItemViewType()==100002) {
                params.setFullSpan(true);//类型为Header、Footer及100002的item，始终占满父布局内容
            } else {
                // Set explicitly so card rows always take a single column.
                params.setFullSpan(false);
            }
        }
    }
    class CardViewHolder extends RecyclerView.ViewHolder{
        LinearLayout listLayout;
        private CardViewHolder(View itemView) {
            super(itemView);
            // Only the header view has the filter list layout to look up; card and footer holders
            // leave listLayout null.
            if(itemView==headerView){
                listLayout=itemView.findViewById(R.id.ll_filter_list);
            }

        }
    }
}
