/*
 * Collects what is needed to consume a purchased product: a product and a result callback,
 * gathered in a Builder and copied into the final fields of a Google value by its constructor. The
 * product is fixed when the Builder is created, while the callback is set later and stays null if
 * never set.
 */
package kr.co.sysavan.pinkfongid.membership.data.param;

import kotlin.jvm.functions.Function1;

public abstract class ConsumeParams extends Params {

    public static final class Google extends ConsumeParams {
        private final String product;
        private final Function1 callback;

        /**
         * Reads both values from the builder once, so a callback set on the builder after this
         * constructor runs does not reach this object.
         */
        public Google(Builder builder) {
            this.callback = builder.getCallback();
            this.product = builder.getProduct();
        }

        public String getProduct() {
            return product;
        }

        public Function1 getCallback() {
            return callback;
        }

        public static final class Builder extends Params.Builder<Builder> {
            private final String product;
            private Function1 callback;

            /**
             * The product is the only value the builder must have from the start, because it is
             * final and has no setter.
             */
            public Builder(String product) {
                this.product = product;
            }

            public String getProduct() {
                return product;
            }

            public void setCallback(Function1 callback) {
                this.callback = callback;
            }

            public Function1 getCallback() {
                return this.callback;
            }
        }
    }
}
