package com.milavex.sdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/** Runs a request on an BaseHttpStack and reads the whole answer; a status outside 2xx is an error. */
public class BasicNetwork implements HttpStack {
    public final BaseHttpStack httpStack;

    public BasicNetwork(BaseHttpStack httpStack) {
        this.httpStack = httpStack;
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws RequestError {
        long start = System.currentTimeMillis();
        try {
            HttpResponse response = httpStack.performRequest(request, Collections.<String, String>emptyMap());
            byte[] body = readBody(request, response);
            NetworkResponse result = new NetworkResponse(response.getStatusCode(), body, false, System.currentTimeMillis() - start, response.getHeaders());
            if (response.getStatusCode() < 200 || response.getStatusCode() > 299) {
                throw new RequestError(result);
            }
            return result;
        } catch (IOException e) {
            throw new RequestError(e);
        }
    }

    public byte[] readBody(Request<?> request, HttpResponse response) throws IOException {
        InputStream in = response.getBody();
        if (in == null) return new byte[0];
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
