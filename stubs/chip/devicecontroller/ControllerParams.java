// Stand-in for the Matter (CHIP) device controller library (chip.devicecontroller): the certificates the controller commissions with
package chip.devicecontroller;

public class ControllerParams {
    public long adminSubject;
    public byte[] rootCertificate, operationalCertificate, intermediateCertificate, ipk;

    public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        private final ControllerParams p = new ControllerParams();

        public Builder setAdminSubject(long v) { p.adminSubject = v; return this; }
        public Builder setRootCertificate(byte[] v) { p.rootCertificate = v; return this; }
        public Builder setOperationalCertificate(byte[] v) { p.operationalCertificate = v; return this; }
        public Builder setIntermediateCertificate(byte[] v) { p.intermediateCertificate = v; return this; }
        public Builder setIpk(byte[] v) { p.ipk = v; return this; }
        public ControllerParams build() { return p; }
    }
}
