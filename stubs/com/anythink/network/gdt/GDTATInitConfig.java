package com.anythink.network.gdt;

import com.anythink.core.api.ATInitConfig;

/**
 * Stand-in for TopOn's GDT (Tencent ads) network settings: its app id.
 */
public class GDTATInitConfig implements ATInitConfig {
    public final String appId;

    public GDTATInitConfig(String appId) {
        this.appId = appId;
    }
}
