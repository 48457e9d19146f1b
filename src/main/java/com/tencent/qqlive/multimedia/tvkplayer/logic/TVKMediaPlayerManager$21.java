package com.tencent.qqlive.multimedia.tvkplayer.logic;

class TVKMediaPlayerManager$21 implements Runnable {
    final /* synthetic */ TVKMediaPlayerManager this$0;

    TVKMediaPlayerManager$21(TVKMediaPlayerManager this$0) {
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
