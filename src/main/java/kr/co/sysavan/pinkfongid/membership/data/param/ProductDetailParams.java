/*
 * Builds requests for product details from a list of product ids and a callback, with one variant
 * for Amazon and one for Google. Each variant has its own Builder filled through setters. Its
 * constructor copies the builder's values and throws IllegalStateException when a required value
 * is missing: the list for both variants, and the type as well for Google.
 */
package kr.co.sysavan.pinkfongid.membership.data.param;

import java.util.List;

import kotlin.jvm.functions.Function1;

public abstract class ProductDetailParams extends Params {

    public static final class Amazon extends ProductDetailParams {
        private final List<String> productList;
        private final Function1 callback;

        /**
         * Copies the callback first, then rejects a null list. An empty list passes, because only
         * null is checked.
         */
        public Amazon(ProductDetailParams.Amazon.Builder builder) {
            this.callback = builder.getCallback();

            List<String> productList = builder.getProductList();
            if (productList == null) {
                throw new IllegalStateException("must be has product list");
            }
            // Keeps the builder's list object itself, so changes made later to that same list are
            // visible through this value.
            this.productList = productList;
        }

        public static final class Builder extends Params.Builder<Builder> {
            private Function1 callback;
            private List<String> productList;

            /**
             * Returns and accepts a raw List, so the element type of whatever the caller passes is
             * not checked when it is stored in the List<String> field.
             */
            public List getProductList() {
                return productList;
            }

            public void setProductList(List productList) {
                this.productList = productList;
            }

            public Function1 getCallback() {
                return callback;
            }

            public void setCallback(Function1 callback) {
                this.callback = callback;
            }
        }
    }

    public static final class Google extends ProductDetailParams {
        private final List<String> productList;
        private final Function1 callback;
        private final String type;

        /**
         * Checks the list before the type, so a builder missing both values reports the missing
         * product list first.
         */
        public Google(ProductDetailParams.Google.Builder builder) {
            this.callback = builder.getCallback();

            List<String> productList = builder.getProductList();
            if (productList == null) {
                throw new IllegalStateException("must be has product list");
            }
            this.productList = productList;

            // The type is caller-supplied here, unlike the purchase classes, which derive it from
            // their own class.
            String type = builder.getType();
            if (type == null) {
                throw new IllegalStateException("must be has type");
            }
            this.type = type;
        }

        public List getProductList() {
            return productList;
        }

        public String getType() {
            return type;
        }

        public Function1 getCallback() {
            return callback;
        }

        /**
         * All three values are set through setters, and building fails unless both setProductList
         * and setType received non-null values.
         */
        public static final class Builder extends Params.Builder<Builder> {
            private Function1 callback;
            private List<String> productList;
            private String type;

            public List getProductList() {
                return productList;
            }

            public void setProductList(List productList) {
                this.productList = productList;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public Function1 getCallback() {
                return callback;
            }

            public void setCallback(Function1 callback) {
                this.callback = callback;
            }
        }
    }
}
