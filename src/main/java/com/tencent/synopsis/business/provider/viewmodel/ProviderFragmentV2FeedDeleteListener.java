/*
 * Reacts to the choice made in an OptionDialog for one feed item: an option of type 1 asks the
 * fragment's feedDeleteModel to delete that feed, passing both page contexts taken from the
 * fragment's adapter.
 */
package com.tencent.synopsis.business.provider.viewmodel;

import android.text.TextUtils;

import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.component.protocol.bean.synopsis.FeedsItem;
import com.tencent.synopsis.view.dialog.OptionDialog;

class ProviderFragmentV2FeedDeleteListener implements OptionDialog.OptionListener {
  final ProviderFragmentV2 fragment;

  final FeedsItem feedsItem;

  ProviderFragmentV2FeedDeleteListener(ProviderFragmentV2 fragment, FeedsItem feedsItem) {
    this.fragment = fragment;
    this.feedsItem = feedsItem;
  }

  @Override
  public void onOptionClick(OptionDialog.OptionItem options) {
    // Any other option type is ignored.
    if (options.type == 1) {
      // A null item, an empty feedsId or a missing adapter only logs an error, and no delete
      // request is sent.
      if (feedsItem != null && !TextUtils.isEmpty(feedsItem.feedsId) && fragment.adapter != null) {
        fragment.feedDeleteModel.deleteFeed(feedsItem.feedsId, fragment.adapter.getPageContext(), fragment.adapter.getPageContext2());
      } else {
        Logger.error("ProviderFragmentV2", "feedsItem or feedId is empty");
      }
    }
  }

  @Override
  public void onCancel() {
    // do nothing
  }
}
