/*
 * Empties the owning registry's cached values once run on the main thread.
 */
package com.tencent.synopsis.component.like;

class ClearTask implements Runnable {

    final ListenerRegistry owner;


    ClearTask(ListenerRegistry values) {
        owner = values;
    }

    @Override
    public void run() {
        owner.values.clear();
    }
}
