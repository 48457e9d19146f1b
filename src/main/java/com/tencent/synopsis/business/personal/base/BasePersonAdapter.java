/*
 * Base list adapter for the personal history pages. Rows live in items as AdapterItem entries
 * carrying a group title and a group-head flag, and subclasses supply paging, refresh and
 * deletion. Results go back to the host through AdapterCallback. Edit state and the selection list
 * are shared state, and any change of edit state empties the selection.
 */
package com.tencent.synopsis.business.personal.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import com.tencent.synopsis.component.protocol.request.ProtocolRequest;

public abstract class BasePersonAdapter<T> extends BaseAdapter implements ProtocolRequest.LoadListener {
    protected List<T> dataList = new ArrayList<>();
    /**
     * Rows actually displayed: getCount, getItem, getGroupTitle and isGroupHead all read this
     * list, not dataList.
     */
    protected List<AdapterItem> items = new ArrayList<>();
    public boolean editState = false;
    /**
     * Duplicates are not checked, so selecting the same entry twice stores it twice.
     */
    public ArrayList<T> selectedItems = new ArrayList<>();
    public AdapterCallback callback;
    public Context context;

    public BasePersonAdapter(Context context) {
        this.context = context;
    }

    public void setEditState(boolean isEditState) {
        this.editState = isEditState;
        selectedItems.clear();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end give null instead of throwing, but a negative position still
        // reaches items.get and throws.
        return items != null && items.size() > position ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public abstract void refresh();

    public abstract void resetData();

    public void setCallback(AdapterCallback callback) {
        this.callback = callback;
    }

    public String getGroupTitle(int position) {
        // Past the end this gives an empty string rather than null, so callers can compare titles
        // with equals.
        return items != null && items.size() > position ? items.get(position).groupTitle : "";
    }

    public boolean isGroupHead(int position) {
        return items != null && items.size() > position ? items.get(position).groupHead : false;
    }

    public abstract void loadNextPage();

    public abstract void loadFirstPage();

    public abstract void deleteSelected();

    public abstract void deleteAll();

    public void selectItem(T dataItem) {
        if (dataItem != null) {
            selectedItems.add(dataItem);
        }
    }

    public void deselectItem(T dataItem) {
        if (dataItem != null) {
            // List.remove uses equals and drops only the first matching occurrence.
            selectedItems.remove(dataItem);
        }
    }

    public void clearSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
        if (callback != null) {
            // Reporting zero selected and not deletable makes the host reset its delete button to
            // the grey, plain state.
            callback.onInfoSelectedOrDeSelected(0, false);
        }
    }

    /**
     * Implemented by the host, here HistoryListFragment, to learn about deletions, finished page
     * loads and selection changes.
     */
    public interface AdapterCallback {
        void OnInfoDeleted();
        void onLoadFinish(int errCode, boolean isFirstPage, boolean isHaveNextPage, boolean isEmpty);
        void onInfoSelectedOrDeSelected(int selectedCount, boolean deletable);
    }

    public final class AdapterItem {
        public T data;
        public String groupTitle;
        public boolean groupHead;
        public boolean deletable;
        public boolean checked;
    }
}
