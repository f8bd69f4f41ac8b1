package app.callbacks;

import android.net.Uri;

/** The store referrer of an event popup: source, medium and campaign as query parameters. */
public final class ReferrerParams {
    public String source = "";
    public String medium = "";
    public String campaign = "";

    /** The given URI with source, medium and campaign appended to its query. */
    public Uri build(Uri uri) {
        return uri.buildUpon()
                .appendQueryParameter("source", source)
                .appendQueryParameter("medium", medium)
                .appendQueryParameter("campaign", campaign)
                .build();
    }
}
