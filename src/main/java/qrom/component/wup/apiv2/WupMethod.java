package qrom.component.wup.apiv2;

import com.qq.jce.wup.UniAttribute;
import com.qq.jce.wup.UniPacket;

import qrom.component.wup.QRomWupDataBuilder;
import qrom.component.wup.core.WupDispatcher;
import qrom.component.wup.dispatch.WupRequest;
import qrom.component.wup.dispatch.WupResponse;
import qrom.component.wup.dispatch.impl.RetryHandler;

/**
 * One call of a server function (servant.func). The caller puts its request values into
 * getRequestPacket(), calls start() and reads getResponse() when it finishes. The server's result
 * code is the value under "" (0 is success); a missing or undecodable packet is error -6, a non-zero
 * result error -7.
 */
public abstract class WupMethod implements RetryHandler {
    protected final String servantName;
    protected final String funcName;
    protected final WupOption mWupOption;
    protected volatile long mRequestId = 0;
    private final UniPacket requestPacket;
    private UniAttribute response;

    public WupMethod(String servantName, String funcName, WupOption option) {
        this.servantName = servantName;
        this.funcName = funcName;
        this.mWupOption = option != null ? option : new WupOption();
        this.requestPacket = QRomWupDataBuilder.createReqUnipackageV3(servantName, funcName, null, null);
    }

    public UniPacket getRequestPacket() {
        return requestPacket;
    }

    public UniAttribute getResponse() {
        return response;
    }

    /**
     * Sends the call; the id it returns is positive. Synchronized with onRequestFinished, so a
     * result that comes back at once finds mRequestId already set.
     */
    public synchronized long start() {
        WupRequest request = new WupRequest(requestPacket, mWupOption.encrypted
                ? WupRequest.RequestType.ASYM_ENCRPT_REQUEST : WupRequest.RequestType.NORMAL_REQUEST);
        request.setEnvType(mWupOption.envType);
        request.getOptions().setTimeout(mWupOption.timeout).setRetryCount(mWupOption.retryCount)
                .setEncrypted(mWupOption.encrypted);
        mRequestId = WupDispatcher.getInstance().sendRequest(request, this);
        return mRequestId;
    }

    /** Drops the call; no callback follows. */
    public void cancel() {
        long id = mRequestId;
        mRequestId = 0;
        WupDispatcher.getInstance().cancel(id);
    }

    @Override
    public synchronized void onRequestFinished(long requestId, WupRequest request, WupResponse resp) {
        if (requestId != mRequestId) {
            return;
        }
        if (resp.getErrorCode() != 0) {
            handleError(resp.getErrorCode(), resp.getErrorMessage());
            return;
        }
        UniPacket packet = QRomWupDataBuilder.getUniPacketV3(resp.getBody());
        if (packet == null) {
            handleError(-6, "response is not a packet");
            return;
        }
        Integer result = packet.getByClass("", 0);
        if (result != null && result != 0) {
            handleError(-7, "server returns error! result=" + result);
            return;
        }
        response = packet;
        handleFinished();
    }

    public abstract void handleError(int errCode, String errMsg);

    public abstract void handleFinished();
}
