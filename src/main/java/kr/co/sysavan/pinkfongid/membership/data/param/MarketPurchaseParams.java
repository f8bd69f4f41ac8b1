/*
 * Describes a purchase request as either an Amazon value or one of two Google kinds: NonConsume
 * for an in-app item and Subs for a subscription. Each Google kind is made from its own Builder,
 * which takes the Activity at creation and product, callback and, for Subs, an old receipt through
 * setters. The constructor copies these values out and stamps the InApp.GoogleType value that
 * matches its class. Building fails with IllegalStateException when no product was set, so
 * setProduct must be called first. Amazon takes its two values directly and adds value equality,
 * hashing and a readable toString.
 */
package kr.co.sysavan.pinkfongid.membership.data.param;

import android.app.Activity;

import kr.co.sysavan.pinkfongid.membership.data.InApp;
import kr.co.sysavan.pinkfongid.membership.data.OldReceipt;

import kotlin.jvm.functions.Function1;

public abstract class MarketPurchaseParams extends Params {

    public static final class Amazon extends MarketPurchaseParams {
        private final String product;
        private final Function1 callback;

        /**
         * Stores both arguments as given, with no null check, so equals and hashCode rely on the
         * caller passing a product.
         */
        public Amazon(String product, Function1 callback) {
            this.product = product;
            this.callback = callback;
        }

        /**
         * Two Amazon values are equal when their products are equal and their callbacks are both
         * null or equal. The product is dereferenced, so a null product here throws
         * NullPointerException instead of returning false.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Amazon)) return false;

            Amazon amazon = (Amazon) o;

            if (!product.equals(amazon.product)) return false;
            return callback == null ? amazon.callback == null : callback.equals(amazon.callback);

        }

        /**
         * Uses the same two fields as equals, so equal values hash alike. With a null callback the
         * result is 31 times the product's hash.
         */
        @Override
        public int hashCode() {
            int result = product.hashCode();
            result = 31 * result + (callback == null ? 0 : callback.hashCode());
            return result;
        }

        /**
         * Prints both fields in a fixed order, for example "Amazon(product=p1, callback=null)"
         * when no callback was given.
         */
        @Override
        public String toString() {
            return "Amazon(" +
                    "product=" + product +
                    ", callback=" + callback +
                    ')';
        }
    }

    public static abstract class Google extends MarketPurchaseParams {

        /**
         * Marker interface with no methods; within these classes only NonConsume implements it, so
         * an instanceof check separates NonConsume from Subs.
         */
        public interface GoogleInApp {}

        public static final class NonConsume extends Google implements GoogleInApp {
            private final String type;
            private final Activity activity;
            private final Function1 callback;
            private final String product;

            public NonConsume(Builder builder) {
                // The type string comes from the class and not from the builder, so every
                // NonConsume carries the in-app value.
                this.type = InApp.GoogleType.InApp.getValue();
                this.activity = builder.getActivity();
                this.callback = builder.getCallback();

                // Product is the only checked input: a null product aborts construction, while a
                // null Activity or callback is copied through unchecked.
                String product = builder.getProduct();
                if (product == null) {
                    throw new IllegalStateException("must be has product");
                }
                this.product = product;
            }

            public String getProduct() {
                return product;
            }

            public String getType() {
                return type;
            }

            public Activity getActivity() {
                return activity;
            }

            public Function1 getCallback() {
                return callback;
            }

            /**
             * Mutable holder read by the NonConsume constructor. The Activity is required when the
             * builder is created, and product and callback must be set before building.
             */
            public static final class Builder extends Params.Builder<Builder> {
                private final Activity activity;
                private String product;
                private Function1 callback;

                public Builder(Activity activity) {
                    this.activity = activity;
                }

                public Activity getActivity() {
                    return activity;
                }

                public String getProduct() {
                    return product;
                }

                public void setProduct(String product) {
                    this.product = product;
                }

                public Function1 getCallback() {
                    return callback;
                }

                public void setCallback(Function1 callback) {
                    this.callback = callback;
                }
            }
        }

        public static final class Subs extends Google {
            private final String type;
            private final Activity activity;
            private final Function1 callback;
            private final String product;
            /**
             * Holds the optional previous subscription receipt, which stays null when the builder
             * never received one.
             */
            private OldReceipt.Google oldReceipt;

            /**
             * Performs the same product check as NonConsume, but stamps the subscription type and
             * also copies the old receipt without any check.
             */
            public Subs(Subs.Builder builder) {
                type = InApp.GoogleType.Subs.getValue();
                activity = builder.getActivity();
                callback = builder.getCallback();

                String product = builder.getProduct();
                if (product == null) {
                    throw new IllegalStateException("must be has product");
                }
                this.product = product;

                oldReceipt = builder.getOldReceipt();
            }

            public String getType() {
                return type;
            }

            public String getProduct() {
                return product;
            }

            public Activity getActivity() {
                return activity;
            }

            public Function1 getCallback() {
                return callback;
            }

            public OldReceipt.Google getOldReceipt() {
                return oldReceipt;
            }

            /**
             * Like the NonConsume builder, plus a setter for the previous receipt that the Subs
             * constructor reads.
             */
            public static final class Builder extends Params.Builder<Builder> {
                private final Activity activity;
                private String product;
                private Function1 callback;
                private OldReceipt.Google oldReceipt;
                private String type;

                public Builder(Activity activity) {
                    this.activity = activity;
                }

                public Activity getActivity() {
                    return activity;
                }

                public String getProduct() {
                    return product;
                }

                public void setProduct(String product) {
                    this.product = product;
                }

                public Function1 getCallback() {
                    return callback;
                }

                public void setCallback(Function1 callback) {
                    this.callback = callback;
                }

                public OldReceipt.Google getOldReceipt() {
                    return oldReceipt;
                }

                public void setOldReceipt(OldReceipt.Google oldReceipt) {
                    this.oldReceipt = oldReceipt;
                }
            }
        }
    }

}
