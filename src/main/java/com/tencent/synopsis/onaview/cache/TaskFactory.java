/*
 * Singleton lookup of cache tasks by TaskTag: getTask returns the task mapped to a tag, or null
 * for a tag with no entry.
 */
package com.tencent.synopsis.onaview.cache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskFactory {

    public static enum TaskTag {
         VideoDetail, VideoDetailONA;
    }

    private final List<CacheTask<?>> tasks = new ArrayList<>();
    private final Map<TaskTag, CacheTask<?>> tasksByTag =
            new HashMap<TaskTag, CacheTask<?>>();
    private static volatile TaskFactory instance;

    private TaskFactory() {
    }

    public static TaskFactory getInstance() {
        // Double-checked locking on the volatile field builds at most one instance across threads.
        if (instance == null) {
            synchronized (TaskFactory.class) {
                if (instance == null) {
                    instance = new TaskFactory();
                }
            }
        }
        return instance;
    }

    public CacheTask<?> getTask(TaskTag tag) {
        return tasksByTag.get(tag);
    }

}
