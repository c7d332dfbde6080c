// Stand-in for the CSJ / Pangle ad SDK (com.bytedance.sdk.openadsdk): in memory, no network; a load is answered with ads built from the slot.
package com.bytedance.sdk.openadsdk;

/** Every CSJ ad of the stand-in: the code id it was loaded for and its title. */
public interface TTAd {
    String getCodeId();

    String getTitle();
}
