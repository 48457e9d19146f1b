package com.tencent.qqlive.multimedia.tvkplayer.logic;

class CgiRequestRunnable implements Runnable {
    final /* synthetic */ TVKMediaPlayerManager this$0;
    final /* synthetic */ String val$flowId;

    CgiRequestRunnable(TVKMediaPlayerManager this$0, String str) {
        this.this$0 = this$0;
        this.val$flowId = str;
    }

    /**
     * Runs cgiRequest with the flowId fixed when the task was built.
     */
    public void run() {
        this.this$0.cgiRequest(this.val$flowId);
    }
}
