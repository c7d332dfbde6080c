package qrom.component.wup.base;

/** Server environments: production (IDC), pre-release (Gamma), overseas (EX) and development. */
public enum RunEnvType {
    IDC(0), Gamma(1), EX(2), INNERDEV(3);

    private final int value;

    RunEnvType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
