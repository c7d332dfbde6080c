package callback;

/**
 * Result of one monitor request, as the request executor reports it.
 */
public interface RequestCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
