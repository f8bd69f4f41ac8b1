package app.tasks;

import app.api.ApiFeature;

public final class MissingDependencyException extends UnsupportedOperationException {
    public final ApiFeature missing;

    public MissingDependencyException(ApiFeature d) {
        this.missing = d;
    }

    /**
     * Built on every call from the missing feature's toString().
     */
    @Override
    public final String getMessage() {
        return "Missing " + missing;
    }
}
