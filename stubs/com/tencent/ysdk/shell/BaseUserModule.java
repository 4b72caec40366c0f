package com.tencent.ysdk.shell;

/**
 * Stands in for the YSDK's base of the user modules.
 */
public abstract class BaseUserModule {
    protected String moduleKey;

    protected abstract void release();
}
