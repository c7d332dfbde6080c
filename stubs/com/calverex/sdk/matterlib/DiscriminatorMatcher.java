// Stand-in for the smart-home cloud SDK (com.calverex): Matter library: discriminator matching for mDNS and BLE results
package com.calverex.sdk.matterlib;

public class DiscriminatorMatcher {
    public static boolean matchDiscriminator(int found, int wanted, boolean shortDiscriminator) {
        return MatterDiscriminatorUtil.isMatch(found, wanted, shortDiscriminator);
    }

    public static boolean matchBleDiscriminator(int found, int wanted, boolean shortDiscriminator, boolean fromBle) {
        return MatterDiscriminatorUtil.isMatch(found, wanted, shortDiscriminator);
    }
}
