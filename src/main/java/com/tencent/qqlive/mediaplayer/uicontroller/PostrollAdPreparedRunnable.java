/*
 * Main-thread task posted once the post-roll ad is prepared; it asks the controller to start play
 * with both flags true.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

class PostrollAdPreparedRunnable
  implements Runnable
{
  final UIControllerPostrollAdListener parent;
  
  PostrollAdPreparedRunnable(UIControllerPostrollAdListener parent)
  {
    this.parent = parent;
  }
  
  public void run()
  {
    this.parent.controller.InformStartPlay(true, true);
  }
}
