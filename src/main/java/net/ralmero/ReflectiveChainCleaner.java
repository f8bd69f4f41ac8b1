/*
 * Certificate chain cleaner that hands the work to a method reached by reflection. It passes the
 * chain as an X509Certificate array, the fixed string "RSA" and the host name. The method's result
 * is cast to a List and returned as the cleaned chain. A failure inside the method surfaces as
 * SSLPeerUnverifiedException with the original exception as its cause.
 */
package net.ralmero;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.internal.tls.CertificateChainCleaner;

public final class ReflectiveChainCleaner extends CertificateChainCleaner {
    public final Method method;
    public final Object target;

    public ReflectiveChainCleaner(Object obj, Method method) {
        this.target = obj;
        this.method = method;
    }

    @Override
    public final List clean(List list, String str) {
        try {
            try {
                // toArray throws ArrayStoreException if the list holds anything that is not an
                // X509Certificate.
                Object array = list.toArray(new X509Certificate[list.size()]);
                return (List) this.method.invoke(this.target, (X509Certificate[]) array, "RSA", str);
            } catch (InvocationTargetException e8) {
                SSLPeerUnverifiedException sSLPeerUnverifiedException =
                        new SSLPeerUnverifiedException(e8.getMessage());
                sSLPeerUnverifiedException.initCause(e8);
                throw sSLPeerUnverifiedException;
            } catch (IllegalAccessException e10) {
                // An access failure means the reflected method cannot be called at all, so it is
                // raised as an AssertionError instead of a verification error.
                throw new AssertionError(e10);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // Any two instances are equal regardless of target or method, and hashCode returns a
        // constant 0 to stay consistent with that.
        return obj instanceof ReflectiveChainCleaner;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
