/*
 * Log-fetch callback that passes the fetched zip file and the stored Context straight to the
 * static EggsActivity.extractFile.
 */
package com.tencent.synopsis.business.personal.viewmodel;

import android.content.Context;

import com.tencent.common.util.LogReporter;

import java.io.File;

final class EggsExtractFileCallback implements LogReporter.FileCallback {
  final Context context;

  EggsExtractFileCallback(Context context) {
    this.context = context;
  }

  @Override
  public void onFetched(File zipFile) {
    EggsActivity.extractFile(zipFile, context);
  }
}
