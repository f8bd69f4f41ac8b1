/*
 * OkHttp platform that sets up TLS through Android's public SSL APIs. When a socket is configured,
 * it turns on session tickets where SSLSockets supports the socket and sets the ALPN protocol
 * names through SSLParameters. After the handshake, it reports the negotiated protocol.
 */
package net.ralmero;

import android.net.ssl.SSLSockets;

import okhttp3.internal.platform.Platform;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public final class AndroidAlpnPlatform extends Platform {
    public AndroidAlpnPlatform() {
        super();
    }

    @Override
    public final void configureTlsExtensions(SSLSocket sSLSocket, String str,
                                   List list) {
        try {
            try {
                // Sockets that SSLSockets does not support skip session tickets but still get the
                // ALPN list below.
                if (SSLSockets.isSupportedSocket(sSLSocket)) {
                    SSLSockets.setUseSessionTickets(sSLSocket, true);
                }
                SSLParameters sSLParameters = sSLSocket.getSSLParameters();
                // The parameters are fetched, changed and written back, because changing the
                // returned copy alone would not affect the socket.
                sSLParameters.setApplicationProtocols((String[]) Platform.Companion.alpnProtocolNames(list).toArray(new String[0]));
                sSLSocket.setSSLParameters(sSLParameters);
            } catch (IllegalArgumentException e8) {
                // An IllegalArgumentException from the Android calls is turned into an
                // IOException. Because this method does not declare that checked exception, the
                // outer catch rethrows it without wrapping.
                throw new IOException("Android internal error", e8);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final String getSelectedProtocol(SSLSocket sSLSocket) {
        String applicationProtocol = sSLSocket.getApplicationProtocol();
        // SSLSocket.getApplicationProtocol gives null before negotiation and an empty string when
        // no ALPN was used; both become null.
        return (applicationProtocol == null || applicationProtocol.length() < 1) ? null : applicationProtocol;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
