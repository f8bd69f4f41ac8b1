/*
 * Stands in for another of the maker's apps on the device (not here): a package signed with the
 * app's key whose shared key/value provider (<package>.ssipdp, found by the actions SSIPDP and
 * SSTESTMODE, as each of the maker's apps has it) answers from the values it is given, e.g.
 * TESTMODE.testmode=true.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPackageManager;

public final class MakerApp extends ContentProvider {
    private static final Map<String, Map<String, String>> shared = new LinkedHashMap<>();

    /** Installs the app `pkg`, signed like the app in `app`, sharing `values` (key=value each). */
    public static void install(Context app, String pkg, Iterable<String> values) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo own = pm.getInternalMutablePackageInfo(app.getPackageName());
        Signature key = own.signatures != null && own.signatures.length == 1 ? own.signatures[0] : new Signature(new byte[] {4, 5, 6});
        PackageInfo other = new PackageInfo();
        other.packageName = pkg;
        pm.installPackage(other);
        sign(own, key);
        sign(pm.getInternalMutablePackageInfo(pkg), key);
        Map<String, String> kv = new LinkedHashMap<>();
        for (String v : values) kv.put(v.substring(0, v.indexOf('=')), v.substring(v.indexOf('=') + 1));
        shared.put(pkg, kv);
        ProviderInfo provider = new ProviderInfo();
        provider.authority = pkg + ".ssipdp";
        provider.packageName = pkg;
        provider.name = MakerApp.class.getName();
        pm.addOrUpdateProvider(provider);
        IntentFilter filter = new IntentFilter("kr.co.sysavan.action.SSIPDP");
        filter.addAction("kr.co.sysavan.action.SSTESTMODE");
        pm.addIntentFilterForProvider(new ComponentName(pkg, provider.name), filter);
        Robolectric.buildContentProvider(MakerApp.class).create(provider);
    }

    private static void sign(PackageInfo pkg, Signature key) {
        pkg.signatures = new Signature[] {key};
        pkg.signingInfo = Shadow.newInstanceOf(SigningInfo.class);
        shadowOf(pkg.signingInfo).setSignatures(pkg.signatures);
    }

    /** ss_keyvalue_v1 (every value) or ss_keyvalue_v1/KEY (that one), as columns k, v. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        Map<String, String> values = shared.get(uri.getAuthority().substring(0, uri.getAuthority().length() - ".ssipdp".length()));
        MatrixCursor cursor = new MatrixCursor(new String[] {"k", "v"});
        String one = uri.getPathSegments().size() > 1 ? uri.getLastPathSegment() : null;
        for (Map.Entry<String, String> e : values.entrySet()) {
            if (one == null || one.equals(e.getKey())) cursor.addRow(new Object[] {e.getKey(), e.getValue()});
        }
        return cursor;
    }

    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
