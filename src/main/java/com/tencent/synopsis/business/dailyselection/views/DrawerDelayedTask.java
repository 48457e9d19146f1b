package com.tencent.synopsis.business.dailyselection.views;

/**
 * Runnable that calls hideDrawer on its DrawerHideTask when run.
 */
class DrawerDelayedTask implements Runnable {
    final MyDrawerLayout.DrawerHideTask task;

    DrawerDelayedTask(MyDrawerLayout.DrawerHideTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.hideDrawer();
    }
}
