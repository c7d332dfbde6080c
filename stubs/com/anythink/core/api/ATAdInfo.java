// Stand-in for the AnyThink (TopOn) ad SDK (com.anythink): no network; a request is answered with an ad built from it.
package com.anythink.core.api;

public class ATAdInfo {
    private final String placementId;
    private final String scenarioId;

    public ATAdInfo(String placementId, String scenarioId) {
        this.placementId = placementId;
        this.scenarioId = scenarioId;
    }

    public String getScenarioId() {
        return scenarioId;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placementId=" + placementId + ", scenarioId=" + scenarioId + "}";
    }
}
