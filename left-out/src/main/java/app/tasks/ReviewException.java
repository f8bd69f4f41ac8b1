/*
 * Play review exception that carries a Status. The no-argument form builds a Status with code -1
 * and a formatted message.
 */
package app.tasks;

import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Locale;

import app.review.ReviewErrorCodes;

public final class ReviewException extends ApiStatusException {
    public ReviewException() { super(new Status(-1, errorMessage(), null, null)); }

    public ReviewException(Status status) {
        super(status);
    }

    private static String errorMessage() {
        Locale locale = Locale.getDefault();
        Object[] Error = new Object[2];
        Integer errorCode = -1;
        Error[0] = errorCode;
        HashMap hashMap = ReviewErrorCodes.descriptions;
        // The description and documentation link are added only when -1 has an entry in
        // descriptions. Otherwise the message ends empty, giving "Review Error(-1): ".
        Error[1] = !hashMap.containsKey(errorCode) ? "" : ((String) hashMap.get(errorCode)) + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#" + ((String) ReviewErrorCodes.names.get(errorCode)) + ")";
        return String.format(locale, "Review Error(%d): %s", Error);
    }
}
