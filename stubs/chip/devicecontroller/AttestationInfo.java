// Stand-in for the Matter (CHIP) device controller library (chip.devicecontroller): the device attestation data
package chip.devicecontroller;

public class AttestationInfo {
}
