// Stand-in for the vivo push SDK (com.vivo.push): the error initialize throws.
package com.vivo.push.util;

public class VivoPushException extends Exception {
    public VivoPushException(String message) {
        super(message);
    }
}
