/*
 * Models store purchase receipts for Gson, with an Amazon and a Google variant behind a common
 * getToken accessor. SerializedName sets each JSON key. Gson skips transient fields, so they are
 * neither written to JSON nor filled in from it; they only hold values on objects built in code.
 * Both variants compare and hash every field, transient ones included. Two receipts with identical
 * JSON can therefore still be unequal when their transient fields differ.
 */
package kr.co.sysavan.pinkfongid.membership.data;

import com.google.android.gms.internal.measurement.o3_2;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public abstract class IAPReceipt {
    public abstract String getToken();

    public static final class Amazon extends IAPReceipt {
        /**
         * Transient, so Gson never sets it; a receipt read from JSON carries no purchase date.
         */
        private transient Date purchaseDate;

        @SerializedName("product_id")
        private String product;

        @SerializedName("receipt_id")
        private String token;

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Amazon)) return false;

            Amazon that = (Amazon) other;
            if (!Intrinsics.areEqual(this.product, that.product)) return false;
            if (!Intrinsics.areEqual(this.token, that.token)) return false;
            if (!Intrinsics.areEqual(this.purchaseDate, that.purchaseDate)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Dereferences product and purchaseDate directly, so both must be non-null for
            // hashCode to return; token goes through the helper call.
            int result = this.product.hashCode() * 31;
            result = o3_2.f(this.token, result, 31);
            return this.purchaseDate.hashCode() + result;
        }

        public String toString() {
            return "Amazon(product=" + this.product + ", token=" + this.token + ", purchaseDate=" + this.purchaseDate + ")";
        }

        @Override
        public String getToken() {
            return this.token;
        }
    }

    public static final class Google extends IAPReceipt {
        @SerializedName("iap_id")
        private final String product;

        /**
         * The three transient fields (payload, purchase time, order id) get values only from the
         * constructor. Only iap_id, type and token appear in the JSON.
         */
        private final transient String developerPayload;

        private final transient Long purchaseTime;

        private final transient String orderId;

        @SerializedName("type")
        private final String productType;

        @SerializedName("token")
        private final String token;

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Google)) return false;

            Google that = (Google) other;
            if (!Intrinsics.areEqual(this.product, that.product)) return false;
            if (!Intrinsics.areEqual(this.token, that.token)) return false;
            if (!Intrinsics.areEqual(this.productType, that.productType)) return false;
            if (!Intrinsics.areEqual(this.orderId, that.orderId)) return false;
            if (!Intrinsics.areEqual(this.purchaseTime, that.purchaseTime)) return false;
            if (!Intrinsics.areEqual(this.developerPayload, that.developerPayload)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // product must be non-null here. orderId, purchaseTime and developerPayload may be
            // null, and each then adds 0 before the next multiply by 31.
            int result = this.product.hashCode() * 31;
            result = o3_2.f(this.token, result, 31);
            result = o3_2.f(this.productType, result, 31);
            result = (result + (this.orderId == null ? 0 : this.orderId.hashCode())) * 31;
            result = (result + (this.purchaseTime == null ? 0 : this.purchaseTime.hashCode())) * 31;
            result = result + (this.developerPayload == null ? 0 : this.developerPayload.hashCode());
            return result;
        }

        @Override
        public String toString() {
            return "Google(product=" + this.product + ", token=" + this.token + ", productType=" + this.productType + ", orderId=" + this.orderId + ", purchaseTime=" + this.purchaseTime + ", developerPayload=" + this.developerPayload + ')';
        }

        public Google(String prod, String tok, String productType, String orderId, Long pTime, String payload) {
            // productType is the only argument checked and throws at construction if null; every
            // other argument may be null.
            Intrinsics.checkNotNullParameter(productType, "productType");
            this.product = prod;
            this.token = tok;
            this.productType = productType;
            this.orderId = orderId;
            this.purchaseTime = pTime;
            this.developerPayload = payload;
        }

        @Override
        public String getToken() {
            return this.token;
        }
    }
}
