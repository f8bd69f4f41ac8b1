/*
 * Holds the outcome of consuming a purchase; Google is the single variant, carrying the purchase
 * token, a numeric response code and a debug message. Equality, hashing and toString are
 * value-based over all three fields.
 */
package kr.co.sysavan.pinkfongid.membership.data;

import kotlin.jvm.internal.Intrinsics;

public abstract class ConsumeResult {
    public static final class Google extends ConsumeResult {
        private final String purchaseToken;
        private final int responseCode;
        private final String debugMessage;

        public Google(String pToken, int code, String message) {
            this.purchaseToken = pToken;
            this.responseCode = code;
            this.debugMessage = message;
        }

        @Override
        public String toString() {
            return "Google(purchaseToken=" + purchaseToken + ", responseCode=" + responseCode + ", debugMessage=" + debugMessage + ')';
        }

        @Override
        public int hashCode() {
            // A null token or message adds 0, so hashCode never throws. The fields fold in by
            // multiplying by 31: token hash 5, code 0 and a null message give (5*31+0)*31+0 =
            // 4805.
            int result = purchaseToken == null ? 0 : purchaseToken.hashCode();
            result = result * 31 + responseCode;
            result = result * 31 + (debugMessage != null ? debugMessage.hashCode() : 0);
            return result;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            // Other ConsumeResult subclasses never equal a Google.
            if (!(other instanceof Google )) return false;

            Google that = (Google) other;
            if (!Intrinsics.areEqual(this.purchaseToken, that.purchaseToken)) return false;
            if (this.responseCode != that.responseCode) return false;
            if (!Intrinsics.areEqual(this.debugMessage, that.debugMessage)) return false;
            return true;
        }
    }
}
