package com.tencent.qqlive.multimedia.tvkplayer.logic;

class ResetAndCompleteRunnable implements Runnable {
    final /* synthetic */ TVKMediaPlayerManager this$0;

    ResetAndCompleteRunnable(TVKMediaPlayerManager this$0) {
        this.this$0 = this$0;
    }

    /**
     * Reset runs before onCompletion, so listeners see the manager already reset.
     */
    public void run() {
        this.this$0.reset();
        if (this.this$0.mLisMgr != null) {
            this.this$0.mLisMgr.onCompletion(this.this$0);
        }
    }
}
