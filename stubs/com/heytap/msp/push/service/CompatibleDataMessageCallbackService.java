// Stand-in for the Heytap (OPPO) push SDK (com.heytap.msp.push): the service for older ColorOS push, same delivery.
package com.heytap.msp.push.service;

public class CompatibleDataMessageCallbackService extends DataMessageCallbackService {
}
