/*
 * Decides the purchase status shown for one interactive product, from the entry's product, its
 * login flag and the subscription list passed in. reduce runs in fixed stages: product-level
 * blocks first, then a null b(), then one of two rule sets chosen by ProductKt.e(subs). Each rule
 * yields a WarningStatus, an ImpossibleStatus or Loading, carrying product.p() or the a() string
 * of a status constant. Some branches return at once, so later rules never see those cases.
 */
package app.membership3;

import java.util.ArrayList;
import java.util.Iterator;

import app.membership2.Idle;
import app.membership2.ImpossibleStatus;
import app.membership2.InteractiveEntry;
import app.membership2.Loading;
import app.membership2.ProductEntry;
import app.membership2.StateReducer;
import app.membership2.WarningStatus;
import kr.co.sysavan.pinkfongid.membership.data.Product;
import kr.co.sysavan.pinkfongid.membership.data.ProductKt;

public final class PurchaseStatusResolver implements StateReducer {
    public final ProductStatusHelper statusHelper = new ProductStatusHelper();
    public final ProductCheckHelper checkHelper = new ProductCheckHelper();

    @Override
    public final app.membership2.PurchaseStatus reduce(ProductEntry bundle, ArrayList subs) {
        // The bundle must be an InteractiveEntry or the cast throws. owned holds the entry's
        // isLoggedIn flag, and every later branch on owned tests that flag.
        InteractiveEntry entry = (InteractiveEntry) bundle;
        Product.Interactive product = entry.product;
        boolean owned = entry.isLoggedIn;

        app.membership2.PurchaseStatus state;
        // B() is tested before the five checks below and gives a WarningStatus with p(). Any of
        // the five gives an ImpossibleStatus with p() instead. In both cases the result is Loading
        // when p() is null.
        if (product.B()) {
            state = product.p() != null ? new WarningStatus(product.p()) : Loading.INSTANCE;
        } else if (!(product.L() | product.I() | product.J() | product.O() |
                product.E())) {
            // The non-short-circuit | calls all five of L, I, J, O and E. Only when all five are
            // false does reduce go on to the subscription rules.
            state = null;
        } else {
            state = product.p() != null ? new ImpossibleStatus(product.p()) : Loading.INSTANCE;
        }

        if (state != null)  {
            return state;
        } else if (product.b() == null) {
            // A null b() yields Loading before any subscription rule runs.
            state = Loading.INSTANCE;
        } else if (ProductKt.e(subs)) {
            statusHelper.getClass();
            // This is the first rule set, used when ProductKt.e(subs) holds. V() and D() pick the
            // branch, and if neither holds the result is Loading.
            if (product.V()) {
                boolean subscribed = product.i();
                if (subscribed) {
                    if (owned)  {
                        String status = (ProductKt.g(subs) ? Product.Interactive.UnPurchasableStatus.SubscribedTotalSubsByOtherPid : Product.Interactive.UnPurchasableStatus.AlreadySubscribed).a();
                        state = new ImpossibleStatus(status);
                    } else {
                        // When not logged in, this returns at once:
                        // SubscribedTotalSubsByCurrentPidAndRequireLogin if a() holds, else
                        // SubscribedSubsRequireLogin.
                        String status = (product.a() ? Product.Interactive.UnPurchasableStatus.SubscribedTotalSubsByCurrentPidAndRequireLogin : Product.Interactive.UnPurchasableStatus.SubscribedSubsRequireLogin).a();
                        return new ImpossibleStatus(status);
                    }
                } else if (!subscribed) {
                    if (owned) {
                        // If f(subs) holds but C() is false, state stays null and the result is
                        // Idle. g(subs) is only tried when f(subs) is false.
                        if (ProductKt.f(subs)) {
                            if (product.C()) {
                                state = product.p() != null ? new WarningStatus(product.p()) : Loading.INSTANCE;
                            }
                        } else if (ProductKt.g(subs)) {
                            String status = Product.Interactive.UnPurchasableStatus.SubscribedTotalSubsByOtherPid.a();
                            state = new ImpossibleStatus(status);
                        }
                    } else if (product.a()) {
                        String status = Product.Interactive.UnPurchasableStatus.SubscribedSubsRequireLogin.a();
                        // When not logged in and a() holds, this returns a WarningStatus, not an
                        // ImpossibleStatus, carrying SubscribedSubsRequireLogin. With a() false,
                        // the result is Idle.
                        return new WarningStatus(status);
                    }
                } else {
                    throw new kotlin.NoWhenBranchMatchedException();
                }
            } else if (product.D()) {
                // For D() with i() true, every outcome is an ImpossibleStatus. When logged in and
                // g(subs) holds, the result is AlreadyPurchased if z() holds, else
                // SubscribedTotalSubsByOtherPid. Otherwise a() gives AlreadyPurchased and its
                // absence gives SubscribedFromOtherStores.
                boolean subscribed = product.i();
                if (subscribed) {
                    if (owned) {
                        if (ProductKt.g(subs)) {
                            if (product.z()) {
                                state = new ImpossibleStatus(Product.Interactive.UnPurchasableStatus.AlreadyPurchased.a());
                            } else {
                                state = new ImpossibleStatus(Product.Interactive.UnPurchasableStatus.SubscribedTotalSubsByOtherPid.a());
                            }
                        } else if (product.a()) {
                            state = new ImpossibleStatus(Product.Interactive.UnPurchasableStatus.AlreadyPurchased.a());
                        } else {
                            state = new ImpossibleStatus(Product.Interactive.UnPurchasableStatus.SubscribedFromOtherStores.a());
                        }
                    } else if (product.a()) {
                        state = new ImpossibleStatus(Product.Interactive.UnPurchasableStatus.AlreadyPurchased.a());
                    } else {
                        state = new ImpossibleStatus(Product.Interactive.UnPurchasableStatus.SubscribedFromOtherStores.a());
                    }
                } else if (!subscribed) {
                    // When logged in without i(), g(subs) gives
                    // SubscribedTotalSubsByOtherPidButCanPurchase, otherwise f(subs) gives
                    // SubscribedTotalSubsButCanPurchase, and if neither holds the result is Idle.
                    if (owned) {
                        if (product.i()) {
                            if (ProductKt.g(subs)) {
                                state = new WarningStatus(Product.Interactive.PurchasableStatus.SubscribedTotalSubsByOtherPidButCanPurchase.a());
                            } else {
                                state = new WarningStatus(Product.Interactive.PurchasableStatus.SubscribedTotalSubsButCanPurchase.a());
                            }
                        } else if (ProductKt.g(subs)) {
                            state = new WarningStatus(Product.Interactive.PurchasableStatus.SubscribedTotalSubsByOtherPidButCanPurchase.a());
                        } else if (ProductKt.f(subs)) {
                            state = new WarningStatus(Product.Interactive.PurchasableStatus.SubscribedTotalSubsButCanPurchase.a());
                        }
                    } else if (product.i()) {
                        if (ProductKt.g(subs)) {
                            if (product.a()) {
                                state = new ImpossibleStatus(Product.Interactive.UnPurchasableStatus.AlreadyPurchased.a());
                            } else {
                                state = new ImpossibleStatus(Product.Interactive.UnPurchasableStatus.AlreadySubscribed.a());
                            }
                        } else {
                            state = new ImpossibleStatus(Product.Interactive.UnPurchasableStatus.SubscribedTotalSubsByCurrentPidAndRequireLogin.a());
                        }
                    } else if (ProductKt.e(subs)) {
                        state = new ImpossibleStatus(Product.Interactive.UnPurchasableStatus.SubscribedTotalSubsByCurrentPidAndRequireLogin.a());
                    }
                } else {
                    throw new kotlin.NoWhenBranchMatchedException();
                }
            } else {
                state = Loading.INSTANCE;
            }
        } else {
            checkHelper.getClass();
            // This is the second rule set, used when ProductKt.e(subs) is false. For V() products,
            // only a logged-in entry with F() false gets a result, returned at once. Every other
            // V() case ends as Idle.
            if (product.V()) {
                if (owned && !product.F()) {
                    return new ImpossibleStatus(Product.Interactive.UnPurchasableStatus.SubscribedSubsRequireLogin.a());
                }
            } else if (product.D()) {
                if (owned) {
                    boolean isNc;
                    // Sets isNc to true as soon as any product in subs has A() true; an empty list
                    // gives false without iterating. Each element must be a Product.Interactive,
                    // or the cast throws.
                    anyMatch: {
                        if (!subs.isEmpty()) {
                            if (!subs.isEmpty()) {
                                Iterator iterator = subs.iterator();

                                while(iterator.hasNext()) {
                                    Object element = iterator.next();
                                    Product.Interactive it = (Product.Interactive)element;
                                    if (it.A()) {
                                        isNc = true;
                                        break anyMatch;
                                    }
                                }
                            }

                            isNc = false;
                        } else {
                            isNc = false;
                        }
                    }

                    // The test order depends on isNc. With a matching subscription, the product's
                    // A() is tested before z(); without one, z() comes first. So a product with
                    // both A() and z() gets PurchasedNcItemByOtherPidAndRequireLogin in the first
                    // case and AlreadyPurchased in the second.
                    if (isNc) {
                        if (product.A()) {
                            state = new ImpossibleStatus(Product.Interactive.UnPurchasableStatus.PurchasedNcItemByOtherPidAndRequireLogin.a());
                        } else if (product.z()) {
                            state = new ImpossibleStatus(Product.Interactive.UnPurchasableStatus.AlreadyPurchased.a());
                        } else {
                            state = new WarningStatus(Product.Interactive.PurchasableStatus.PurchasedNcItemByOtherPidButCanPurchase.a());
                        }
                    } else if (product.z()) {
                        state = new ImpossibleStatus(Product.Interactive.UnPurchasableStatus.AlreadyPurchased.a());
                    } else if (product.A()) {
                        state = new ImpossibleStatus(Product.Interactive.UnPurchasableStatus.PurchasedNcItemByOtherPidAndRequireLogin.a());
                    } else if (ProductKt.f(subs)) {
                        // A worked case with isNc false, z() false and A() false: if f(subs) holds
                        // the result is SubscribedTotalSubsButCanPurchase. Otherwise a() gives
                        // SubscribedTotalSubsByCurrentPidAndRequireLogin, and if all are false the
                        // result is Idle.
                        state = new WarningStatus(Product.Interactive.PurchasableStatus.SubscribedTotalSubsButCanPurchase.a());
                    } else if (product.a()) {
                        state = new ImpossibleStatus(Product.Interactive.UnPurchasableStatus.SubscribedTotalSubsByCurrentPidAndRequireLogin.a());
                    }
                } else if (product.i()) {
                    // When not logged in, a D() product with i() true is AlreadyPurchased;
                    // otherwise the result is Idle.
                    state = new ImpossibleStatus(Product.Interactive.UnPurchasableStatus.AlreadyPurchased.a());
                }
            } else {
                state = Loading.INSTANCE;
            }
        }
        // No rule matched: the product stays idle.
        return state != null ? state : Idle.INSTANCE;
    }
}
