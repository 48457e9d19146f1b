package com.tencent.qqlive.multimedia.tvkplayer.logic;

class TVKMediaPlayerManager$3 implements Runnable {
    final /* synthetic */ TVKMediaPlayerManager this$0;
    final /* synthetic */ String val$flowId;

    TVKMediaPlayerManager$3(TVKMediaPlayerManager this$0, String str) {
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
