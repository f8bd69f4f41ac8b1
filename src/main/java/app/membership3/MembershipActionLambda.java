/*
 * Runs one membership-screen action when invoked as a no-argument Kotlin function, and the action
 * number given at construction picks which one. Most actions read a URL string resource and pass
 * it with the host Activity to xi.u. The others show a popup, show an image popup, refresh the
 * view model, or count taps toward a hidden screen. Tap state lives in the fragment's
 * hiddenClickTracker, so it carries over between calls on any instance built for the same
 * fragment.
 */
package app.membership3;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.internal.ads.ln1;
import com.google.android.gms.internal.ads.xi;
import com.google.gson.Gson;

import java.util.List;

import kotlin.jvm.internal.Lambda;
import app.membership2.AccessCheckable;
import app.patcher.PatcherTask;
import kr.co.sysavan.pinkfongid.membership.ui.interactive.ProductActivity;
import kr.co.sysavan.ssgamelib.R;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class MembershipActionLambda extends Lambda implements Function0 {
    public final int action;
    public final MembershipFragment fragment;

    public MembershipActionLambda(MembershipFragment fragment, int action) {
        super(0);
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                this.runAction();
                return Unit.INSTANCE;
            case 1:
                this.runAction();
                return Unit.INSTANCE;
            case 2:
                this.runAction();
                return Unit.INSTANCE;
            case 3:
                this.runAction();
                return Unit.INSTANCE;
            case 4:
                this.runAction();
                return Unit.INSTANCE;
            case 5:
                this.runAction();
                return Unit.INSTANCE;
            case 6:
                this.runAction();
                return Unit.INSTANCE;
            case 7:
                this.runAction();
                return Unit.INSTANCE;
            default:
                this.runAction();
                return Unit.INSTANCE;
        }
    }

    /**
     * Action numbers are: 0 privacy terms, 1 notice, 2 popup, 3 image popup, 4 hidden tap counter,
     * 5 contact, 6 refresh, 7 total service terms. Any other value uses the interactive app terms
     * URL.
     */
    public final void runAction() {
        String url;
        MembershipFragment host = this.fragment;
        Activity activity;
        Context context;
        switch (this.action) {
            case 0:
                url = host.getString(R.string.privacy_tos_url);
                Intrinsics.checkNotNullExpressionValue(url, "getString(R.string.privacy_tos_url)");
                activity = null;
                // getContext() may return null or a context that is not an Activity. In either
                // case xi.u receives null for the activity.
                context = host.getContext();
                if (context instanceof Activity) {
                    activity = (Activity)context;
                }

                xi.u(activity, url);
                break;
            case 1:
                url = host.getString(R.string.pinkfongtv_notice_url);
                Intrinsics.checkNotNullExpressionValue(url, "getString(R.string.pinkfongtv_notice_url)");
                activity = null;
                context = host.getContext();
                if (context instanceof Activity) {
                    activity = (Activity)context;
                }

                xi.u(activity, url);
                break;
            case 2: {
                // The host must be a ProductActivity, or this cast throws ClassCastException.
                FragmentActivity act = (ProductActivity) host.requireActivity();
                // This popup is tagged popup_fragment, the same tag the image popup uses.
                new PopupFragment(0, PatcherTask.TASK_15).show(act.getSupportFragmentManager(), "popup_fragment");
                break;
            }
            case 3: {
                List imageUrls = (List) host.getViewModel().imageUrls.getValue();
                // If the view model has no image list yet, nothing is shown.
                if (imageUrls != null) {
                    FragmentActivity act = (ProductActivity) host.requireActivity();
                    ImagePopupFragment popup = new ImagePopupFragment();
                    Bundle args = new Bundle();
                    // The list is stored as one Gson JSON string under the key imageUrls, for
                    // example ["a","b"] for two URLs.
                    args.putString("imageUrls", (new Gson()).toJson(imageUrls));
                    popup.setArguments(args);
                    popup.show(act.getSupportFragmentManager(), "popup_fragment");
                }

                return;
            }
            case 4: {
                // This code uses the tracker's fields as follows. c is the time of this tap. a is
                // the time of the first tap in the current run, or -1 after a reset. b is the
                // number of taps counted in that run.
                ln1 tracker = host.hiddenClickTracker;
                tracker.getClass();
                tracker.c = System.currentTimeMillis();

                // Each log call is wrapped, so a Throwable from logging goes to
                // com.bumptech.glide.d_2.k and the tap is still counted.
                try {
                    xi.p("Membership").a("[Hidden] Click time " + tracker.c, null);
                } catch (Throwable e) {
                    com.bumptech.glide.d_2.k(e);
                }

                // Hidden access is granted once enough taps land within five seconds of the first one.
                boolean granted = false;
                int count = tracker.b;
                // On the first tap of a run, the count becomes 1 and this tap's time opens the
                // 5000 ms window.
                if (count == 0) {
                    tracker.b = count + 1;
                    tracker.a = tracker.c;

                    try {
                        xi.p("Membership").a("[Hidden] Attempt time " + tracker.a, null);
                    } catch (Throwable e) {
                        com.bumptech.glide.d_2.k(e);
                    }
                } else if (tracker.c - tracker.a > 5000L) {
                    try {
                        xi.p("Membership").a("[Hidden] " + (tracker.c - tracker.a) + " is greater than 5000", null);
                    } catch (Throwable e) {
                        com.bumptech.glide.d_2.k(e);
                    }

                    // A tap more than 5000 ms after the first one ends the run and is not counted
                    // itself; the next tap starts a new run.
                    tracker.a = -1L;
                    tracker.b = 0;
                } else {
                    // Worked count: the first tap sets b to 1, and taps 2 through 10 find count 1
                    // to 9. The eleventh tap within 5000 ms finds count 10 and grants access.
                    tracker.b = count + 1;
                    if (count >= 10) {
                        try {
                            xi.p("Membership").a("[Hidden] try count " + tracker.b + ". access true", null);
                        } catch (Throwable e) {
                            com.bumptech.glide.d_2.k(e);
                        }

                        // The count restarts after a grant, so another eleven fast taps are needed
                        // to grant again.
                        tracker.b = 0;
                        granted = true;
                    } else {
                        try {
                            xi.p("Membership").a("[Hidden] try count " + (tracker.b - 1) + ". access false", null);
                        } catch (Throwable e) {
                            com.bumptech.glide.d_2.k(e);
                        }
                    }
                }

                if (granted) {
                    FragmentActivity hostActivity = host.requireActivity();
                    // The grant only takes effect when the host activity implements
                    // AccessCheckable. Otherwise it is dropped, and the counter has already been
                    // reset.
                    AccessCheckable target = hostActivity instanceof AccessCheckable ? (AccessCheckable) hostActivity : null;
                    if (target != null) {
                        target.showHiddenFragment();
                    }
                }

                return;
            }
            case 5:
                url = host.getString(R.string.pinkfong_contect);
                Intrinsics.checkNotNullExpressionValue(url, "getString(R.string.pinkfong_contect)");
                activity = null;
                context = host.getContext();
                if (context instanceof Activity) {
                    activity = (Activity)context;
                }

                xi.u(activity, url);
                break;
            case 6:
                // Action 6 only calls refresh on the view model and opens nothing.
                host.getViewModel().refresh();
                break;
            case 7:
                url = host.getString(R.string.pinkfong_total_service_tos_url);
                Intrinsics.checkNotNullExpressionValue(url, "getString(R.string.pinkfong_total_service_tos_url)");
                activity = null;
                context = host.getContext();
                if (context instanceof Activity) {
                    activity = (Activity)context;
                }

                xi.u(activity, url);
                break;
            default:
                url = host.getString(R.string.interactive_app_tos_url);
                Intrinsics.checkNotNullExpressionValue(url, "getString(R.string.interactive_app_tos_url)");
                activity = null;
                context = host.getContext();
                if (context instanceof Activity) {
                    activity = (Activity)context;
                }

                xi.u(activity, url);
        }

    }
}
