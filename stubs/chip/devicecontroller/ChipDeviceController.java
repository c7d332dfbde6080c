// Stand-in for the Matter (CHIP) device controller library (chip.devicecontroller): the commissioning controller (no Matter stack here: it keeps the NOC chain it is given)
package chip.devicecontroller;

public class ChipDeviceController {
    /** Asked for the device's operational certificate chain during commissioning. */
    public interface NOCChainIssuer {
        void onNOCChainGenerationNeeded(CSRInfo csrInfo, AttestationInfo attestationInfo);
    }

    private ControllerParams nocChain;

    /** Takes the chain for the device being commissioned: 0 when usable, else CHIP_ERROR_INVALID_ARGUMENT (0x2F). */
    public int onNOCChainGeneration(ControllerParams params) {
        if (params == null || params.rootCertificate == null || params.rootCertificate.length == 0
                || params.operationalCertificate == null || params.operationalCertificate.length == 0) return 0x2F;
        nocChain = params;
        return 0;
    }

    public ControllerParams getNocChain() { return nocChain; }

    /** Devices connected over PASE/CASE, by device pointer: their vendor and product ids. */
    public final java.util.Map<Long, int[]> connectedDevices = new java.util.concurrent.ConcurrentHashMap<>();
}
