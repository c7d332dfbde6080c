// Stand-in for the smart-home cloud SDK (com.calverex): Matter library: discriminator matching (a short discriminator is the upper 4 of the 12 bits)
package com.calverex.sdk.matterlib;

public class MatterDiscriminatorUtil {
    public static boolean isMatch(int found, int wanted, boolean isShortDiscriminator) {
        return isShortDiscriminator ? ((found >> 8) & 0xF) == wanted : (found & 0xFFF) == wanted;
    }
}
