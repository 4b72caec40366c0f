package com.anythink.core.api;

/**
 * Stand-in for TopOn's ATAdInfo: names the placement an ad event belongs to.
 */
public class ATAdInfo {
    public final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placementId=" + placementId + "}";
    }
}
