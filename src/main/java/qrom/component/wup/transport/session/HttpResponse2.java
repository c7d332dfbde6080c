/*
 * Holds one parsed HTTP response, filled through setters and read back through getters and checks:
 * whether the status is exactly 200, and whether the encoding headers name gzip or mttecr2.
 */
package qrom.component.wup.transport.session;

/** An HTTP answer as a session reads it: status, encodings ("gzip", "mttecr2" = TEA) and body. */
public class HttpResponse2 {
    private int status;
    private String contentEncoding;
    private String encryptionType;
    private String transferEncoding;
    private long contentLength;
    private byte[] body;

    public void setStatus(int status) { this.status = status; }

    public int getStatus() { return status; }

    /**
     * Only exactly 200 counts, so 204 or other 2xx statuses give false.
     */
    public boolean isOk() { return status == 200; }

    public void setContentEncoding(String v) { contentEncoding = v; }

    public void setEncryptionType(String v) { encryptionType = v; }

    public void setTransferEncoding(String v) { transferEncoding = v; }

    public void setContentLength(long v) { contentLength = v; }

    public long getContentLength() { return contentLength; }

    /**
     * Case is ignored, and an unset header gives false, since the literal is the receiver of
     * equalsIgnoreCase.
     */
    public boolean isGzipEncoded() { return "gzip".equalsIgnoreCase(contentEncoding); }

    public boolean isEncrypted() { return "mttecr2".equalsIgnoreCase(encryptionType); }

    public boolean isGzipTransfer() { return "gzip".equalsIgnoreCase(transferEncoding); }

    public void setBody(byte[] body) { this.body = body; }

    /**
     * Returns the same array reference that setBody stored, not a copy.
     */
    public byte[] getBody() { return body; }
}
