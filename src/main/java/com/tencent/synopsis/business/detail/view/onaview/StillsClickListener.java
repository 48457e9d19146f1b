/*
 * Click handler for a stills entry. It opens StaggeredStagePhotoActivity with the stills' data key
 * and count as extras, then queues the entry's report event.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.content.Intent;
import android.view.View;

import com.tencent.synopsis.base.SYNApplication;
import com.tencent.synopsis.business.detail.activity.StaggeredStagePhotoActivity;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONADetailEPStills;
import com.tencent.synopsis.component.protocol.bean.synopsis.ReportEvent;
import com.tencent.synopsis.component.reporter.api.ReportManager;

class StillsClickListener implements View.OnClickListener {

  final ONADetailEPStills stills;
  final ONAEPStillINfoView owner;
  final ReportEvent reportEvent;

  StillsClickListener(ONAEPStillINfoView owner, ONADetailEPStills stills, ReportEvent reportEvent) {
    this.owner = owner;
    this.stills = stills;
    this.reportEvent = reportEvent;
  }

  @Override
  public void onClick(View v) {
    // With no activity on top, navigation is skipped, but the report below is still queued on
    // every click.
    if (SYNApplication.getTopActivity() != null) {
      Intent intent = new Intent(SYNApplication.getAppContext(),
          StaggeredStagePhotoActivity.class);
      intent.putExtra("request_data_key", stills.dataKey);
      intent.putExtra("stills_num", stills.count);
      // The intent is started from the top activity rather than the application context, so no
      // new-task flag is needed.
      SYNApplication.getTopActivity()
          .startActivity(intent);
    }

    ReportManager.enqueueEvent(reportEvent);

  }

}
