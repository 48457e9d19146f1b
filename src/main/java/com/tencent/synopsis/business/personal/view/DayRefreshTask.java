/*
 * Wraps a call to the controller's refreshDays in a Runnable so that refreshMonths can post it to
 * a view's queue.
 */
package com.tencent.synopsis.business.personal.view;

final class DayRefreshTask implements Runnable {

  private final DatePickerController owner;

  private DayRefreshTask(DatePickerController owner) {
    this.owner = owner;
  }

  public static Runnable create(DatePickerController owner) {
    return new DayRefreshTask(owner);
  }

  @Override
  public void run() {
    owner.refreshDays();
  }
}
