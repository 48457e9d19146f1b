package com.tencent.synopsis.business.msgcenter;

/**
 * A Runnable that opens the reply input of the activity each time it is run, with no arguments
 * beyond the activity.
 */
final class MessageListReloadTask implements Runnable {

    private final MessageListActivity activity;

    private MessageListReloadTask(MessageListActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(MessageListActivity activity) {
        return new MessageListReloadTask(activity);
    }

    @Override
    public void run() {
        MessageListActivity.showReplyInput(activity);
    }
}
