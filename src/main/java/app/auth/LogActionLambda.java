/*
 * Packs eleven small function values into one Function1 class, exposed as ACTION_0 through
 * ACTION_10 and selected by the id fixed at construction. In invoke, ids 0 to 3, 5, 6 and 9 take a
 * Logger2 and only check that it is non-null. Every other id reaches the default path, which
 * formats a map entry as key=value.
 */
package app.auth;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kr.co.sysavan.sscore.Logger2;
import kotlin.jvm.internal.Lambda;

public final class LogActionLambda extends Lambda implements Function1 {
    /**
     * Chooses the branch taken in both setupLogger and invoke; it is set once in the constructor.
     */
    public final int id;
    public static final LogActionLambda ACTION_0 = new LogActionLambda(0);
    public static final LogActionLambda ACTION_1 = new LogActionLambda(1);
    public static final LogActionLambda ACTION_2 = new LogActionLambda(2);
    public static final LogActionLambda ACTION_3 = new LogActionLambda(3);
    public static final LogActionLambda ACTION_4 = new LogActionLambda(4);
    public static final LogActionLambda ACTION_5 = new LogActionLambda(5);
    public static final LogActionLambda ACTION_6 = new LogActionLambda(6);
    public static final LogActionLambda ACTION_7 = new LogActionLambda(7);
    public static final LogActionLambda ACTION_8 = new LogActionLambda(8);
    public static final LogActionLambda ACTION_9 = new LogActionLambda(9);
    public static final LogActionLambda ACTION_10 = new LogActionLambda(10);

    public LogActionLambda(int id) {
        super(1);
        this.id = id;
    }

    /**
     * Every id performs the same non-null check on the logger and nothing else. A null logger
     * therefore throws with "$this$getLogger" in the message.
     */
    public final void setupLogger(Logger2 logger) {
        switch (this.id) {
            case 0:
                Intrinsics.checkNotNullParameter(logger, "$this$getLogger");
                return;
            case 1:
                Intrinsics.checkNotNullParameter(logger, "$this$getLogger");
                return;
            case 2:
                Intrinsics.checkNotNullParameter(logger, "$this$getLogger");
                return;
            case 3:
                Intrinsics.checkNotNullParameter(logger, "$this$getLogger");
                return;
            case 5:
                Intrinsics.checkNotNullParameter(logger, "$this$getLogger");
                return;
            case 6:
                Intrinsics.checkNotNullParameter(logger, "$this$getLogger");
                return;
            default:
                Intrinsics.checkNotNullParameter(logger, "$this$getLogger");
                return;
        }
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.id) {
            // These ids cast the argument to Logger2, so an argument of any other type throws
            // ClassCastException before setupLogger runs.
            case 0:
                setupLogger((Logger2) obj);
                return unit;
            case 1:
                setupLogger((Logger2) obj);
                return unit;
            case 2:
                setupLogger((Logger2) obj);
                return unit;
            case 3:
                setupLogger((Logger2) obj);
                return unit;
            case 5:
                setupLogger((Logger2) obj);
                return unit;
            case 6:
                setupLogger((Logger2) obj);
                return unit;
            case 9:
                setupLogger((Logger2) obj);
                return unit;
            // Ids 4, 7, 8 and 10 land here and treat the argument as a map entry whose key must be
            // a String. An entry ("lang", "ko") yields "lang=ko", and a null value appends "null".
            default:
                Map.Entry entry = (Map.Entry) obj;
                Intrinsics.checkNotNullParameter(entry, "it");
                StringBuilder sb = new StringBuilder();
                sb.append((String) entry.getKey());
                sb.append("=");
                sb.append(entry.getValue());
                return sb.toString();
        }
    }
}
