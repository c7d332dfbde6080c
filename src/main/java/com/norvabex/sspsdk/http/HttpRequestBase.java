/*
 * Sends one HTTP request over the connection a subclass supplies and returns the response body as
 * a string, or an empty string on any failure. request applies the Request's headers, optionally
 * gzips a POST body, adds fixed headers, writes the body, then reads a 2xx response, decompressing
 * it when the server marks it gzip. The outcome is left in responseCode, either the HTTP status or
 * a negative value naming the failure kind, so callers read responseCode after request returns.
 */
package com.norvabex.sspsdk.http;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.SSLException;

import com.norvabex.sspsdk.device.DeviceInfo;
import com.norvabex.sspsdk.util.Logger;

abstract class HttpRequestBase {

  public URL url;

  /**
   * -1 stays when no response was read; the other negative values are set by request's catch
   * blocks, and -5 is also set by subclass constructors when the connection cannot be opened.
   */
  public int responseCode = -1;

  public HttpRequestBase() {
  }

  @NonNull
  public String request(Request request, int timeoutMillis) {
    HttpURLConnection httpUrlConnection = getConnection();
    String response = "";
    // A null connection means the subclass constructor failed, and responseCode keeps the value it
    // set there.
    if (httpUrlConnection == null) {
      return response;
    }

    // The same value bounds connecting and each separate read, so one call can take longer than
    // timeoutMillis in total.
    httpUrlConnection.setConnectTimeout(timeoutMillis);
    httpUrlConnection.setReadTimeout(timeoutMillis);
    // write headers
    Map<String, String> requestHeaders = request.headers;
    if (requestHeaders != null && !requestHeaders.isEmpty()) {
      for (Map.Entry<String, String> entry : requestHeaders.entrySet()) {
        httpUrlConnection.setRequestProperty(entry.getKey(), entry.getValue());
      }
    }

    byte[] bytes = request.body;
    // Only a method string equal to "POST" gets a body and content headers; any other value sends
    // no body.
    if (request.cacheKey.equals("POST")) {
      // write body
      httpUrlConnection.setDoOutput(true);
      // When request.followRedirects is true, the body is gzip-compressed in memory and
      // Content-Encoding is set, so Content-Length below counts compressed bytes.
      if (request.followRedirects) {
        ByteArrayOutputStream bos;
        GZIPOutputStream gzip = null;
        try {
          bytes = request.body;
          bos = new ByteArrayOutputStream();
          gzip = new GZIPOutputStream(bos);
          gzip.write(bytes);
          gzip.flush();
          // close writes the gzip trailer, which toByteArray must include, so it has to run first.
          gzip.close();
          bytes = bos.toByteArray();
          httpUrlConnection.setRequestProperty("Content-Encoding", "gzip");
        } catch (Exception e) {
          if (gzip != null) {
            try {
              gzip.close();
            } catch (Exception e1) {
              Logger.logError("ssp_sdk", "ssp_connection", e1);
            }
          }
          // compression failed, send the plain body
          bytes = request.body;
        }
      }
      httpUrlConnection.setRequestProperty("Content-Length", String.valueOf(bytes.length));
      httpUrlConnection.setRequestProperty("Content-Type", request.contentType);
    }

    httpUrlConnection.setDoInput(true);
    httpUrlConnection.setUseCaches(false);
    httpUrlConnection.setInstanceFollowRedirects(true);
    httpUrlConnection.setRequestProperty("Accept-Encoding", "gzip");
    httpUrlConnection.setRequestProperty("User-Agent", DeviceInfo.getInstance().getUserAgent());
    httpUrlConnection.setRequestProperty("accept", "*/*");
    httpUrlConnection.setRequestProperty("connection", "Keep-Alive");

    InputStream inputStream = null;
    OutputStream out = null;
    BufferedReader reader = null;
    try {
      // setRequestMethod can throw ProtocolException, which is mapped to -3 below.
      httpUrlConnection.setRequestMethod(request.cacheKey);
      if (bytes != null && bytes.length > 0 && request.cacheKey.equals("POST")) {
        out = httpUrlConnection.getOutputStream();
        out.write(bytes);
        out.flush();
      }
      // getResponseCode sends the request if needed and blocks for the status line; a non-2xx
      // status returns "" and keeps that status in responseCode.
      responseCode = httpUrlConnection.getResponseCode();
      if (responseCode >= 200 && responseCode < 300) {
        inputStream = httpUrlConnection.getInputStream();
      } else {
        // the output and error streams are closed below
        inputStream = httpUrlConnection.getErrorStream();
        httpUrlConnection.disconnect();
        return response;
      }
      String encoding = httpUrlConnection.getContentEncoding();
      httpUrlConnection.getContentType();
      httpUrlConnection.getHeaderField("content-length");
      if ("gzip".equals(encoding)) {
        reader = new BufferedReader(new InputStreamReader(new GZIPInputStream(inputStream), "UTF-8"));
      } else {
        reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
      }
      StringBuilder buffy = new StringBuilder();
      String line;
      // readLine strips line breaks, so a multi-line body comes back joined into one line.
      while ((line = reader.readLine()) != null) {
        buffy.append(line);
      }
      response = buffy.toString();
    } catch (UnsupportedEncodingException e) {
      responseCode = -2;
    } catch (ProtocolException e) {
      responseCode = -3;
    } catch (SSLException e) {
      responseCode = -6;
    } catch (SocketTimeoutException e) {
      responseCode = -4;
    } catch (IOException e) {
      responseCode = -5;
    } catch (Throwable throwable) {
      responseCode = -7;
      Logger.logError("ssp_sdk", "ssp_connection", throwable);
    } finally {
      // Each stream is closed in its own try, so one failed close does not stop the others.
      if (out != null) {
        try {
          out.close();
        } catch (IOException e) {
          Logger.logError("ssp_sdk", "ssp_connection", e);
        }
      }
      if (reader != null) {
        try {
          reader.close();
        } catch (IOException e) {
          Logger.logError("ssp_sdk", "ssp_connection", e);
        }
      }
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (IOException e) {
          Logger.logError("ssp_sdk", "ssp_connection", e);
        }
      }
    }
    return response;
  }

  public abstract HttpURLConnection getConnection();
}
