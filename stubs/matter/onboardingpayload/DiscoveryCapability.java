// Stand-in for the Matter onboarding payload library (matter.onboardingpayload): how a device can be found (rendezvous bits 0, 1, 2)
package matter.onboardingpayload;

public enum DiscoveryCapability { SOFT_AP, BLE, ON_NETWORK }
