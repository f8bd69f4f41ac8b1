/*
 * Describes a purchase request as either an Amazon value or one of two Google kinds, NonConsume
 * for an in-app item and Subs for a subscription. The abstract getProduct and getCallback let
 * callers read those two values from any variant without knowing which one it is. Each Google kind
 * is made from its own Builder, which takes the Activity at creation and the remaining values
 * through setters; its constructor stamps the matching InApp.GoogleType value. Building fails with
 * IllegalStateException when no product was set.
 */
package kr.co.sysavan.pinkfongid.membership.data.param;

import android.app.Activity;


import kr.co.sysavan.pinkfongid.membership.data.InApp;
import kr.co.sysavan.pinkfongid.membership.data.OldReceipt;

import kotlin.jvm.functions.Function1;

public abstract class PurchaseParams extends Params {

    /**
     * Every concrete variant returns the callback it stored, and the value may be null when none
     * was given.
     */
    public abstract Function1 getCallback();

    /**
     * Non-null for both Google kinds, because their constructors reject a missing product. Amazon
     * returns whatever was passed to it.
     */
    public abstract String getProduct();

    public static final class Amazon extends PurchaseParams {
        private final String product;
        private final Function1 callback;

        /**
         * Takes both values directly, without a builder and without checks.
         */
        public Amazon(String product, Function1 callback) {
            this.product = product;
            this.callback = callback;
        }

        @Override
        public String getProduct() {
            return product;
        }

        @Override
        public Function1 getCallback() {
            return callback;
        }
    }

    public static abstract class Google extends PurchaseParams {

        /**
         * Marker interface with no methods; within this class only NonConsume implements it, so an
         * instanceof check tells it apart from Subs.
         */
        public interface GoogleInApp {}

        public static final class NonConsume extends Google implements GoogleInApp {
            private final String type;
            private final Activity activity;
            private final Function1 callback;
            private final String product;

            public NonConsume(Builder builder) {
                // The type is fixed by the class and not by the builder, so every NonConsume
                // carries the in-app value.
                this.type = InApp.GoogleType.InApp.getValue();
                this.activity = builder.getActivity();
                this.callback = builder.getCallback();

                // A null product aborts construction, while a null Activity or callback is stored
                // as is.
                String product = builder.getProduct();
                if (product == null) {
                    throw new IllegalStateException("must be has product");
                }
                this.product = product;
            }

            @Override
            public String getProduct() {
                return product;
            }

            @Override
            public Function1 getCallback() {
                return callback;
            }

            public Activity getActivity() {
                return activity;
            }

            /**
             * Mutable holder read once by the NonConsume constructor; product and callback must be
             * set before that read to take effect.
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

                /**
                 * Accepts any Function1: the market's callers hand in their result lambdas.
                 */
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
            private final OldReceipt.Google oldReceipt;

            /**
             * Performs the same product check as NonConsume, but stamps the subscription type and
             * copies the old receipt, which may be null.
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

                // The old receipt is read last and is optional, so a Subs built without
                // setOldReceipt carries null here.
                oldReceipt = builder.getOldReceipt();
            }

            @Override
            public Function1 getCallback() {
                return callback;
            }

            @Override
            public String getProduct() {
                return product;
            }

            public Activity getActivity() {
                return activity;
            }

            public OldReceipt.Google getOldReceipt() {
                return oldReceipt;
            }

            /**
             * Mirrors the NonConsume builder and adds the previous receipt that the Subs
             * constructor copies.
             */
            public static final class Builder extends Params.Builder<Builder> {
                private final Activity activity;
                private String product;
                private Function1 callback;
                private OldReceipt.Google oldReceipt;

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
