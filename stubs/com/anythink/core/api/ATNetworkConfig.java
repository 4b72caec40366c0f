package com.anythink.core.api;

import java.util.List;

/**
 * Stand-in for TopOn's ATNetworkConfig: the networks' start settings.
 */
public class ATNetworkConfig {
    public final List<ATInitConfig> initConfigList;

    private ATNetworkConfig(List<ATInitConfig> initConfigList) {
        this.initConfigList = initConfigList;
    }

    public static class Builder {
        private List<ATInitConfig> list;

        public Builder withInitConfigList(List<ATInitConfig> list) {
            this.list = list;
            return this;
        }

        public ATNetworkConfig build() {
            return new ATNetworkConfig(list);
        }
    }
}
