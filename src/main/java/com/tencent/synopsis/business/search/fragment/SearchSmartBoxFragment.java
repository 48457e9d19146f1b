/*
 * Shows keyword suggestions. setKeyword stores the text, and refreshSuggest asks SmartBoxAdapter
 * to search for it. The adapter reports a chosen suggestion through onResult, which forwards its
 * title and id to the listener set by addStateListener. The root view is inflated once and reused
 * by later onCreateView calls.
 */
package com.tencent.synopsis.business.search.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.DisplayUtils;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.search.SearchActivity;
import com.tencent.synopsis.business.search.adapter.SmartBoxAdapter;
import com.tencent.synopsis.business.search.callback.PairResultListener;
import com.tencent.synopsis.main.fragment.CommonFragment;

public class SearchSmartBoxFragment extends CommonFragment implements PairResultListener {

    @BindView(R.id.search_smart_box_list)
    ListView lvSmartBoxList;

    private SmartBoxAdapter adapterSmartBox;
    private String strKeyword;
    private View viewRoot;
    private SearchActivity.OnItemSearchClickListener listenerItemClick;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (isAdded() && getActivity() != null) {
            if (null == viewRoot) {
                viewRoot = LayoutInflater.from(getContext()).inflate(R.layout.fragment_search_smart_box, container, false);
            }

            // Side padding is 4% of the screen width and is applied on each creation while
            // attached; for example, a 720 px wide screen gives (int)(720 * 0.04) = 28 px on each
            // side.
            int ScreenWidth = (int) (DisplayUtils.getScreenWidth(getActivity().getApplicationContext()) * 0.04);
            viewRoot.setPadding(ScreenWidth, 0, ScreenWidth, 0);
        }

        ButterKnife.bind(this, viewRoot);
        initListView();
        return viewRoot;
    }

    private void initListView() {
        lvSmartBoxList.setSmoothScrollbarEnabled(true);
        lvSmartBoxList.setClickable(false);

        adapterSmartBox = new SmartBoxAdapter(getActivity());
        // The adapter calls onResult on this fragment for a chosen suggestion.
        adapterSmartBox.setListener(this);
        lvSmartBoxList.setAdapter(adapterSmartBox);
    }

    public void setKeyword(String keyword) {
        this.strKeyword = keyword;
    }


    public void addStateListener(SearchActivity.OnItemSearchClickListener listener) {
        this.listenerItemClick = listener;
    }


    /**
     * No-op before initListView has created the adapter; it searches for whatever setKeyword last
     * stored.
     */
    public void refreshSuggest() {
        if (adapterSmartBox != null) {
            adapterSmartBox.search(strKeyword);
        }
    }

    @Override
    public void onResult(String title, String id) {
        // Empty titles, or no listener set yet, are ignored, so no empty search is started.
        if (!TextUtils.isEmpty(title) && null != listenerItemClick) {
            listenerItemClick.onItemSearchClick(title, id);
        }
    }

}
