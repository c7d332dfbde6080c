// Stand-in for the smart-home cloud SDK (com.calverex): told of services no bundle provides
package com.calverex.smart.api.service;

public interface ServiceEventListener {
    void onFaild(String serviceName);
}
