/*
 * Wraps PermissionRequestActivity.requestNextPermission as a Runnable bound to one activity.
 */
package com.tencent.synopsis.base;

class PermissionRequestRunnable implements Runnable {

  final PermissionRequestActivity activity;

  PermissionRequestRunnable(PermissionRequestActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.requestNextPermission();
  }
}
