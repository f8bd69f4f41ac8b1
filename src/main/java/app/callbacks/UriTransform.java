package app.callbacks;

import android.net.Uri;

/** Turns a URI into another; MarketUtils applies it to Uri.EMPTY to get the Play referrer query. */
public interface UriTransform {
    Uri transform(Uri uri);
}
