/*
 * Sends a Request over HttpURLConnection and wraps the reply in an HttpResponse. performRequest
 * merges the headers and passes the URL through the optional rewriter and then
 * HostRedirect.redirect. It opens the connection via openConnection and createConnection, sets the
 * headers, and lets applyRequestMethod choose the verb and write any body before reading the
 * status and headers. When hasResponseBody says a body follows, the connection is handed to
 * ConnectionInputStream, which disconnects it on close; otherwise performRequest disconnects it
 * before returning.
 */
package com.milavex.sdk;

import java.io.DataOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class HurlStack extends BaseHttpStack {
	/**
	 * Optional; when set, every URL passes through it, and a null result from it blocks the
	 * request with an IOException.
	 */
	public final UrlRewriter urlRewriter;
	private final SSLSocketFactory sslSocketFactory;

	public interface UrlRewriter {
		String rewrite(String url);
	}

	public HurlStack(UrlRewriter urlRewriter, SSLSocketFactory sslSocketFactory) {
		this.urlRewriter = urlRewriter;
		this.sslSocketFactory = sslSocketFactory;
	}

	@Override
	public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException,
			AuthFailureError {
		String url = request.getUrl();
		HashMap<String, String> map = new HashMap<>();
		map.putAll(additionalHeaders);
		map.putAll(request.getHeaders());
		UrlRewriter rewriter = this.urlRewriter;
		if (rewriter != null) {
			String rewritten = rewriter.rewrite(url);
			if (rewritten == null) {
				throw new IOException("URL blocked by rewriter: " + url);
			}
			url = rewritten;
		}
		HttpURLConnection connection = openConnection(new URL(HostRedirect.redirect(url)), request);
		// Records whether the returned stream now owns the connection; the finally block
		// disconnects only when it does not.
		boolean keepConnectionOpen = false;
		try {
			for (String headerName : map.keySet()) {
				connection.setRequestProperty(headerName, (String) map.get(headerName));
			}
			applyRequestMethod(connection, request);
			// getResponseCode sends the request and blocks for the status line, so headers and
			// body must already be applied because they can't change after this call.
			int responseCode = connection.getResponseCode();
			String responseMsg = connection.getResponseMessage();
			// HttpURLConnection reports -1 when the reply isn't valid HTTP, which leads to the
			// IOException below.
			if (responseCode != -1) {
				if (!hasResponseBody(request.getMethod(), responseCode)) {
					return new HttpResponse(responseCode, convertHeaders(connection.getHeaderFields()));
				}
				// The stream disconnects the connection when it is closed
				keepConnectionOpen = true;
				// The content length is -1 when the server sent no length.
				return new HttpResponse(
						responseCode,
						convertHeaders(connection.getHeaderFields()),
						connection.getContentLength(),
						new ConnectionInputStream(connection));
			}
			StringBuilder sBuilder = new StringBuilder("Could not retrieve response code from HttpUrlConnection.  responseMsg = ");
			sBuilder.append(responseMsg);
			sBuilder.append("   responseCode = ");
			sBuilder.append(responseCode);
			throw new IOException(sBuilder.toString());
		} finally {
			if (!keepConnectionOpen) {
				connection.disconnect();
			}
		}
	}

	public final HttpURLConnection openConnection(URL url, Request<?> request) throws IOException {
		HttpURLConnection conn = createConnection(url);
		int timeoutMs = request.getReadTimeoutMs();
		conn.setConnectTimeout(request.getConnectTimeoutMs());
		conn.setReadTimeout(timeoutMs);
		conn.setUseCaches(false);
		conn.setDoInput(true);
		// The custom factory is applied only to HTTPS connections; plain HTTP URLs ignore it.
		if (this.sslSocketFactory != null && conn instanceof HttpsURLConnection) {
			((HttpsURLConnection) conn).setSSLSocketFactory(this.sslSocketFactory);
		}
		return conn;
	}

	public HttpURLConnection createConnection(URL url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		// Each connection copies the JVM-wide redirect default at the moment it is created.
		connection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
		return connection;
	}

	public static void applyRequestMethod(HttpURLConnection connection, Request<?> request) throws IOException, AuthFailureError {
		String method = "POST";
		// Method codes map as -1 POST only with a body, 0 GET, 1 POST, 2 PUT, 3 DELETE, 4 HEAD, 5
		// OPTIONS, 6 TRACE and 7 PATCH; any other code throws.
		switch (request.getMethod()) {
			case -1:
				// POST only when a body is present
				byte[] postBody = request.getBody();
				if (postBody != null) {
					connection.setRequestMethod(method);
					writeRequestBody(connection, request, postBody);
					return;
				}
				// Without a body the method stays at HttpURLConnection's default, GET, and nothing
				// is written.
				return;
			case 0:
				connection.setRequestMethod("GET");
				break;
			case 1:
				connection.setRequestMethod(method);
				writeRequestBodyIfPresent(connection, request);
				break;
			case 2:
				method = "PUT";
				connection.setRequestMethod(method);
				writeRequestBodyIfPresent(connection, request);
				break;
			case 3:
				method = "DELETE";
				connection.setRequestMethod(method);
				break;
			case 4:
				method = "HEAD";
				connection.setRequestMethod(method);
				break;
			case 5:
				method = "OPTIONS";
				connection.setRequestMethod(method);
				break;
			case 6:
				method = "TRACE";
				connection.setRequestMethod(method);
				break;
			case 7:
				method = "PATCH";
				connection.setRequestMethod(method);
				writeRequestBodyIfPresent(connection, request);
				break;
			default:
				throw new IllegalStateException("Unknown method type.");
		}
	}

	public static void writeRequestBodyIfPresent(HttpURLConnection connection, Request<?> request) throws IOException, AuthFailureError {
		byte[] postBody = request.getBody();
		if (postBody != null) {
			writeRequestBody(connection, request, postBody);
		}
	}

	public static void writeRequestBody(HttpURLConnection connection, Request<?> request, byte[] body) throws IOException {
		// Output must be enabled and Content-Type set before getOutputStream, since that call
		// starts the connection and fixes the headers.
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", request.getBodyContentType());
		OutputStream out = new DataOutputStream(connection.getOutputStream());
		out.write(body);
		out.close();
	}

	// Method 4 is HEAD; 1xx, 204 and 304 responses carry no body
	public static boolean hasResponseBody(int requestMethod, int responseCode) {
		// HEAD with 200 gives false; GET with 150, 204 or 304 gives false; GET with 200 or 404
		// gives true.
		return requestMethod != 4 && (100 > responseCode || responseCode >= 200) && responseCode != 204 && responseCode != 304;
	}

	public static InputStream getStream(HttpURLConnection connection) {
		try {
			// getInputStream throws for error statuses such as 404, so the error stream is
			// returned instead; it may be null when the server sent no error body.
			return connection.getInputStream();
		} catch (IOException e) {
			return connection.getErrorStream();
		}
	}

	public static List<Header> convertHeaders(Map<String, List<String>> responseHeaders) {
		List<Header> headerList = new ArrayList<>(responseHeaders.size());
		for (Map.Entry<String, List<String>> entry : responseHeaders.entrySet()) {
			// HttpURLConnection keys the status line under null, so that entry is skipped; each
			// value becomes its own Header, so two Set-Cookie values yield two entries.
			if (entry.getKey() != null) {
				for (String value : entry.getValue()) {
					headerList.add(new Header(entry.getKey(), value));
				}
			}
		}
		return headerList;
	}

	public static InputStream getResponseStream(HttpURLConnection connection) {
		return getStream(connection);
	}

	/**
	 * Wraps the response stream so that closing it also disconnects the connection it came from.
	 */
	public static class ConnectionInputStream extends FilterInputStream {
		public final HttpURLConnection connection;

		public ConnectionInputStream(HttpURLConnection connection) {
			super(HurlStack.getResponseStream(connection));
			this.connection = connection;
		}

		@Override
		public void close() throws IOException {
			super.close();
			this.connection.disconnect();
		}

	}
}
