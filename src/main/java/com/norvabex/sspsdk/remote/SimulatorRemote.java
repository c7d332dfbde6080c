package com.norvabex.sspsdk.remote;

/**
 * The binder interface of SimulatorDetectService.
 */
public interface SimulatorRemote {
}
