// Stand-in for the union ad SDK (com.norvabex.unionsdk): answers each load with ads built from the
// slot it was given (code id, token, count), in memory, and calls the listeners back.
package com.norvabex.unionsdk;

public class QiSlot {
    public String codeId;
    public int count = 1;
    public int adType;
    public int orientation;
    public String token;
    public boolean mute;

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public static class Builder {
        private final QiSlot slot = new QiSlot();

        public Builder codeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder count(int count) {
            slot.count = count;
            return this;
        }

        public Builder adType(int adType) {
            slot.adType = adType;
            return this;
        }

        public Builder orientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public Builder token(String token) {
            slot.token = token;
            return this;
        }

        public QiSlot build() {
            return slot;
        }
    }
}
