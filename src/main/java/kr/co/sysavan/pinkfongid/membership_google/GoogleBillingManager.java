/*
 * Implements MarketInstance for Google Play billing by launching each request as a coroutine on
 * the BillingRepository's scope. The constructor makes sure one BillingClientLifecycle exists per
 * process, registers it with the process lifecycle, and wraps it in a repository. restore,
 * queryProductDetails and purchase accept the generic params type but only its Google subtype. Any
 * other subtype fails at once with IllegalArgumentException, before anything is launched. Every
 * method returns void as soon as its work is launched.
 */
package kr.co.sysavan.pinkfongid.membership_google;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ProcessLifecycleOwner;

import app.settings.MarketInstance;

import billing.BillingRepository;
import billing.ConsumePurchaseResultKt;
import billing.GetProductDetailsJob;
import billing.NonConsumePurchaseJob;
import billing.RestoreGooglePurchasesKt;
import billing.RestorePurchaseHistoryKt;
import billing.SubscriptionPurchaseJob;

import com.bumptech.glide.e_2;
import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

import kr.co.sysavan.pinkfongid.membership.data.param.ConsumeParams;
import kr.co.sysavan.pinkfongid.membership.data.param.MarketPurchaseParams;
import kr.co.sysavan.pinkfongid.membership.data.param.ProductDetailParams;
import kr.co.sysavan.pinkfongid.membership.data.param.RestoreParams;

public final class GoogleBillingManager implements MarketInstance {

	public final BillingRepository repository;

	public GoogleBillingManager(Context context) {
		Intrinsics.checkNotNullParameter(context, "context");

		// The companion object serves as the monitor, so every manager instance synchronizes on
		// the same lock.
		Object lock = BillingClientLifecycle.Companion;
		// The cast requires the passed context to be the Application itself. Any other Context
		// type throws ClassCastException.
		Application application = (Application)context;
		BillingClientLifecycle dataSource = BillingClientLifecycle.instance;
		// double-checked creation of the shared billing client
		if (dataSource == null) {
			synchronized (lock) {
				// The instance is re-read inside the lock because another thread may have created
				// it between the first check and acquiring the monitor.
				dataSource = BillingClientLifecycle.instance;
				if (dataSource == null) {
					dataSource = new BillingClientLifecycle(application);
					BillingClientLifecycle.instance = dataSource;
					// The observer is added only when the shared client is first created, so it
					// follows the process-wide lifecycle rather than any single screen's.
					ProcessLifecycleOwner.get().getLifecycle().addObserver(dataSource);
				}
			}
		}
		// Each manager gets its own repository, but all repositories wrap the one shared client.
		this.repository = new BillingRepository(dataSource);
	}

	@Override
	public final void restore(RestoreParams params) {
		if (!(params instanceof RestoreParams.Google))
			throw new IllegalArgumentException("Failed requirement.".toString());

		RestoreParams.Google googleParams = (RestoreParams.Google)params;
		BillingRepository repository = this.repository;
		// isFullRestore selects restorePurchaseHistory; otherwise restoreGooglePurchases runs.
		// Exactly one of the two is launched per call.
		if (googleParams.isFullRestore()) {
			e_2.n(repository.getScope(), null, (s, c) -> RestorePurchaseHistoryKt.restorePurchaseHistory(repository, googleParams, (kotlin.coroutines.Continuation) c), 3);
			return;
		}
		e_2.n(repository.getScope(), null, (s, c) -> RestoreGooglePurchasesKt.restoreGooglePurchases(repository, googleParams, (kotlin.coroutines.Continuation) c), 3);
	}

	@Override
	public final void queryProductDetails(ProductDetailParams params) {
		if (!(params instanceof ProductDetailParams.Google))
			throw new IllegalArgumentException("Failed requirement.".toString());

		ProductDetailParams.Google googleParams = (ProductDetailParams.Google)params;
		BillingRepository repository = this.repository;
		// The job is built on the caller's thread and only invoked inside the launched coroutine.
		GetProductDetailsJob job = new GetProductDetailsJob(repository, googleParams);
		e_2.n(repository.getScope(), null, (s, c) -> job.invoke((kotlin.coroutines.Continuation) c), 3);
	}

	@Override
	public final void purchase(MarketPurchaseParams params) {
		if (!(params instanceof MarketPurchaseParams.Google))
			throw new IllegalArgumentException("Failed requirement.".toString());

		MarketPurchaseParams.Google googleParams = (MarketPurchaseParams.Google)params;
		BillingRepository repository = this.repository;
		// Subs and NonConsume are the two handled Google subtypes. Any other Google subtype throws
		// NoWhenBranchMatchedException and launches nothing.
		if (googleParams instanceof MarketPurchaseParams.Google.Subs) {
			MarketPurchaseParams.Google.Subs subs = (MarketPurchaseParams.Google.Subs)googleParams;
			e_2.n(repository.getScope(), null, (s, c) -> new SubscriptionPurchaseJob(repository, subs).invoke((kotlin.coroutines.Continuation) c), 3);
		}
		else if (!(googleParams instanceof MarketPurchaseParams.Google.NonConsume)) {
			throw new NoWhenBranchMatchedException();
		}
		else {
			MarketPurchaseParams.Google.NonConsume nonConsume = (MarketPurchaseParams.Google.NonConsume)googleParams;
			e_2.n(repository.getScope(), null, (s, c) -> new NonConsumePurchaseJob(repository, nonConsume).invoke((kotlin.coroutines.Continuation) c), 3);
		}
	}

	@Override
	public final void consume(ConsumeParams.Google params) {
		BillingRepository repository = this.repository;
		e_2.n(repository.getScope(), null, (s, c) -> ConsumePurchaseResultKt.consumePurchaseResult(repository, params, (kotlin.coroutines.Continuation) c), 3);
	}
}
