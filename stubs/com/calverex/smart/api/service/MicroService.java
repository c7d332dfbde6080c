// Stand-in for the smart-home cloud SDK (com.calverex): base of the bundle services
package com.calverex.smart.api.service;

public abstract class MicroService {
}
