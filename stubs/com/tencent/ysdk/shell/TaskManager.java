package com.tencent.ysdk.shell;

/**
 * Stands in for the YSDK's scheduler of repeating tasks by name. The stand-in host schedules none
 * (no timed auto login), so there is no task to find.
 */
public class TaskManager {
    private static final TaskManager instance = new TaskManager();

    public static TaskManager getInstance() {
        return instance;
    }

    public ScheduledTask getTask(String name) {
        return null;
    }
}
