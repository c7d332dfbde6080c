package result;

public abstract class ResultHandlerHolder {
    public static final MonitorResultHandler instance = new MonitorResultHandler();
}
