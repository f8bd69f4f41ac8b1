/*
 * Builds logging payloads for billing outcomes and maps broadcast action strings to action
 * constants. createBillingPayload nests a record holding the response code, debug message and a
 * source code inside an outer record that also carries a type, while createCodePayload wraps a
 * single code. Both catch any exception, log it and return null, so callers must accept a null
 * payload.
 */
package billing2;

import com.google.android.gms.internal.play_billing.k2_2;
import com.google.android.gms.internal.play_billing.n0_2;
import com.google.android.gms.internal.play_billing.n2_2;
import com.google.android.gms.internal.play_billing.q2_2;
import com.google.android.gms.internal.play_billing.s2_2;

public abstract class BillingLogger {
    /**
     * Assigned 0 in the static initializer rather than inline, so it is not a compile-time
     * constant.
     */
    public static final int defaultCode;

    static {
        defaultCode = 0;
        // Makes sure the broadcast action table is initialized together with this class.
        com.google.android.gms.internal.play_billing.o_2 instance = BroadcastActions.actions;
    }

    /**
     * A string missing from the BroadcastActions table gives BROADCAST_ACTION_UNSPECIFIED instead
     * of null.
     */
    public static s2_2 getAction(String action) {
        return (s2_2) BroadcastActions.actions.getOrDefault(action, s2_2.BROADCAST_ACTION_UNSPECIFIED);
    }

    public static k2_2 createBillingPayload(int source, int type, BillingResult result) {
        try {
            // The inner record is finished before the outer builder receives it, and each field
            // write follows a d() call on the builder being written.
            n0_2 builder = k2_2.s();
            n0_2 resultBuilder = q2_2.r();
            int responseCode = result.responseCode;
            resultBuilder.d();
            q2_2.o((q2_2)resultBuilder.G, responseCode);
            String i18n = result.debugMessage;
            resultBuilder.d();
            q2_2.p((q2_2)resultBuilder.G, i18n);
            resultBuilder.d();
            q2_2.q((q2_2)resultBuilder.G, source);
            builder.d();
            k2_2.p((k2_2)builder.G, (q2_2)resultBuilder.b());
            builder.d();
            k2_2.r((k2_2)builder.G, type);
            return (k2_2)builder.b();
        } catch (Exception e) {
            com.google.android.gms.internal.play_billing.r_2.f("BillingLogger", "Unable to create logging payload", e);
            return null;
        }
    }

    public static n2_2 createCodePayload(int code) {
        try {
            n0_2 builder = n2_2.q();
            builder.d();
            n2_2.p((n2_2)builder.G, code);
            return (n2_2)builder.b();
        } catch (Exception e) {
            com.google.android.gms.internal.play_billing.r_2.f("BillingLogger", "Unable to create logging payload", e);
            return null;
        }
    }
}
