/*
 * Decides the purchase status for one product entry from its Product.Ptv flags, the entry's login
 * state and a list of earlier product states. Checks on the product itself run first and may
 * return a warning or impossible status carrying the product's own message. Otherwise, when
 * ptv.b() is non-null, the earlier list selects one of three rule sets, each keyed on w(), H(),
 * i() and login. A rule either returns a status at once or falls through to Idle; several rules
 * return Loading explicitly, as does a null ptv.b().
 */
package subscription.ui;

import kotlin.NoWhenBranchMatchedException;

import app.membership2.Idle;
import app.membership2.ImpossibleStatus;
import app.membership2.InteractiveEntry;
import app.membership2.Loading;
import app.membership2.ProductEntry;
import app.membership2.StateReducer;
import app.membership2.WarningStatus;

import java.util.ArrayList;
import java.util.Iterator;

import kr.co.sysavan.pinkfongid.membership.data.Product;
import kr.co.sysavan.pinkfongid.membership.data.ProductKt;

import x8.s_2;

public final class PurchaseStatusResolver implements StateReducer {

    /**
     * Created once per resolver; reduce only calls getClass() on these three, and the rule logic
     * itself is written inline in reduce.
     */
    public final ProductBundle ptvBranch = new ProductBundle();

    public final SubsBranch subsBranch = new SubsBranch();

    public final PtvSubsBranch ptvSubsBranch = new PtvSubsBranch();

