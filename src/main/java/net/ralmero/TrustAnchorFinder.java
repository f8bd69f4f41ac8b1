/*
 * Trust root index that finds the trust anchor for a certificate's issuer by reflectively calling
 * a method on an X509TrustManager. It returns the anchor's trusted certificate, or null when there
 * is none. Two finders are equal only when both their trust manager and their method are equal.
 */
package net.ralmero;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;


import okhttp3.internal.tls.TrustRootIndex;

public final class TrustAnchorFinder implements TrustRootIndex {
    public final Method trustAnchorMethod;
    public final X509TrustManager trustManager;

    public TrustAnchorFinder(X509TrustManager x509TrustManager, Method method) {
        this.trustAnchorMethod = method;
        this.trustManager = x509TrustManager;
    }

    @Override
    public final X509Certificate findByIssuerAndSignature(X509Certificate x509Certificate) {
        try {
            // The reflected method is invoked on the trust manager with the certificate as its
            // only argument, and its result must be a TrustAnchor or null.
            TrustAnchor trustAnchor = (TrustAnchor) this.trustAnchorMethod.invoke(this.trustManager, x509Certificate);
            if (trustAnchor != null) {
                return trustAnchor.getTrustedCert();
            }
        } catch (IllegalAccessException e8) {
            throw new AssertionError("unable to get issues and signature", e8);
        } catch (InvocationTargetException unused) {
            return null;
        }
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TrustAnchorFinder)) {
            return false;
        }
        TrustAnchorFinder trustAnchorFinder = (TrustAnchorFinder) obj;
        return this.trustManager.equals(trustAnchorFinder.trustManager) &&
                this.trustAnchorMethod.equals(
                        trustAnchorFinder.trustAnchorMethod);
    }

    @Override
    public final int hashCode() {
        int hashCode = this.trustManager.hashCode();
        // Combines both fields the same way equals compares them. For example, a trust manager
        // hash of 7 and a method hash of 3 give 3 * 31 + 7 = 100.
        return (this.trustAnchorMethod.hashCode() * 31) + hashCode;
    }
}
