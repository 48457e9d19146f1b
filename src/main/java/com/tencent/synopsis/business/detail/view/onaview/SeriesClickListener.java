/*
 * Click listener that keeps a DetailSeriesView and a ReportEvent, and on click passes both, plus
 * the clicked view, to the static DetailSeriesView.handleCountInfoClick. Instances come only from
 * create, because the constructor is private.
 */
package com.tencent.synopsis.business.detail.view.onaview;

import android.view.View;

import com.tencent.synopsis.component.protocol.bean.synopsis.ReportEvent;

final class SeriesClickListener
implements View.OnClickListener {
    private final DetailSeriesView seriesView;
    /**
     * Fixed when the listener is built, so later data changes need a new listener for a different
     * report.
     */
    private final ReportEvent reportEvent;

    private SeriesClickListener(DetailSeriesView detailSeriesView, ReportEvent reportEvent) {
        this.seriesView = detailSeriesView;
        this.reportEvent = reportEvent;
    }

    public static View.OnClickListener create(DetailSeriesView detailSeriesView, ReportEvent reportEvent) {
        return new SeriesClickListener(detailSeriesView, reportEvent);
    }

    @Override
    public void onClick(View view) {
        DetailSeriesView.handleCountInfoClick(this.seriesView, this.reportEvent, view);
    }
}
