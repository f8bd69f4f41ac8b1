/*
 * Shares this app's key/value preferences with other apps through a content provider, and every
 * read or write is gated by isCallingPackageTrusted, which maps the Binder caller's uid to a
 * package name. An insert whose last path segment is exactly "keyvalue_v1" writes the given values
 * with PidHelper.writePrefs. After that, any insert from a passing caller starts a background
 * pidSyncCheck when PidAuthManager.pidConfig is set. A matching query returns every stored pair as
 * rows of a MatrixCursor. Update, delete and getType do nothing and return 0 or null.
 */
package kr.co.sysavan.pinkfongid;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;

import com.bumptech.glide.e_2;

import app.text.StringExt;

import kr.co.sysavan.sscore.AppContext;

import app.auth.PidSyncCheckKt;
import app.auth.PidHelper;
import app.auth.PidAuthManager;

import x8.s_2;

public final class PIDAuthStateShareProvider$SSContentProviderImpl extends ContentProvider {

    @Override
    public final boolean onCreate() {
        final Context context = getContext();
        s_2.o(context);
        AppContext.init(context);
        // Returning true reports that the provider loaded; no other setup happens here.
        return true;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        s_2.q(uri, "uri");
        if (!isCallingPackageTrusted()) {
            // A refused caller gets null, and neither the write nor the sync check below runs.
            return null;
        }
        final String path = uri.getPath();
        // Only the last path segment is compared, and it must match exactly:
        // ".../data/keyvalue_v1" matches but ".../keyvalue_v1x" does not. A null path becomes ""
        // and never matches. query uses startsWith instead, so it accepts both.
        if (s_2.c((path != null) ? StringExt.substringAfterLast(path, '/') : "", "keyvalue_v1")) {
            if (values != null) {
                // Null values skip the write but still fall through to the sync check.
                PidHelper.writePrefs(values, false);
            }
        }

        // The sync check runs whether or not a write happened, even for other paths, as long as
        // pidConfig is set. It is launched in PidAuthManager.scope, and insert returns without
        // waiting for it.
        if (PidAuthManager.pidConfig != null) {
            e_2.n(PidAuthManager.scope, null, (scope, continuation) -> PidSyncCheckKt.pidSyncCheck((kotlin.coroutines.Continuation) continuation), 3);
        }
        // Returns the request uri itself rather than the uri of a new row.
        return uri;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        s_2.q(uri, "uri");
        if (!isCallingPackageTrusted()) {
            return null;
        }
        // The key stays NO_MATCH (-1) unless both the authority and path checks pass, and then the
        // switch returns null.
        int uriMatchedKey = UriMatcher.NO_MATCH;
        final Context context = getContext();
        String uriBase = (context != null) ? PidHelper.providerAuthority(
                context.getPackageName()) : "";
        if (uriBase == null) {
            uriBase = "";
        }
        // The authority test is containment of the caller's authority in this package's provider
        // authority string, not equality.
        if (StringExt.contains(uriBase, uri.getAuthority())) {
            String uriPath = uri.getPath();
            uriPath = (uriPath != null) ? StringExt.substringAfterLast(uriPath, '/') : "";
            if (StringExt.startsWith(uriPath, "keyvalue_v1")) {
                uriMatchedKey = 1;
            }
        }
        switch (uriMatchedKey) {
            case 1:
                // Each row holds a key and then its value, in the column order given by
                // PidHelper.columnNames. An empty preference set gives an empty cursor, not null.
                final MatrixCursor cursor = new MatrixCursor(PidHelper.columnNames);
                final ContentValues prefs = PidHelper.readAllPrefs();
                for (final String key : prefs.keySet()) {
                    cursor.addRow(new Object[] { key, prefs.get(key) });
                }
                return cursor;

            default:
                return null;
        }
    }

    @Override
    public final String getType(Uri uri) {
        return null;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        s_2.q(uri, "uri");
        return 0;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        s_2.q(uri, "uri");
        return 0;
    }

    public final boolean isCallingPackageTrusted() {
        final Context context = getContext();
        final PackageManager packageManager = (context != null) ? context.getPackageManager() : null;
        final String pkgName = (packageManager != null)
                ? packageManager.getNameForUid(Binder.getCallingUid())
                : null;
        // A null context, package manager or package name makes this false, so every gated call
        // refuses. getNameForUid returns null for a uid with no known package.
        return (pkgName != null) ? PidHelper.isTrustedPackage(pkgName) : false;
    }

}
