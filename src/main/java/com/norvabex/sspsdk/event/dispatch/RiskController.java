package com.norvabex.sspsdk.event.dispatch;

import com.norvabex.sspsdk.ad.info.AdInfo;
import com.norvabex.sspsdk.ad.request.ConfigStore;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Keeps the risk level reported with rewards: the number of reward impressions seen within the
 * server's risk time (ConfigStore.getRiskTimeMillis) before the current one.
 */
public class RiskController {
    private static final RiskController INSTANCE = new RiskController();
    private final Deque<Long> impressions = new ArrayDeque<>();

    public static RiskController getInstance() {
        return INSTANCE;
    }

    /** Called on each reward impression. */
    public synchronized void requestRiskCheck(AdInfo adInfo) {
        long now = System.currentTimeMillis();
        dropOld(now);
        impressions.addLast(now);
    }

    public synchronized int getRiskLevel() {
        dropOld(System.currentTimeMillis());
        return Math.max(impressions.size() - 1, 0);
    }

    private void dropOld(long now) {
        while (!impressions.isEmpty() && now - impressions.peekFirst() > ConfigStore.getRiskTimeMillis()) {
            impressions.removeFirst();
        }
    }
}
