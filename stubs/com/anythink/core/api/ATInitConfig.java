package com.anythink.core.api;

/**
 * Stand-in for TopOn's ATInitConfig: the start settings of one ad network.
 */
public interface ATInitConfig {
}
