// Stand-in for the Matter (CHIP) device controller library (chip.devicecontroller): the certificate signing request a device answers with
package chip.devicecontroller;

public class CSRInfo {
    private final byte[] csr;

    public CSRInfo(byte[] csr) { this.csr = csr; }
    public byte[] getCSR() { return csr; }
}