    @Override
    public app.membership2.PurchaseStatus reduce(ProductEntry bundle, ArrayList prevProductStat) {

        s_2.q(bundle, "bundle");
        // The entry must be an InteractiveEntry whose product is a Product.Ptv; any other type
        // throws ClassCastException here.
        InteractiveEntry entry = (InteractiveEntry) bundle;
        Product.Ptv ptv = (Product.Ptv) (Object) entry.product;

        app.membership2.PurchaseStatus status;
        app.membership2.PurchaseStatus statusByPid;
        String message;

        // Non-short-circuit | evaluates both t() and u(). This pair is checked before the second
        // group, so a product with both t() and A() true gets the warning, not the impossible
        // status.
        boolean isError = ptv.t() | ptv.u();
        status = Loading.INSTANCE;
        if (isError) {
            // The product's own message: n() returning "x" gives WarningStatus("x"), while a null
            // message falls back to Loading.
            message = ptv.n();
            if (message != null) {
                statusByPid = new WarningStatus(message);
            } else {
                statusByPid = status;
            }

        } else {
            isError = ptv.A() | ptv.x() | ptv.y() | ptv.B() | ptv.v();
            if (isError) {
                message = ptv.n();
                if (message != null) {
                    statusByPid = new ImpossibleStatus(message);
                } else {
                    statusByPid = status;
                }
            } else {
                // null marks that no per-product check applied, letting the list-based rules below
                // run.
                statusByPid = null;
            }
        }

        if (statusByPid != null) {
            return statusByPid;
        } else {
            // With b() null, status is still Loading and is returned unchanged at the end.
            if (ptv.b() != null) {
                // A true ProductKt.e on the earlier list selects the first rule set; the q() scan
                // below runs only when it is false.
                boolean hasSubs = ProductKt.e(prevProductStat);
                boolean logined = entry.isLoggedIn;

                if (hasSubs) {
                    this.ptvBranch.getClass();

                    if (ptv.w()) {
                        // Logged in: a true ProductKt.f checks r() before s(), so with both true
                        // the result is AlreadySubsSubscribed, and with neither it is a
                        // purchasable warning. A false f lets ProductKt.g choose between
                        // impossible and Loading.
                        if (logined) {
                            if (ProductKt.f(prevProductStat)) {
                                if (ptv.r()) {
                                    message = Product.Ptv.UnPurchasableStatus.AlreadySubsSubscribed.a();
                                    return new ImpossibleStatus(message);
                                } else if (ptv.s()) {
                                    message = Product.Ptv.UnPurchasableStatus.SubscribedPtvSubsByOtherPidAndRequireLogin.a();
                                    return new ImpossibleStatus(message);
                                } else {
                                    message = Product.Ptv.PurchasableStatus.SubscribedTotalSubsByCurrentPidButCanPurchase.a();
                                    return new WarningStatus(message);
                                }
                            } else {
                                return ProductKt.g(prevProductStat) ? new ImpossibleStatus(
                                        Product.Ptv.UnPurchasableStatus.SubscribedTotalSubsByOtherPid.a()) : status;
                            }
                        } else if (!logined) {
                            message = Product.Ptv.UnPurchasableStatus.SubscribedTotalSubsByOtherPidAndRequireLogin.a();
                            return new ImpossibleStatus(message);
                        } else {
                            throw new NoWhenBranchMatchedException();
                        }
                    } else if (!ptv.H()) {
                        return status;
                    } else {
                        if (!logined) {
                            if (logined) {
                                throw new NoWhenBranchMatchedException();
                            } else {
                                message = Product.Ptv.UnPurchasableStatus.SubscribedTotalSubsByOtherPidAndRequireLogin.a();
                                return new ImpossibleStatus(message);
                            }
                        } else if (ptv.i()) {
                            if (ptv.p()) {
                                message = Product.Ptv.UnPurchasableStatus.AlreadySubsSubscribed.a();
                                return new ImpossibleStatus(message);
                            } else {
                                message = Product.Ptv.UnPurchasableStatus.SubscribedTotalSubsByOtherPid.a();
                                return new ImpossibleStatus(message);
                            }
                        } else if (!ProductKt.f(prevProductStat)) {
                            message = Product.Ptv.UnPurchasableStatus.SubscribedTotalSubsByOtherPid.a();
                            return new ImpossibleStatus(message);
                        }
                    }
                } else {
                    boolean hasPtvSubs = false;
                    // An empty list leaves hasPtvSubs false. The loop stops at the first element
                    // whose q() is true; for elements with q() false then true, it stops at the
                    // second.
                    if (!prevProductStat.isEmpty() && !prevProductStat.isEmpty()) {

                        Iterator iterator = prevProductStat.iterator();

                        while (iterator.hasNext()) {
                            // Each element must be a Product.Ptv, or the cast throws
                            // ClassCastException.
                            Product.Ptv item = (Product.Ptv) iterator.next();
                            if (item.q()) {
                                hasPtvSubs = true;
                                break;
                            }
                        }
                    }

                    if (hasPtvSubs) {
                        this.subsBranch.getClass();

                        if (ptv.w()) {
                            // Logged in: ProductKt.d is tested before ProductKt.c, so a true d is
                            // impossible whatever c says. A false c gives Loading, then i() gives
                            // impossible, and anything else reaches Idle.
                            if (logined) {
                                if (ProductKt.d(prevProductStat)) {
                                    message = Product.Ptv.UnPurchasableStatus.SubscribedPtvSubsByOtherPid.a();
                                    return new ImpossibleStatus(message);
                                }

                                if (!ProductKt.c(prevProductStat)) {
                                    return status;
                                }

                                if (ptv.i()) {
                                    message = Product.Ptv.UnPurchasableStatus.AlreadySubsSubscribed.a();
                                    return new ImpossibleStatus(message);
                                }
                            } else {
                                if (logined) {
                                    throw new NoWhenBranchMatchedException();
                                }

                                // Logged out: i() is checked first and picks its message by r();
                                // otherwise a true ProductKt.d is impossible, and the rest fall
                                // through to Idle.
                                if (ptv.i()) {
                                    message = (ptv.r()
                                            ? Product.Ptv.UnPurchasableStatus.AlreadySubsSubscribed
                                            : Product.Ptv.UnPurchasableStatus.SubscribedPtvSubsByOtherPidAndRequireLogin
                                    ).a();
                                    return new ImpossibleStatus(message);
                                }

                                if (ProductKt.d(prevProductStat)) {
                                    message = Product.Ptv.UnPurchasableStatus.SubscribedPtvSubsByOtherPidAndRequireLogin.a();
                                    return new ImpossibleStatus(message);

                                }
                            }
                        } else if (ptv.H()) {
                            // Logged out with H(): i() makes it impossible; otherwise the purchase
                            // is allowed with a login warning.
                            if (!logined) {
                                if (logined)
                                    throw new NoWhenBranchMatchedException();

                                if (ptv.i()) {
                                    return new ImpossibleStatus(Product.Ptv.UnPurchasableStatus.SubscribedTotalSubsByOtherPidAndRequireLogin.a());
                                }

                                return new WarningStatus(Product.Ptv.PurchasableStatus.RequireLoginWhenPurchaseTotalSubs.a());
                            }

                            // Logged in with H(): i() is checked, then ProductKt.d, then
                            // ProductKt.c, and any case that passes all three reaches Idle.
                            if (ptv.i()) {
                                message = (ptv.p()
                                        ? Product.Ptv.UnPurchasableStatus.AlreadySubsSubscribed
                                        : Product.Ptv.UnPurchasableStatus.SubscribedTotalSubsByOtherPid
                                ).a();
                                return new ImpossibleStatus(message);
                            }

                            if (ProductKt.d(prevProductStat)) {
                                return new ImpossibleStatus(Product.Ptv.UnPurchasableStatus.SubscribedPtvSubsByOtherPid.a());
                            }

                            if (!ProductKt.c(prevProductStat)) {
                                return status;
                            }
                        } else {
                            return status;
                        }
                    } else {
                        // Neither ProductKt.e nor any q() item applies. Only H() without login is
                        // stopped, with a login warning; H() with login and any w() product reach
                        // Idle, and other products get Loading.
                        this.ptvSubsBranch.getClass();

                        if (!ptv.w()) {
                            if (ptv.H()) {
                                if (!logined) {
                                    message = Product.Ptv.PurchasableStatus.RequireLoginWhenPurchaseTotalSubs.a();
                                    return new WarningStatus(message);
                                }
                            } else {
                                return status;
                            }
                        }
                    }
                }

                // Reached only by falling through a rule set without an early return.
                status = Idle.INSTANCE;
            }
        }

        // Loading here means ptv.b() was null; every non-null b() that reaches this line has been
        // set to Idle.
        return status;
    }
}
