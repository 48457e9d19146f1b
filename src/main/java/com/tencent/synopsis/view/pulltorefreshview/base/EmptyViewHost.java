/*
 * Lets a refreshable view take the empty view in place of AbsListView.setEmptyView.
 */
package com.tencent.synopsis.view.pulltorefreshview.base;

import android.view.View;

public interface EmptyViewHost
{
    public void setListEmptyView(View view);
}
