/*
 * Opens the membership product screen for a result through an androidx ActivityResultRegistry,
 * acting as a lifecycle observer of some owner. onCreate registers a StartActivityForResult
 * launcher under a fixed key. g later builds the ProductActivity intent and fires it through that
 * launcher. The launcher field is the only state the two share, so the owner's onCreate must have
 * run before g is called. g also depends on the global AppConfig.config already holding an
 * InteractiveConfig.
 */
package kr.co.sysavan.pinkfongid.membership;

import app.callbacks.MultiCallback;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.patcher.PatcherTask;

import app.settings.ConfigHolder;
import app.settings.InteractiveConfig;

import billing.AppConfig;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import kotlin.jvm.internal.Intrinsics;

import kr.co.sysavan.pinkfongid.membership.ui.interactive.ProductActivity;
import kr.co.sysavan.sscore.AppContext;

import kotlin.jvm.functions.Function0;

public final class MembershipActivityResultLauncher$MembershipPage implements DefaultLifecycleObserver {
    public final ActivityResultRegistry registry;
    public final Function0 dispatcher;
    /**
     * Stays null until onCreate runs; g throws an uninitialized-property exception if it is still
     * null.
     */
    public ActivityResultLauncher launcher;

    public MembershipActivityResultLauncher$MembershipPage(ActivityResultRegistry acr) {
        final PatcherTask oneTime = PatcherTask.TASK_6;

        this.registry = acr;
        this.dispatcher = oneTime;
    }

    // Registers the result launcher under the "MembershipPage" key when the owner is created.
    @Override
    public final void onCreate(final LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");

        StartActivityForResult contract = new StartActivityForResult();
        MultiCallback callback = new MultiCallback(10, this);
        // Registering with an owner has to happen before that owner reaches STARTED, so doing it
        // in onCreate meets the registry's rule. The registry also drops this owner-bound
        // registration when the owner is destroyed.
        this.launcher = registry.register("MembershipPage", owner, contract, callback);
    }

    /**
     * The remaining lifecycle callbacks are empty; the launcher is released through its
     * owner-bound registration, not from onDestroy.
     */
    @Override
    public final void onResume(final LifecycleOwner owner) {
    }

    @Override
    public final void onStop(final LifecycleOwner owner) {
    }

    @Override
    public final void onPause(final LifecycleOwner owner) {
    }

    @Override
    public final void onStart(final LifecycleOwner owner) {
    }

    @Override
    public final void onDestroy(final LifecycleOwner owner) {
    }

    /**
     * Launches ProductActivity through the registered launcher, copying in any extras from bundle;
     * a null bundle simply adds no caller extras.
     */
    public final void g(Bundle bundle) {
        Application application = AppContext.getSharedApplication();
        ConfigHolder configHolder = AppConfig.config;
        if (configHolder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("config");
            throw null;
        }
        // Only the InteractiveConfig variant is accepted; any other config type fails with
        // IllegalArgumentException before an intent is built.
        if (!(configHolder.config instanceof InteractiveConfig)) {
            throw new IllegalArgumentException();
        }
        Intent intent = new Intent(application, ProductActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (AppConfig.config == null) {
            Intrinsics.throwUninitializedPropertyAccessException("config");
            throw null;
        }
        // This is set after putExtras, so it overrides the caller's value: a bundle carrying
        // screen_orientation=true still launches with false.
        intent.putExtra("screen_orientation", false);
        ActivityResultLauncher cVar = this.launcher;
        if (cVar != null) {
            cVar.launch(intent);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("launcher");
            throw null;
        }
    }
}
