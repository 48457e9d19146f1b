/*
 * Handler that routes two message codes to the controller: what 1 calls the player listener's
 * preLoading and what 2 calls dlnaSearch. Other codes and null messages are ignored.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import android.os.Handler;
import android.os.Message;

class UIControllerHandler
  extends Handler
{
  final UIController controller;
  
  /**
   * Handler's no-argument constructor binds to the looper of the thread that creates this handler,
   * so messages run on that thread.
   */
  UIControllerHandler(UIController controller)
  {
    this.controller = controller;
  }
  
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    if (message != null) {
      switch (message.what)
      {
      case 1: 
        this.controller.mPlayerLis.preLoading();
        return;
      case 2: 
        this.controller.dlnaSearch();
        return;
      default: 
        return;
      }
    }
  }
}
