package qrom.component.wup.base;

/** The environment requests go to when they name none (production unless set). */
public final class RunEnv {
    private static final RunEnv INSTANCE = new RunEnv();
    private volatile RunEnvType envType = RunEnvType.IDC;

    public static RunEnv get() {
        return INSTANCE;
    }

    public RunEnvType getEnvType() {
        return envType;
    }

    public void setEnvType(RunEnvType envType) {
        this.envType = envType;
    }
}
