/*
 * When run, clears the layout's locked flag.
 */
package com.tencent.synopsis.view;

class SlideOutResetRunnable implements Runnable {
    final SlideOutRelativeLayout layout;


    SlideOutResetRunnable(SlideOutRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.locked = false;
    }
}
