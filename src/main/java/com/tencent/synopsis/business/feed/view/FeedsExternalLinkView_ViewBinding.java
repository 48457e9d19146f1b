/*
 * Attaches FeedsExternalLinkView's thumbnail, text and source views when ButterKnife.bind runs in
 * its initView. Each view is cast to the declared type, failing immediately if an id is missing.
 * unbind clears the reference first, so later calls return early, and then nulls the three fields.
 */
package com.tencent.synopsis.business.feed.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.synopsis.R;
import com.tencent.synopsis.view.TXImageView;

public class FeedsExternalLinkView_ViewBinding implements Unbinder {
  private FeedsExternalLinkView target;

  @UiThread
  public FeedsExternalLinkView_ViewBinding(FeedsExternalLinkView target, View source) {
    this.target = target;

    target.tivExternalLink = Utils.findRequiredViewAsType(source, R.id.tiv_external_link, "field 'tivExternalLink'",
      TXImageView.class);
    target.tvExternalText = Utils.findRequiredViewAsType(source, R.id.tv_external_text, "field 'tvExternalText'",
      TextView.class);
    target.tvExternalSource = Utils.findRequiredViewAsType(source, R.id.tv_external_source, "field 'tvExternalSource'",
      TextView.class);
  }

  @Override
  public void unbind() {
    FeedsExternalLinkView target = this.target;
    if (target == null) {
      return;
    }
    this.target = null;

    target.tivExternalLink = null;
    target.tvExternalText = null;
    target.tvExternalSource = null;
  }

}
