/*
 * A PidException tagged with an integer kind that selects a localized detail message.
 */
package app.auth;

import kotlin.jvm.internal.Intrinsics;
import kr.co.sysavan.sscore.AppContext;
import kr.co.sysavan.ssgamelib.R;

public final class TypedPidException extends PidException {
    public final int errorKind;

    public TypedPidException(int kind, Throwable cause) {
        super(cause);
        this.errorKind = kind;
    }

    @Override
    public final String getDetail() {
        String string;
        int kind = this.errorKind;
        // Kind 1 gives the network-error string and kind 2 the server-error string. Any other
        // kind, such as 0, falls back to the base detail, which is empty, so
        // AuthResult.getErrorMessage returns null.
        if (kind == 1) {
            string = AppContext.getSharedApplication().getString(R.string.pid_network_error);
            Intrinsics.checkNotNullExpressionValue(string, "appctx.getString(R.string.pid_network_error)");
        } else if (kind != 2) {
            return super.getDetail();
        } else {
            string = AppContext.getSharedApplication().getString(R.string.pid_server_error);
            Intrinsics.checkNotNullExpressionValue(string, "appctx.getString(R.string.pid_server_error)");
        }
        return string;
    }
}
