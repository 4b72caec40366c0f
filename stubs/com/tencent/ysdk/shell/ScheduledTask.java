package com.tencent.ysdk.shell;

/**
 * Stands in for the YSDK's repeating task.
 */
public interface ScheduledTask {
    void stop();
}
