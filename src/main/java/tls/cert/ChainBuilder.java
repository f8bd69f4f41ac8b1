/*
 * Rebuilds a server's certificate chain as an OkHttp CertificateChainCleaner. Starting from the
 * leaf, each step appends either a trusted root that issued the current certificate or the issuing
 * certificate taken from the presented list. The walk ends at a self-signed trusted root, or at
 * the last certificate once a trusted root has been seen and no presented issuer remains;
 * otherwise SSLPeerUnverifiedException is thrown. Equality and hashing depend only on the trust
 * root index.
 */
package tls.cert;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.internal.tls.CertificateChainCleaner;
import okhttp3.internal.tls.TrustRootIndex;

public final class ChainBuilder extends CertificateChainCleaner {
    public final TrustRootIndex trustRootIndex;

    public ChainBuilder(TrustRootIndex trustRootIndex) {
        this.trustRootIndex = trustRootIndex;
    }

    @Override
    public final boolean equals(Object o) {
        boolean result = true;
        if (o == this) {
            return true;
        }
        return !(o instanceof ChainBuilder) || !((ChainBuilder) o).trustRootIndex.equals(trustRootIndex) ? false : result;
    }

    @Override
    public final int hashCode() {
        return trustRootIndex.hashCode();
    }

    @Override
    public final List clean(List list, String hostname) throws SSLPeerUnverifiedException {
        // The deque is a working copy, so removals leave the caller's list untouched; its first
        // element is taken as the leaf, and an empty list throws NoSuchElementException.
        ArrayDeque deque = new ArrayDeque(list);
        ArrayList list1 = new ArrayList();
        list1.add(deque.removeFirst());
        int trusted = 0;
        // Walks up from the leaf, preferring trusted roots over the presented certificates, for at most 9 links
        for (int depth = 0; depth < 9; depth++) {
            X509Certificate certificate = (X509Certificate) list1.get(list1.size() - 1);
            X509Certificate trustRoot = trustRootIndex.findByIssuerAndSignature(certificate);
            if (trustRoot != null) {
                // A trust root equal to a lone leaf is not added twice, so a self-signed leaf
                // found in the trust store yields a one-element chain.
                if (list1.size() > 1 || !certificate.equals(trustRoot)) {
                    list1.add(trustRoot);
                }
                int selfSigned;
                // A root counts as self-signed only if its issuer equals its subject and its own
                // public key verifies its signature.
                if (trustRoot.getIssuerDN().equals(trustRoot.getSubjectDN())) {
                    try {
                        trustRoot.verify(trustRoot.getPublicKey());
                        selfSigned = 1;
                    } catch (GeneralSecurityException e) {
                        selfSigned = 0;
                    }
                } else {
                    selfSigned = 0;
                }
                if (selfSigned != 0) {
                    return list1;
                }
                // Records that the chain already reaches a trusted certificate, so a later missing
                // issuer ends the walk instead of failing.
                trusted = 1;
            } else {
                Iterator iterator = deque.iterator();
                X509Certificate candidate;
                int verified;
                do {
                    if (!iterator.hasNext()) {
                        if (trusted != 0) {
                            return list1;
                        }
                        throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + certificate);
                    }
                    candidate = (X509Certificate) iterator.next();
                    // Candidates are matched first by issuer name, then by verifying the current
                    // certificate with the candidate's key; the first that passes is removed, so
                    // it cannot be used twice.
                    if (certificate.getIssuerDN().equals(candidate.getSubjectDN())) {
                        try {
                            certificate.verify(candidate.getPublicKey());
                            verified = 1;
                        } catch (GeneralSecurityException e) {
                            verified = 0;
                        }
                    } else {
                        verified = 0;
                    }
                } while (verified == 0);
                iterator.remove();
                list1.add(candidate);
            }
        }
        // Reached when nine steps each added a certificate without returning, leaving a
        // ten-element chain.
        throw new SSLPeerUnverifiedException("Certificate chain too long: " + list1);
    }
}
