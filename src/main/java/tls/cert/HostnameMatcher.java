/*
 * Checks that a TLS peer certificate covers a hostname, looking only at its subject alternative
 * names. IP literals are compared against IP-address entries; other names are compared against
 * DNS-name entries after lowercasing and adding a trailing dot, with wildcards limited to one
 * leftmost label. verify takes the first peer certificate from the session and returns false on an
 * SSLException instead of throwing. allSubjectAltNames gathers both kinds, IP addresses first.
 */
package tls.cert;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import okhttp3.internal.Util;

public final class HostnameMatcher implements HostnameVerifier {
    public static final HostnameMatcher INSTANCE = new HostnameMatcher();

    // Subject alternative name type 7 is an IP address, type 2 a DNS name
    public static ArrayList allSubjectAltNames(X509Certificate certificate) {
        List list = getSubjectAltNamesOfType(certificate, 7);
        List list1 = getSubjectAltNamesOfType(certificate, 2);
        int size = list.size();
        int capacity = list1.size() + size;
        // The list is sized to hold both groups exactly.
        ArrayList list2 = new ArrayList(capacity);
        list2.addAll(list);
        list2.addAll(list1);
        return list2;
    }

    public static List getSubjectAltNamesOfType(X509Certificate certificate, int type) {
        ArrayList list = new ArrayList();
        try {
            Collection subjectAlternativeNames = certificate.getSubjectAlternativeNames();
            // A certificate with no alternative-name extension yields an empty list, and the
            // subject's common name is not consulted.
            if (subjectAlternativeNames == null) {
                return Collections.emptyList();
            }
            for (List entry : (Collection<List>) subjectAlternativeNames) {
                // Entries with fewer than two elements, a null or different type, or a null value
                // are skipped.
                if (entry != null && entry.size() >= 2) {
                    Integer integer = (Integer) entry.get(0);
                    if (integer == null || integer.intValue() != type) {
                        continue;
                    }
                    String value = (String) entry.get(1);
                    if (value != null) {
                        list.add(value);
                    }
                }
            }
            return list;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    public static boolean verifyHostname(String hostname, X509Certificate certificate) {
        // The host is routed by whether it parses as an IP address; an IP host is never matched
        // against DNS entries.
        boolean matches = Util.canParseAsIpAddress(hostname);
        boolean result = false;
        if (matches) {
            List list = getSubjectAltNamesOfType(certificate, 7);
            int size = list.size();
            int i = 0;
            while (true) {
                if (i >= size) {
                    return result;
                }
                // IP hosts match on case-insensitive string equality with one IP-address entry.
                if (hostname.equalsIgnoreCase((String) list.get(i))) {
                    break;
                }
                i++;
            }
        } else {
            String lowerHost = hostname.toLowerCase(Locale.US);
            Iterator iterator = getSubjectAltNamesOfType(certificate, 2).iterator();
            boolean matched;
            do {
                if (!iterator.hasNext()) {
                    return result;
                }
                String pattern = (String) iterator.next();
                // On either side, empty names, names starting with a dot and names ending in two
                // dots are rejected before any comparison.
                if (lowerHost != null
                        && lowerHost.length() != 0
                        && !lowerHost.startsWith(".")
                        && !lowerHost.endsWith("..")
                        && pattern != null
                        && pattern.length() != 0
                        && !pattern.startsWith(".")
                        && !pattern.endsWith("..")) {
                    String normalizedHost;
                    // Both sides get a trailing dot so absolute and relative forms compare equal;
                    // for example a.b and a.b. both become a.b.
                    if (!lowerHost.endsWith(".")) {
                        normalizedHost = lowerHost.concat(".");
                    } else {
                        normalizedHost = lowerHost;
                    }
                    if (!pattern.endsWith(".")) {
                        pattern = pattern.concat(".");
                    }
                    String lowerPattern = pattern.toLowerCase(Locale.US);
                    // A pattern without an asterisk must match exactly. A wildcard counts only as
                    // a leading "*." with no further asterisk and a host at least as long as the
                    // pattern, and the bare "*." pattern is excluded.
                    if (!lowerPattern.contains("*")) {
                        matched = normalizedHost.equals(lowerPattern);
                    } else if (lowerPattern.startsWith("*.") && lowerPattern.indexOf(42, 1) == -1 && normalizedHost.length() >= lowerPattern.length() && !"*.".equals(lowerPattern)) {
                        // A wildcard covers exactly one leftmost label
                        String suffix = lowerPattern.substring(1);
                        if (normalizedHost.endsWith(suffix)) {
                            int offset = normalizedHost.length() - suffix.length();
                            if (offset > 0) {
                                // Example: pattern *.b.c. gives suffix .b.c.; host a.b.c. leaves
                                // offset 1 with no dot before it and matches, while x.a.b.c. has a
                                // dot before offset 3 and fails.
                                int dot = normalizedHost.lastIndexOf(46, offset - 1);
                                matched = dot == -1;
                            } else {
                                matched = true;
                            }
                        } else {
                            matched = false;
                        }
                    } else {
                        matched = false;
                    }
                } else {
                    matched = false;
                }
            } while (!matched);
        }
        // Reached only after a match in either branch.
        return true;
    }

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        try {
            // Only the first peer certificate, the leaf, is checked.
            return verifyHostname(hostname, (X509Certificate) session.getPeerCertificates()[0]);
        } catch (SSLException e) {
            return false;
        }
    }
}
