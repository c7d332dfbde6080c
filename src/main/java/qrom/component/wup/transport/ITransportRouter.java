package qrom.component.wup.transport;

import qrom.component.wup.base.RunEnvType;
import qrom.component.wup.transport.session.HttpAddr;

/** A host-supplied route: the address to send an environment's requests to. */
public interface ITransportRouter {
    HttpAddr getAddress(RunEnvType envType);

    void onFailure(HttpAddr addr, int errorCode);
}
