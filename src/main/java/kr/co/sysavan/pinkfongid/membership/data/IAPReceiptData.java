/*
 * Wraps one store's list of receipts; it is the middle layer between IAPReceipts and the
 * individual IAPReceipt entries. The Amazon variant also carries a user id and offers no
 * constructor or setter for its fields. The Google variant takes its list in its constructor.
 * getReceipts hands back the stored list object itself.
 */
package kr.co.sysavan.pinkfongid.membership.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class IAPReceiptData {
    /**
     * Declared with a raw List; each subclass narrows it to its own receipt type.
     */
    public abstract List getReceipts();

    public static final class Amazon extends IAPReceiptData {
        @SerializedName("user_id")
        private String userId;

        @SerializedName("receipts")
        private List<IAPReceipt.Amazon> receipts;

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Amazon)) return false;

            Amazon that = (Amazon) other;
            if (!Intrinsics.areEqual(this.userId, that.userId)) return false;
            // List equality compares element by element with each receipt's equals, so order and
            // count both matter.
            if (!Intrinsics.areEqual(this.receipts, that.receipts)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // userId and receipts are dereferenced directly, so both must be non-null for
            // hashCode.
            int result = this.userId.hashCode() * 31;
            return this.receipts.hashCode() + result;
        }

        public String toString() {
            return "Amazon(userId=" + this.userId + ", receipts=" + this.receipts + ")";
        }

        @Override
        public List<IAPReceipt.Amazon> getReceipts() {
            return this.receipts;
        }
    }

    public static final class Google extends IAPReceiptData {
        @SerializedName("receipts")
        private final List<IAPReceipt.Google> receipts;

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Google)) return false;

            Google that = (Google) other;
            if (!Intrinsics.areEqual(this.receipts, that.receipts)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return this.receipts.hashCode();
        }

        public String toString() {
            return "Google(receipts=" + this.receipts + ")";
        }

        public List<IAPReceipt.Google> getReceipts() {
            return this.receipts;
        }

        /**
         * The list is stored as given with no null check; hashCode needs it non-null.
         */
        public Google(List<IAPReceipt.Google> receipts) {
            super();
            this.receipts = receipts;
        }
    }
}
