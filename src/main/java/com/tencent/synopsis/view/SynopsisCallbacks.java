/*
 * Groups the callback interfaces used by the synopsis views; NotifyBoxCallback and
 * LoadFinishCallback each report an action with its status flags, while EmptyCallback declares no
 * methods.
 */
package com.tencent.synopsis.view;

import com.tencent.synopsis.component.protocol.bean.synopsis.NotifyBox;

public class SynopsisCallbacks {
    public interface NotifyBoxCallback {
        void onNotify(int action, boolean status, boolean liked, 
                boolean toastLiked, NotifyBox notifyBox, int reCode);
    }

    public interface LoadFinishCallback {
        void onLoadFinish(int action, boolean status, boolean liked,
                boolean deleted);
    }

    public interface EmptyCallback {
    }
}
