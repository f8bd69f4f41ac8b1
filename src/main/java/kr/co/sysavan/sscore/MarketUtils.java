/*
 * Resolves which app store this app belongs to and opens a store listing for a given app id.
 * currentMarket, cached in lazyMarket, passes the package name, and if needed the configured
 * variant, through findMarket. findMarket maps a string to one of three built-in Market2
 * singletons or to a CustomMarket. openMarket launches the matching store through an Intent and
 * can fall back to a web page. Its failures are logged through the lazily built logger, not
 * thrown.
 */
package kr.co.sysavan.sscore;

import android.content.Intent;
import android.net.Uri;

import app.callbacks.UriTransform;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import text.Strings;

import java.util.Iterator;
import java.util.Locale;

public final class MarketUtils {
    /**
     * Built on first access; openMarket reads it as a Logger2 when a launch fails.
     */
    public static final Lazy loggerLazy = LazyKt.lazy(ServiceProvider.FLOW_HOLDER_I);
    /**
     * Runs currentMarket once, on first access, and reuses the result afterwards.
     */
    public static final Lazy lazyMarket = LazyKt.lazy(MarketUtils::currentMarket);

    /**
     * The package name is tried first. When it names no built-in store, the configured variant (sscore.variant, e.g. "googlemarket")
     * decides instead.
     */
    public static Market2 currentMarket() {
        String packageName = AppContext.getSharedApplication().getPackageName();
        Market2 findMarket = findMarket(packageName);
        // A package name such as "com.example.app" matches no id, so findMarket returns a
        // CustomMarket and the variant is looked up instead.
        return findMarket instanceof CustomMarket ? findMarket(SSConfig.getSsVariant()) : findMarket;
    }

    /**
     * Matching is a case-insensitive prefix test in two passes over the built-in list, first
     * against "_" plus the id, then against the bare id; in each pass the first hit in list order
     * wins.
     */
    public static final Market2 findMarket(String cmsIdOrPackageName) {
        String lowerCase = cmsIdOrPackageName.toLowerCase(Locale.ROOT);
        Iterable markets = (Iterable) CollectionsKt.listOf(new Market2[]{GoogleMarket.INSTANCE, AmazonMarket.INSTANCE, SamsungMarket.INSTANCE});
        Object obj = null;
        Object fallback = null;
        for (Object next : markets) {
            // "_amazon_x" matches "_amazon" here, in the first pass.
            if (Strings.startsWith(lowerCase, '_' + ((Market2) next).id)) {
                obj = next;
                break;
            }
        }
        Market2 market = (Market2) obj;
        if (market == null) {
            Iterator it = markets.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object candidate = it.next();
                // "ssapps_beta" fails every underscore-prefixed id and matches "ssapps" in this
                // pass.
                if (Strings.startsWith(lowerCase, ((Market2) candidate).id)) {
                    fallback = candidate;
                    break;
                }
            }
            market = (Market2) fallback;
            if (market == null) {
                // With no match, the id is taken from the original-case input after its last
                // underscore, so "MyApp_Custom" gives a CustomMarket with id "Custom".
                String substringAfterLast = Strings.substringAfterLast(cmsIdOrPackageName, "_");
                return new CustomMarket(substringAfterLast);
            }
        }
        return market;
    }

    /**
     * Returns true only when an activity was started. The UriTransform is applied to Uri.EMPTY,
     * and only the encoded query of its result is used, as the Play referrer. CustomMarket never
     * opens an app, and any other Market2 subclass throws NoWhenBranchMatchedException.
     */
    public static boolean openMarket(Market2 market, String marketAppId, boolean openWebIfFailed, UriTransform uriTransform) {
        boolean opened;
        if (market instanceof GoogleMarket) {
            try {
                String encodedQuery = uriTransform != null ? uriTransform.transform(Uri.EMPTY).getEncodedQuery() : null;
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.addFlags(805306368);
                Uri parse = Uri.parse("https://play.google.com/store/apps/details");
                Uri build = parse.buildUpon().appendQueryParameter("id", marketAppId).build();
                if (encodedQuery == null) {
                    encodedQuery = "";
                }
                // Only a non-blank query is added, as the referrer parameter; a null transform or
                // an empty query leaves just the id.
                if (!Strings.isBlank(encodedQuery)) {
                    build = build.buildUpon().appendQueryParameter("referrer", encodedQuery).build();
                }
                intent.setData(build);
                // Restricting the intent to com.android.vending makes startActivity throw when
                // that package cannot handle it, which leads to the catch and, if requested, to
                // the web fallback.
                intent.setPackage("com.android.vending");
                AppContext.getSharedApplication().startActivity(intent);
                opened = true;
            } catch (Exception e) {
                ((Logger2) loggerLazy.getValue()).error("", e);
                opened = false;
            }
        } else if (market instanceof SamsungMarket) {
            try {
                Intent intent = new Intent();
                intent.setData(Uri.parse("samsungapps://ProductDetail/" + marketAppId));
                intent.addFlags(805306368);
                AppContext.getSharedApplication().startActivity(intent);
                opened = true;
            } catch (Exception e) {
                ((Logger2) loggerLazy.getValue()).error("", e);
                opened = false;
            }
        } else if (market instanceof AmazonMarket) {
            try {
                Intent intent = new Intent();
                intent.setData(Uri.parse(Strings.startsWith(marketAppId, ".") ? "amzn://apps/android?p=" + marketAppId : "amzn://apps/android?asin=" + marketAppId));
                intent.addFlags(805306368);
                AppContext.getSharedApplication().startActivity(intent);
                opened = true;
            } catch (Exception e) {
                ((Logger2) loggerLazy.getValue()).error("", e);
                opened = false;
            }
        } else {
            if (market instanceof CustomMarket) {
                opened = false;
            } else {
                throw new kotlin.NoWhenBranchMatchedException();
            }
        }
        // Falls back to the store's web page when the store app could not be opened.
        if (!opened && openWebIfFailed) {
            // webUrl stays empty for the Samsung store and custom stores, so they get no web
            // fallback and the method returns false.
            String webUrl = "";
            if (market instanceof GoogleMarket) {
                webUrl = "https://market.android.com/details?id=" + marketAppId;
            } else if (!(market instanceof SamsungMarket) && (market instanceof AmazonMarket)) {
                webUrl = Strings.startsWith(marketAppId, ".") ? "https://www.amazon.com/gp/mas/dl/android?p=" + marketAppId : "https://www.amazon.com/gp/mas/dl/android?asin=" + marketAppId;
            }
            // On this path opened is already false, so the test reduces to whether webUrl is
            // non-empty.
            if (!(webUrl.length() == 0 ? true : opened)) {
                try {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(webUrl));
                    intent.addFlags(805306368);
                    AppContext.getSharedApplication().startActivity(intent);
                    return true;
                } catch (Exception e) {
                    ((Logger2) loggerLazy.getValue()).error("", e);
                }
            }
            return false;
        }
        return opened;
    }

    /**
     * When the mask has the 8 bit set, uriTransform is replaced with null; the web fallback is
     * never requested from here.
     */
    public static boolean openMarketWithDefaults$default(Market2 market, String marketAppId, UriTransform uriTransform, int i) {
        if ((i & 8) != 0) {
            uriTransform = null;
        }
        return openMarket(market, marketAppId, false, uriTransform);
    }
}
