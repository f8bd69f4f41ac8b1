package app.moreapps;

import android.os.Bundle;

public final class ResultBundle {
    public final Bundle bundle;

    public ResultBundle(Bundle bundle) {
        // Stores a copy of the Bundle, so later changes by the caller are not seen.
        this.bundle = new Bundle(bundle);
    }
}
