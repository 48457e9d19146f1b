/*
 * Opens the stills page for an OriginalStillView and then enqueues a report event on every click.
 * bindStill shares one instance across the arrow, the count text and the footer.
 */
package com.tencent.synopsis.business.original.view;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.ReportEvent;
import com.tencent.synopsis.component.reporter.api.ReportManager;

final class StillClickListener implements View.OnClickListener {
  private final OriginalStillView still;
  private final ReportEvent event;

  private StillClickListener(OriginalStillView still, ReportEvent event) {
    this.still = still;
    this.event = event;
  }

  public static View.OnClickListener create(OriginalStillView still, ReportEvent event) {
    return new StillClickListener(still, event);
  }

  @Override
  public void onClick(View view) {
    // The page opens first; the event is enqueued even when openStillsPage returns early without
    // opening anything.
    this.still.openStillsPage();
    ReportManager.enqueueEvent(this.event);
  }
}
