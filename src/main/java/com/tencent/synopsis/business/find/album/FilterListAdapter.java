/*
 * Lists filter rows, one per VideoFilterItem plus one trailing row, each row a view chosen by the
 * item's optionType. The adapter makes itself each row's value listener. A selection made in any
 * row therefore lands in selectedValues under that item's key, alongside the initial selections
 * that rebuildSelectedValues gathers when items are set. getSelectedValues hands that map to
 * callers.
 */
package com.tencent.synopsis.business.find.album;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.util.StringUtil;
import com.tencent.synopsis.business.find.view.FilterOptionListener;
import com.tencent.synopsis.business.find.view.OptionSwitchView;
import com.tencent.synopsis.component.protocol.bean.synopsis.FilterOption;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoFilterItem;
import com.tencent.synopsis.util.AppUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class FilterListAdapter extends RecyclerView.Adapter implements FilterOptionListener.FilterValueListener
{
    private ArrayList<VideoFilterItem> items;
    private Context context;
    private View.OnClickListener itemClickListener;
    private OptionSwitchView.SwitchSelectedCallback switchListener;
    /**
     * Filter key to chosen option value, in the order keys were first inserted.
     */
    private Map<String, String> selectedValues=new LinkedHashMap<>();
    /**
     * 构造方法
     */
    public FilterListAdapter(Context context) {
        this.context = context;
        this.items= new ArrayList<>();
    }
    public void setItems(ArrayList<VideoFilterItem> items) {
        // Null or empty input leaves the current rows and selections unchanged.
        if(!StringUtil.isEmptyCollection(items)) {
            this.items.clear();
            this.items.addAll(items);
            // Rebuilt before the redraw so the map matches the new items even before any row
            // reports a selection.
            rebuildSelectedValues();
            notifyDataSetChanged();
        }
    }
    private void rebuildSelectedValues(){
        if(!StringUtil.isEmptyCollection(items)){
            selectedValues.clear();
            for(VideoFilterItem videoFilterItem:items){
                // Only the first selected option per item is taken. An item with none gets no
                // entry, and a repeated key overwrites the value while keeping its original place
                // in the map.
                for(FilterOption option:videoFilterItem.optionList){
                    if(option.isSelected){
                        selectedValues.put(videoFilterItem.fileterItemKey,option.optionValue);
                        break;
                    }
                }
            }
        }
    }
    public void setOnItemClickListener(View.OnClickListener listener) {
        this.itemClickListener=listener;
    }
    public void setSwitchListener(OptionSwitchView.SwitchSelectedCallback listener){
        this.switchListener=listener;
    }
    @Override
    public int getItemViewType(int position) {
        // 末尾多出的一项使用类型1000
        return position<items.size()?items.get(position).optionType:1000;
    }
    @Override public @NonNull FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView=(View) FilterOptionListener.obtainView(viewType,context);
        // When obtainView supplies nothing for the type, a blank full-width row 20dp tall stands
        // in.
        if(itemView==null){
            itemView=new View(context);
            ViewGroup.LayoutParams lp=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    AppUtils.dpToPx(context,20.0F));
            itemView.setLayoutParams(lp);
        }
        return new FilterViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindFilterItem((FilterViewHolder) holder,position);
    }

    public void bindFilterItem(@NonNull FilterViewHolder holder, int position) {
        // The trailing row, and any view that is not a FilterOptionView, are left unbound.
        if(holder.itemView instanceof FilterOptionListener.FilterOptionView&&items.size()>position){
            ((FilterOptionListener.FilterOptionView)holder.itemView).setValueListener(this);
            if(itemClickListener!=null){
                ((FilterOptionListener.FilterOptionView)holder.itemView).setClickListener(itemClickListener);
            }
            if(holder.itemView instanceof OptionSwitchView){
                // Every OptionSwitchView except one in the last item row gets the switch callback.
                if(position!=items.size()-1){
                    ((OptionSwitchView) holder.itemView).setSwitchCallback(switchListener);
                }
            }
            // 名称包含“类型”的筛选项传5，其余传2
            if(items.get(position).fileterName.contains("类型")){
                ((FilterOptionListener.FilterOptionView)holder.itemView).setMaxVisible(5);
            }else{
                ((FilterOptionListener.FilterOptionView)holder.itemView).setMaxVisible(2);
            }
            ((FilterOptionListener.FilterOptionView)holder.itemView).bind(items.get(position));
        }
    }
    @Override public int getItemCount() {
        // The extra count is the trailing row typed 1000, which bindFilterItem skips.
        return items.size()+1;
    }

    @Override public void onValueSelected(String key, String value) {
        // Entries without a key are ignored; a later value for the same key replaces the earlier
        // one.
        if(!TextUtils.isEmpty(key))
            selectedValues.put(key,value);
    }
    public Map<String, String> getSelectedValues() {
        // Returns the live map, so later selections show up in a map obtained earlier.
        return selectedValues;
    }
    class FilterViewHolder extends RecyclerView.ViewHolder{
        public FilterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
