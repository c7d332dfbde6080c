// Stand-in for the CSJ / Pangle ad SDK (com.bytedance.sdk.openadsdk): in memory, no network; a load is answered with ads built from the slot.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private final String codeId;
    private final int adCount;

    private AdSlot(Builder b) {
        codeId = b.codeId;
        adCount = b.adCount;
    }

    public String getCodeId() { return codeId; }

    public int getAdCount() { return adCount; }

    public static class Builder {
        private String codeId;
        private int adCount = 1;

        public Builder setCodeId(String codeId) { this.codeId = codeId; return this; }

        public Builder setAdCount(int adCount) { this.adCount = adCount; return this; }

        public AdSlot build() { return new AdSlot(this); }
    }
}
