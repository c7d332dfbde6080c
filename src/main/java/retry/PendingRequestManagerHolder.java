package retry;

public abstract class PendingRequestManagerHolder {
    public static final PendingRequestManager instance = new PendingRequestManager();
}
