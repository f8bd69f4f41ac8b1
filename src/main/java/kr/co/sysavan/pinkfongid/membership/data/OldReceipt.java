/*
 * Pairs a product id with the purchase token of an earlier Google purchase, exposing only the
 * token through a getter. Equality, hashing and toString cover both fields.
 */
package kr.co.sysavan.pinkfongid.membership.data;

import kotlin.jvm.internal.Intrinsics;

public abstract class OldReceipt {
    public static final class Google extends OldReceipt {
        public static final Companion Companion = new Companion();

        private final String token;
        private final String product;

        public static final class Companion {
        }

        public Google(String prod, String tok) {
            this.product = prod;
            this.token = tok;
        }

        public final String getToken() {
            return this.token;
        }

        @Override
        public String toString() {
            return "Google(product=" + this.product + ", token=" + this.token + ')';
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Google)) return false;

            Google that = (Google) other;
            if (!Intrinsics.areEqual(this.product, that.product)) return false;
            if (!Intrinsics.areEqual(this.token, that.token)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // Both fields are dereferenced directly, so hashCode needs non-null product and token;
            // the constructor and equals accept nulls.
            int result = this.product.hashCode() * 31;
            return this.token.hashCode() + result;
        }
    }
}
