/*
 * Describes one in-app purchase request read from JSON: the product to buy plus, optionally, a
 * previous product and its purchase token. Two nested enums map product types to lowercase
 * strings. Only GoogleType exposes its string, through getValue.
 */
package kr.co.sysavan.pinkfongid.membership.data;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * InApp데이터
 *
 * @property product
 * 상품 아이디
 * @property oldProduct
 * 이전 상품 아이디
 * @property oldPurchaseToken
 * 이전 상품의 token값
 */
public final class InApp {
    @SerializedName("inapp_id")
    private String product;

    @SerializedName("old_inapp_id")
    private String oldProduct;

    @SerializedName("old_purchase_token")
    private String oldPurchaseToken;

    public final String getOldProduct() {
        return this.oldProduct;
    }

    /**
     * value has no getter, so these strings cannot be read from outside the enum.
     */
    public enum AmazonType {
        Consumable("consumable"),
        Entitled("entitled"),
        Subs("subs");

        private final String value;

        AmazonType(String value) {
            this.value = value;
        }
    }

    public enum GoogleType {
        /**
         * getValue gives "inapp" here and "subs" for Subs; AmazonType.Subs holds the same "subs"
         * string.
         */
        InApp("inapp"),
        Subs("subs");

        private final String value;

        GoogleType(String pValue) {
            this.value = pValue;
        }

        public final String getValue() {
            return this.value;
        }
    }

    /**
     * Null when the JSON omits old_purchase_token; hashCode then adds 0 for it.
     */
    public final String getOldPurchaseToken() {
        return this.oldPurchaseToken;
    }

    public final String getProduct() {
        return this.product;
    }

    public String toString() {
        return "InApp(product=" + this.product + ", oldProduct=" + this.oldProduct + ", oldPurchaseToken=" + this.oldPurchaseToken + ')';
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof InApp)) return false;
        InApp that = (InApp) other;
        if (!Intrinsics.areEqual(this.product, that.product)) return false;
        if (!Intrinsics.areEqual(this.oldProduct, that.oldProduct)) return false;
        if (!Intrinsics.areEqual(this.oldPurchaseToken, that.oldPurchaseToken)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // product must be non-null, while the two old fields may be null and count as 0. For
        // example, product hash 7 with both old fields null gives 7*31*31 = 6727.
        int result = this.product.hashCode() * 31;
        result = (result + (this.oldProduct == null ? 0 : this.oldProduct.hashCode())) * 31;
        result += this.oldPurchaseToken == null ? 0 : this.oldPurchaseToken.hashCode();
        return result;
    }
}
