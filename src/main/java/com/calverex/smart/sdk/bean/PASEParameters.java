/*
 * Carries the inputs for a PASE session: discovery result, gateway id, setup PIN code, space id
 * and timeout. The private constructor leaves PASEParametersBuilder as the only way to create one,
 * and with no setters the fields stay fixed once build() returns.
 */
package com.calverex.smart.sdk.bean;

import java.io.Serializable;

public class PASEParameters implements Serializable {
    private DiscoveryResult discoveryResult;
    private String gwId;
    private long setupPinCode;
    private long spaceId;
    private long timeout;

    /**
     * Leaves every field at its default; build() then writes the fields directly, which the nested
     * builder may do with private members.
     */
    private PASEParameters() {
    }

    public DiscoveryResult getDiscoveryResult() {
        return discoveryResult;
    }

    public String getGwId() {
        return gwId;
    }

    public long getSetupPinCode() {
        return setupPinCode;
    }

    public long getSpaceId() {
        return spaceId;
    }

    public long getTimeout() {
        return timeout;
    }


    public static final class PASEParametersBuilder {
        private DiscoveryResult discoveryResult;
        private String gwId;
        private long setupPinCode;
        private long spaceId;
        private long timeout;

        public PASEParametersBuilder() {
        }

        /**
         * Each call returns a new object holding the builder's current values; unset longs stay 0
         * and unset references stay null, with no validation.
         */
        public PASEParameters build() {
            PASEParameters PASEParameters = new PASEParameters();
            PASEParameters.setupPinCode = setupPinCode;
            PASEParameters.timeout = timeout;
            PASEParameters.spaceId = spaceId;
            PASEParameters.discoveryResult = discoveryResult;
            PASEParameters.gwId = gwId;
            return PASEParameters;
        }

        public PASEParametersBuilder discoveryResult(DiscoveryResult discoveryResult) {
            this.discoveryResult = discoveryResult;
            return this;
        }

        public PASEParametersBuilder gwId(String gwId) {
            this.gwId = gwId;
            return this;
        }

        public PASEParametersBuilder setupPinCode(long setupPinCode) {
            this.setupPinCode = setupPinCode;
            return this;
        }

        public PASEParametersBuilder spaceId(long spaceId) {
            this.spaceId = spaceId;
            return this;
        }

        public PASEParametersBuilder timeout(long timeout) {
            this.timeout = timeout;
            return this;
        }
    }
}
