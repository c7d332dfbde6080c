// Stand-in for the smart-home cloud SDK's hybrid web container (com.calverex.smart.jsbridge): a one-shot callback
package com.calverex.smart.jsbridge.base;

public interface Callback {
    void invoke(Object... args);
}
