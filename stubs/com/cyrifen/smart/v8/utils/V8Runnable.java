// Stand-in for the V8 JavaScript engine (com.cyrifen.smart.v8): work run while holding a runtime's lock.
package com.cyrifen.smart.v8.utils;

import com.cyrifen.smart.v8.V8;

public interface V8Runnable {
    void run(V8 runtime);
}
