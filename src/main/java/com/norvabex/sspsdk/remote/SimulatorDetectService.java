package com.norvabex.sspsdk.remote;

/**
 * Runs the emulator check in its own process.
 */
public class SimulatorDetectService {
}
