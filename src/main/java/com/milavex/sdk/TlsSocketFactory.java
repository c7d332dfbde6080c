/*
 * Wraps the platform SSLCertificateSocketFactory as an SSLSocketFactory. Every createSocket
 * variant delegates and then enables all protocols the socket supports, and throws SocketException
 * when no delegate is set. configureSocket adds server name indication and a post-handshake
 * hostname check for sockets whose delegate is that platform factory. Cipher suite queries return
 * empty arrays when there is no delegate.
 */
package com.milavex.sdk;

import android.net.SSLCertificateSocketFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TlsSocketFactory extends SSLSocketFactory {
    public SSLSocketFactory delegate;

    /**
     * The int is passed to SSLCertificateSocketFactory.getDefault as the handshake timeout in
     * milliseconds, and the null argument means no SSL session cache. NetworkHelper passes 10000,
     * which is a 10 second timeout.
     */
    public static TlsSocketFactory create(int tryTimes) {

        TlsSocketFactory tlsSocketFactory = new TlsSocketFactory();
        tlsSocketFactory.delegate = SSLCertificateSocketFactory.getDefault(tryTimes, null);


        return tlsSocketFactory;
    }

    /**
     * Sets the server name that the socket sends during the handshake, so it must run before the
     * handshake starts.
     */
    public static void setHostname(SSLCertificateSocketFactory sslCertificateSocketFactory, SSLSocket sslSocket, String host) {

        Preconditions.Checks.checkNotNull(sslCertificateSocketFactory);
        Preconditions.Checks.checkNotNull(sslSocket);
        sslCertificateSocketFactory.setHostname(sslSocket, host);

    }

    /**
     * An SSLSocket does not check the certificate hostname by itself. This method therefore forces
     * the handshake and then tests the session with the platform default HostnameVerifier; a
     * mismatch throws SSLHandshakeException. Handshake failures propagate as IOException.
     */
    public static void verifyHostname(SSLSocket sslSocket, String host) throws IOException {

        Preconditions.Checks.checkNotNull(sslSocket);
        sslSocket.startHandshake();

        HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        SSLSession session = sslSocket.getSession();
        if (!hostnameVerifier.verify(host, session)) {
            throw new SSLHandshakeException("Server Name Identification failed.");
        }
    }

    /**
     * Replaces the default enabled protocol list with every protocol the socket supports; non-SSL
     * sockets are left unchanged.
     */
    public final void enableAllProtocols(Socket socket) {
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            String[] supportedProtocols = sslSocket.getSupportedProtocols();
            sslSocket.setEnabledProtocols(supportedProtocols);
        }
    }

    /**
     * Acts only on an SSLSocket whose delegate is an SSLCertificateSocketFactory, and sets the
     * hostname before verifyHostname starts the handshake. IOExceptions are logged and rethrown;
     * other throwables are logged and swallowed, so the caller carries on. In every other case it
     * returns without touching the socket.
     */
    public final void configureSocket(Socket socket, String host) throws IOException {

        Preconditions.Checks.checkNotNull(socket);

        SSLSocketFactory sslSocketFactory = this.delegate;
        if (sslSocketFactory == null) {
            throw new SocketException("SSLSocketFactory was null. Unable to create socket.");
        }
        if (socket instanceof SSLSocket) {
            try {
                SSLSocket sslSocket = (SSLSocket) socket;

                if (sslSocketFactory instanceof SSLCertificateSocketFactory) {
                    SSLCertificateSocketFactory certificateSocketFactory = (SSLCertificateSocketFactory) sslSocketFactory;
                    setHostname(certificateSocketFactory, sslSocket, host);
                    verifyHostname(sslSocket, host);
                    return;
                }
            } catch (IOException e) {
                Logger2.logErrorWithThrowable("doManualServerNameIdentification error: ", e);
                throw e;
            } catch (Throwable t) {
                Logger2.logErrorWithThrowable("doManualServerNameIdentification error: ", t);

            }
        }
    }

    /**
     * Returns an unconnected socket, which the caller connects later.
     */
    @Override
    public Socket createSocket() throws IOException {


        SocketFactory socketFactory = delegate;
        if (socketFactory != null) {
            Socket result = socketFactory.createSocket();
            enableAllProtocols(result);
            return result;
        } else {
            throw new SocketException("SSLSocketFactory was null. Unable to create socket.");
        }
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        SocketFactory socketFactory = delegate;
        if (socketFactory != null) {
            Socket result = socketFactory.createSocket(host, port);
            enableAllProtocols(result);
            return result;
        } else {
            throw new SocketException("SSLSocketFactory was null. Unable to create socket.");
        }
    }

    @Override
    public Socket createSocket(String host, int port,
                               InetAddress localHost, int localPort) throws IOException {
        SocketFactory socketFactory = delegate;
        if (socketFactory != null) {
            Socket result = socketFactory.createSocket(host, port, localHost, localPort);
            enableAllProtocols(result);
            return result;
        } else {
            throw new SocketException("SSLSocketFactory was null. Unable to create socket.");
        }
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        SocketFactory socketFactory = delegate;
        if (socketFactory != null) {
            Socket result = socketFactory.createSocket(host, port);
            enableAllProtocols(result);
            return result;
        } else {
            throw new SocketException("SSLSocketFactory was null. Unable to create socket.");
        }
    }

    @Override
    public Socket createSocket(InetAddress host, int port,
                               InetAddress localAddress, int localPort) throws IOException {
        SocketFactory socketFactory = delegate;
        if (socketFactory != null) {
            Socket result = socketFactory.createSocket(host, port, localAddress, localPort);
            enableAllProtocols(result);
            return result;
        } else {
            throw new SocketException("SSLSocketFactory was null. Unable to create socket.");
        }
    }

    /**
     * Layers TLS over an already connected socket; with autoClose true, closing the TLS socket
     * also closes s.
     */
    @Override
    public Socket createSocket(Socket s, String host, int port,
                               boolean autoClose) throws IOException {
        SSLSocketFactory sslSocketFactory = delegate;
        if (sslSocketFactory != null) {
            Socket result = sslSocketFactory.createSocket(s, host, port, autoClose);
            enableAllProtocols(result);
            return result;
        } else {
            throw new SocketException("SSLSocketFactory was null. Unable to create socket.");
        }
    }

    /**
     * With no delegate this reports no cipher suites instead of throwing.
     */
    @Override
    public String[] getDefaultCipherSuites() {
        SSLSocketFactory sslSocketFactory = this.delegate;
        if (sslSocketFactory == null) {
            return new String[0];
        }

        return sslSocketFactory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        SSLSocketFactory sslSocketFactory = this.delegate;
        if (sslSocketFactory == null) {
            return new String[0];
        }

        return sslSocketFactory.getSupportedCipherSuites();
    }
}
