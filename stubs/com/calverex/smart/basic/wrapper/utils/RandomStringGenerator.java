// Stand-in for the smart-home basic wrapper (com.calverex.smart.basic.wrapper): request ids
package com.calverex.smart.basic.wrapper.utils;

import java.util.UUID;

public class RandomStringGenerator {
    public static String generateRandomRtId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
