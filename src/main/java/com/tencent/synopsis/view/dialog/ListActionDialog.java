/*
 * Action popup whose rows come from a ListAdapter shown in a ListView with 1 dp dividers. The
 * adapter can be given before or after the dialog is created. Its item count feeds the base
 * class's height estimate, which decides whether the popup opens above or below the anchor.
 */
package com.tencent.synopsis.view.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.common.util.DisplayUtils;
import com.tencent.synopsis.R;
import com.tencent.synopsis.base.SYNApplication;

public class ListActionDialog extends BaseActionDialog {

    private ListAdapter mAdapter;

    private ListView mListView;

    public ListActionDialog(Context context) {
        super(context);
    }

    @Override
    protected void initContent() {
        // Called from the base onCreate after the content views exist; the ListView becomes the
        // only child this class adds to mActionListView.
        mListView = new ListView(getContext());
        mListView.setDivider(new ColorDrawable(SYNApplication.getAppContext()
                .getResources().getColor(R.color.original_dialog_divider)));
        mListView.setDividerHeight(DisplayUtils.dpToPx(SYNApplication.getAppContext(), 1.0f));
        // Applies an adapter stored by setAdapter before creation; this may be null.
        mListView.setAdapter(mAdapter);
        mActionListView.addView(mListView);
        // Closes the popup on any layout pass outside portrait orientation.
        mRootView.addOnLayoutChangeListener(LayoutChangeListener.create(this));
    }

    @Override
    protected int getItemCount() {
        // With no adapter the count is 0, and the estimated height is only the spacing.
        final ListAdapter adapter = mListView.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    public void setAdapter(ListAdapter mAdapter) {
        this.mAdapter = mAdapter;
        // Before onCreate there is no ListView yet, so the adapter is only stored and initContent
        // applies it.
        if (mListView != null) {
            mListView.setAdapter(mAdapter);
        }
    }

}
