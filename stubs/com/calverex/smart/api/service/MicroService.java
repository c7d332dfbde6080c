// Stand-in for the smart-home cloud SDK (com.calverex): base of the bundle services
package com.calverex.smart.api.service;

public abstract class MicroService {
    /** Called by the service manager when the service is created. */
    public void onCreate() {
    }

    /** Called by the service manager when the service is dropped. */
    public void onDestroy() {
    }
}
