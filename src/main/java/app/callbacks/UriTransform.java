package app.callbacks;

import android.net.Uri;

/** Builds a Uri from another; MarketUtils.openMarket applies it to Uri.EMPTY to get the Play referrer query. */
public interface UriTransform {
    Uri transform(Uri uri);
}
