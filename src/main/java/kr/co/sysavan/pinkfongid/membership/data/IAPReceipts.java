/*
 * Top-level receipt payload, one variant per store, each holding its store's IAPReceiptData under
 * the receipt_data JSON key. Callers reach individual receipts through getReceiptData followed by
 * getReceipts. The Amazon variant adds a sandbox flag; the Google variant holds only the receipt
 * data and is built from it directly.
 */
package kr.co.sysavan.pinkfongid.membership.data;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public abstract class IAPReceipts {
    public abstract IAPReceiptData getReceiptData();

    public static final class Amazon extends IAPReceipts {
        @SerializedName("sandbox")
        private boolean isSandBox;

        @SerializedName("receipt_data")
        private IAPReceiptData.Amazon receiptData;

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Amazon)) return false;

            Amazon that = (Amazon) other;
            if (!Intrinsics.areEqual(this.receiptData, that.receiptData)) return false;
            if (this.isSandBox != that.isSandBox) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // receiptData must be non-null. The flag adds 1 for true and 0 for false: a data hash
            // of 2 with sandbox true gives 2*31+1 = 63.
            int result = this.receiptData.hashCode() * 31;
            result += this.isSandBox ? 1 : 0;
            return result;
        }

        public String toString() {
            return "Amazon(receiptData=" + this.receiptData + ", isSandBox=" + this.isSandBox + ")";
        }

        @Override
        public IAPReceiptData.Amazon getReceiptData() {
            return this.receiptData;
        }
    }

    public static final class Google extends IAPReceipts {
        @SerializedName("receipt_data")
        private final IAPReceiptData.Google receiptData;

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Google)) return false;

            Google that = (Google) other;
            if (!Intrinsics.areEqual(this.receiptData, that.receiptData)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return this.receiptData.hashCode();
        }

        public String toString() {
            return "Google(receiptData=" + this.receiptData + ")";
        }

        public IAPReceiptData.Google getReceiptData() {
            return this.receiptData;
        }

        /**
         * Stored as given; a null is accepted here, but hashCode then needs it non-null.
         */
        public Google(IAPReceiptData.Google receipt) {
            super();
            this.receiptData = receipt;
        }
    }
}
