/*
 * Builds and sends a multipart/form-data POST by hand over HttpURLConnection. postMultipart opens
 * the connection with a random UUID boundary. It then lets writeFiles stream every usable file
 * part and writeParams write every non-empty text field into one buffered stream, and ends the
 * body with the closing boundary. Only a 200 response body is read back as a string; otherwise an
 * empty string is returned. The outcome code is left in the public responseCode field of the
 * instance.
 */
package com.norvabex.sspsdk.http;

import com.norvabex.sspsdk.device.DeviceInfo;
import com.norvabex.sspsdk.util.Logger;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/*
 * 自定义http请求，post 支持文件上传.
 */
public class MultipartPoster {

    /**
     * Byte pieces of the multipart syntax, written directly into the stream; the two header
     * constants are encoded with the platform default charset.
     */
    public final static byte[] PARAM_SEPARATOR = {';', ' '};
    public final static byte[] CRLF = {'\r', '\n'};
    public final static byte[] TWO_DASHES = {'-', '-'};
    public final static byte[] QUOTE = {'"'};
    public final static byte[] CONTENT_DISPOSITION =
            ("Content-Disposition: form-data; name=\"").getBytes();
    public final static byte[] CONTENT_TYPE_OCTET =
            "Content-Type: application/octet-stream".getBytes();
    public final static byte[] FILENAME_PREFIX = "filename=".getBytes();
    /**
     * -1 until a post runs, then the HTTP status of the latest postMultipart call on this
     * instance, or -7 if it threw.
     */
    public int responseCode = -1;

    public MultipartPoster() {

    }

    /**
     * POST请求
     */
    public String postMultipart(String url, RequestParams rparam) {
        String ret = "";
        // A UUID string serves as boundary because its text is unlikely to occur inside file bytes
        // or parameter values.
        String boundary = UUID.randomUUID().toString();
        final byte[] boundaryBytes = boundary.getBytes();
        URL conn_url;
        HttpURLConnection conn = null;
        OutputStream outStream = null;
        BufferedOutputStream bOutStream = null;
        InputStream inStream = null;
        try {
            conn_url = new URL(url);
            conn = (HttpURLConnection) conn_url.openConnection();
            conn.setUseCaches(false); // no cache
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setConnectTimeout(10000);
            conn.setRequestProperty("Host", conn_url.getHost());
            conn.setRequestProperty("User-Agent", DeviceInfo.getInstance().getUserAgent());
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // With setDoOutput(true) set, asking for the output stream makes HttpURLConnection
            // send the request as a POST with a body.
            outStream = conn.getOutputStream();
            bOutStream = new BufferedOutputStream(outStream);

            //add attached files
            writeFiles(bOutStream, boundaryBytes, rparam.getFiles());

            //add common parameters
            writeParams(bOutStream, boundaryBytes, rparam.getParams());

            // Closing delimiter --boundary--\r\n after the last part marks the end of the form for
            // the server.
            bOutStream.write(TWO_DASHES);
            bOutStream.write(boundaryBytes);
            bOutStream.write(TWO_DASHES);
            bOutStream.write(CRLF);
            bOutStream.flush();
            // Reading the status sends the buffered body and waits for the server; any I/O failure
            // lands in the catch with code -7.
            responseCode = conn.getResponseCode();
            // Only exactly 200 is read; a 201 or 204 leaves ret as the empty string while
            // responseCode still holds that status.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int length;
                inStream = conn.getInputStream();
                while ((length = inStream.read(buffer)) != -1) {
                    output.write(buffer, 0, length);
                }
                ret = output.toString();
                conn.disconnect();
            }
        } catch (Exception e) {
            // -7 covers every exception, including a malformed URL, a null rparam, network errors
            // and a file read failure rethrown by writeFiles.
            responseCode = -7;
            Logger.logError("ssp_sdk", "ssp_multi_post", e);
        } finally {
            if (bOutStream != null) {
                try {
                    bOutStream.close();
                } catch (IOException e) {
                    Logger.logError("ssp_sdk", "ssp_multi_post", e);
                }
            }
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    Logger.logError("ssp_sdk", "ssp_multi_post", e);
                }
            }
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    Logger.logError("ssp_sdk", "ssp_multi_post", e);
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return ret;
    }

    /*
     * 以二进制流方式写入文件
     */
    public final void writeFiles(BufferedOutputStream outStream,
                                 final byte[] boundaryBytes, List<RequestParams.FilePart> files) throws Exception {
        // A null or empty list writes nothing, so a form with only text fields is still well
        // formed.
        if (files == null || files.size() <= 0)
            return;
        for (RequestParams.FilePart filePart : files) {
            File upload = filePart.file;
            // Files that are null, missing or zero bytes long are skipped and get no part at all.
            if (upload == null || !upload.exists() || upload.length() <= 0)
                continue;
            //write boundary
            outStream.write(TWO_DASHES);
            outStream.write(boundaryBytes);
            outStream.write(CRLF);

            //write file parameters
            outStream.write(CONTENT_DISPOSITION);
            // name and fileName are written unescaped between quotes, giving a header line such as
            // Content-Disposition: form-data; name="f"; filename="a.png".
            outStream.write(filePart.name.getBytes());
            outStream.write(QUOTE);
            outStream.write(PARAM_SEPARATOR);

            outStream.write(FILENAME_PREFIX);
            outStream.write(QUOTE);
            outStream.write(filePart.fileName.getBytes());
            outStream.write(QUOTE);

            outStream.write(CRLF);

            //write octet-stream
            outStream.write(CONTENT_TYPE_OCTET);
            outStream.write(CRLF);
            outStream.write(CRLF);

            //write file
            try (FileInputStream fileInStream = new FileInputStream (upload)) {
                int length;
                byte[] buffer = new byte[1024 * 4];
                while ((length = fileInStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, length);
                }
            } catch (Exception e) {
                Logger.logError("ssp_sdk", "ssp_multi_post", e);
                throw e;
            }
            outStream.write(CRLF);
            outStream.flush();
        }
    }

    /*
     * 写入普通参数
     */
    public final void writeParams(BufferedOutputStream outStream,
                                  final byte[] boundaryBytes, Map<String, String> params) throws Exception {
        if (params == null || params.size() <= 0)
            return;
        // Parts follow the map's iteration order, which for the HashMap built by RequestParams is
        // not the insertion order.
        for (String key : params.keySet()) {
            String value = params.get(key);
            // Null or empty values are dropped, so a field set to "" is not sent at all.
            if (value == null || value.length() == 0)
                continue;
            //write boundary
            outStream.write(TWO_DASHES);
            outStream.write(boundaryBytes);
            outStream.write(CRLF);

            //write parameters
            outStream.write(CONTENT_DISPOSITION);
            outStream.write(key.getBytes());
            outStream.write(QUOTE);
            outStream.write(CRLF);
            outStream.write(CRLF);
            // Value bytes use the platform default charset, and text parts get no Content-Type
            // line.
            outStream.write(value.getBytes());
            outStream.write(CRLF);
            outStream.flush();
        }
    }
}
