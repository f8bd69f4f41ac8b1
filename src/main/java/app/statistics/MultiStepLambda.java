package app.statistics;

import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.text.StringUtils;

/**
 * The part of the merged lambda class that builds: kind 22 (whether an installed app opens a url
 * scheme, for the more-apps page) and the more-apps logger's setup (nothing to set). The other
 * kinds stay in left-out/ until their areas need them.
 */
final public class MultiStepLambda extends Lambda implements Function1 {
    public static final MultiStepLambda KIND_22 = new MultiStepLambda(22);
    /** The more-apps logger's setup lambda (xi.q runs it once on the logger). */
    public static final MultiStepLambda LOGGER_CONFIG = new MultiStepLambda(-1);

    public final int kind;

    public MultiStepLambda(int kind) {
        super(1);

        this.kind = kind;
    }

    final public Boolean isValidInput(String s) {
        switch (kind) {
            case 22: {
                Intrinsics.checkNotNullParameter(s, "");
                if (StringUtils.isBlank(s)) {
                    return false;
                }
                Uri uri = Uri.parse(s);
                Intrinsics.checkNotNullExpressionValue(uri, "parse(this)");

                return com.bumptech.glide.d_2.v(uri, "");
            }
            default: {
                Intrinsics.checkNotNullParameter(s, "");

                return !StringUtils.isBlank(s);
            }
        }
    }

    @Override
    final public Object invoke(Object it) {
        switch (kind) {
            case 22: {
                String url = (String) it;

                return isValidInput(url);
            }
            default: {
                return Unit.INSTANCE;
            }
        }
    }
}
