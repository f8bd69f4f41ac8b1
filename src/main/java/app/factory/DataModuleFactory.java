/*
 * Builds the data-layer objects for membership, product and purchase handling, choosing
 * implementations by the current Market and the app's configuration. createProductUseCase is the
 * top-level entry: it assembles a product repository, calls createMembershipRepository and
 * createMarketUseCase, wraps the auth manager in a user session, and hands all four to a
 * BillingManager returned as a MembershipSession. The factory keeps no state, and each call
 * constructs new repositories and caches, while API services and the auth manager come from static
 * sources (Api, AppConfig). Unsupported markets or a non-interactive config throw rather than
 * return null.
 */
package app.factory;

import android.content.Context;

import app.auth.PidAuthManager;
import app.membership.MembershipRepositoryImpl;
import app.membership4.MembershipSession;
import app.product.ProductRepositoryImpl;
import app.purchase.PurchaseRepository;
import app.settings.InteractiveConfig;
import app.user.UserSession;

import billing.AppConfig;

import app.product.interactive.BillingManager;

import kr.co.sysavan.pinkfongid.membership.data.Market;
import kr.co.sysavan.pinkfongid.membership.data.source.local.PreferenceStorage;
import kr.co.sysavan.pinkfongid.membership.data.source.local.membership.MembershipCacheImpl;
import kr.co.sysavan.pinkfongid.membership.data.source.local.product.ProductCacheImpl;
import kr.co.sysavan.pinkfongid.membership.data.source.remote.Api;
import kr.co.sysavan.pinkfongid.membership.data.source.remote.market.GoogleMarketRemoteImpl;
import kr.co.sysavan.pinkfongid.membership.data.source.remote.market.MarketRemote;
import kr.co.sysavan.pinkfongid.membership.data.source.remote.membership.BaseMembershipRemote;
import kr.co.sysavan.pinkfongid.membership.data.source.remote.membership.MembershipApiService;
import kr.co.sysavan.pinkfongid.membership.data.source.remote.membership.amazon.AmazonMembershipRemoteImpl;
import kr.co.sysavan.pinkfongid.membership.data.source.remote.membership.google.GoogleMembershipRemoteImpl;
import kr.co.sysavan.pinkfongid.membership.data.source.remote.product.ProductApiService;
import kr.co.sysavan.pinkfongid.membership.data.source.remote.product.interactive.InteractiveProductRemoteImpl;
import kr.co.sysavan.pinkfongid.membership.data.source.remote.user.UserRemoteImpl;

public class DataModuleFactory {
    /**
     * Only GOOGLE_PLAY is handled, so on AMAZON this throws IllegalStateException even though
     * createMembershipRepository accepts AMAZON.
     */
    public static PurchaseRepository createMarketUseCase() {
        MarketRemote marketRemote = null;
        Market current = Market.getCurrent();
        switch (current) {
            case GOOGLE_PLAY:
            marketRemote = new GoogleMarketRemoteImpl(Market.INSTANCE);
            break;
            default:
                throw new IllegalStateException("Market not found when initialize market remote");
        }

        return new PurchaseRepository(marketRemote);
    }

    /**
     * Picks the membership remote by market and pairs it with a cache backed by preference
     * storage; GOOGLE_PLAY and AMAZON are accepted, and any other market throws.
     */
    public static MembershipRepositoryImpl createMembershipRepository(final Context context) {

        MembershipApiService membershipApiService = Api.MEMBERSHIP;

        BaseMembershipRemote baseMembershipRemote = null;

        Market current = Market.getCurrent();
        switch (current) {
            case GOOGLE_PLAY:
                baseMembershipRemote = new GoogleMembershipRemoteImpl(membershipApiService);
                break;
            case AMAZON:
                baseMembershipRemote = new AmazonMembershipRemoteImpl(membershipApiService);
                break;
            default:
                throw new IllegalStateException("Market not found when initialize membership remote");
        }

        // The application context is passed, so the storage keeps no reference to the caller's own
        // context.
        final PreferenceStorage preferenceStorage = new PreferenceStorage(context.getApplicationContext());

        final MembershipCacheImpl membershipCache = new MembershipCacheImpl(preferenceStorage);

        return new MembershipRepositoryImpl(baseMembershipRemote, membershipCache);
    }

    public static MembershipSession createProductUseCase(final Context context) {
        final ProductApiService productApiService = Api.PRODUCT;

        final InteractiveProductRemoteImpl productRemote;

        // Only the interactive product configuration is supported
        if (AppConfig.getConfig().config instanceof InteractiveConfig) {
            productRemote = new InteractiveProductRemoteImpl(productApiService);

        } else {
            throw new IllegalArgumentException();
        }

        final PreferenceStorage preferenceStorage = new PreferenceStorage(context.getApplicationContext());

        // The cache receives the same config object checked above, so it is an InteractiveConfig
        // at this point.
        final ProductCacheImpl productCache = new ProductCacheImpl(preferenceStorage, AppConfig.getConfig().config);

        final ProductRepositoryImpl productRepository = new ProductRepositoryImpl(productRemote, productCache);

        // Membership and purchase repositories come from the sibling factory methods, so their
        // market checks apply here: on AMAZON the membership repository builds, but
        // createMarketUseCase then throws, and no BillingManager is reached.
        final MembershipRepositoryImpl membershipRepository = createMembershipRepository(context);

        final PurchaseRepository purchaseRepository = createMarketUseCase();

        final PidAuthManager pidAuthManager = AppConfig.getAuthManager();

        // The auth manager from AppConfig backs the user remote, which the user session wraps for
        // BillingManager.
        final UserRemoteImpl userRemote = new UserRemoteImpl(pidAuthManager);

        final UserSession userSession = new UserSession(userRemote);

        MembershipSession membershipUseCase = null;


        // Only InteractiveConfig on GOOGLE_PLAY yields a BillingManager; every other combination
        // throws before the return, so the returned session is never null.
        if (AppConfig.getConfig().config instanceof InteractiveConfig) {
            Market current = Market.getCurrent();
            switch (current) {
                case GOOGLE_PLAY:
                    membershipUseCase = new BillingManager(productRepository, membershipRepository, purchaseRepository, userSession);
                    break;
                default:
                    throw new IllegalStateException("Market not found when initialize product usecase");
            }

        } else {
            throw new IllegalArgumentException();
        }

        return membershipUseCase;
    }
}
