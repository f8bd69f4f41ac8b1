/*
 * Holds options for restoring purchases, with one variant for Google and one for Amazon. Each
 * variant is built from its own Builder, which takes a callback through a setter and a flag. The
 * constructor copies the values once, so later changes to the builder do not reach a built value.
 */
package kr.co.sysavan.pinkfongid.membership.data.param;

import kotlin.jvm.functions.Function1;

public abstract class RestoreParams extends Params {

    public static final class Google extends RestoreParams {
        private final Function1 callback;
        private final boolean isFullRestore;

        /**
         * Copies the callback and the full-restore flag as they stand at this moment. The flag is
         * a primitive, so it is false unless the builder holds true.
         */
        public Google(RestoreParams.Google.Builder builder) {
            this.callback = builder.getCallback();
            this.isFullRestore = builder.isFullRestore();
        }

        public Function1 getCallback() {
            return callback;
        }

        public boolean isFullRestore() {
            return isFullRestore;
        }

        /**
         * Collector read by the Google constructor. Its flag starts false.
         */
        public static final class Builder extends Params.Builder<Builder> {
            private Function1 callback;
            private boolean isFullRestore;

            public Function1 getCallback() {
                return callback;
            }

            public boolean isFullRestore() {
                return isFullRestore;
            }

            public void setCallback(Function1 callback) {
                this.callback = callback;
            }
        }
    }

    public static final class Amazon extends RestoreParams {
        private final Function1 callback;
        private final boolean isReset;

        /**
         * Copies the callback and the reset flag. The flag is false unless enableReset was called
         * on the builder beforehand.
         */
        public Amazon(RestoreParams.Amazon.Builder builder) {
            this.callback = builder.getCallback();
            this.isReset = builder.isReset();
        }

        public static final class Builder extends Params.Builder<Builder> {
            private Function1 callback;
            private boolean isReset;

            public Function1 getCallback() {
                return callback;
            }

            public void setCallback(Function1 callback) {
                this.callback = callback;
            }

            public boolean isReset() {
                return isReset;
            }

            /**
             * One-way switch: the builder has no way to turn the flag back off, so every Amazon
             * built from it afterwards has reset enabled.
             */
            public void enableReset() {
                this.isReset = true;
            }
        }
    }

}
