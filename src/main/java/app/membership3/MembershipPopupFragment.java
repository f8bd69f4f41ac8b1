/*
 * Shows a title-less membership popup with one image and two buttons, backed by a
 * MembershipPurchaseViewModel obtained lazily through createViewModelLazy. The inSubscriptionFlow
 * flag is written into the arguments Bundle, read back in onCreate, and then chooses both the
 * image taken from the view model's image header and the source_action value logged on exposure.
 * onCreateView inflates the layout, binds the three views and attaches click listeners.
 * onViewCreated then logs the exposed_popup event and, when an image URL is found, loads it into
 * popupView with Glide.
 */
package app.membership3;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.k1_2;
import kotlin.Lazy;

import app.auth.PidAuthManager;
import app.weblog.WebLogSender;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import kotlin.Pair;
import kotlin.jvm.internal.Reflection;
import kr.co.sysavan.pinkfongid.membership.data.ImageUrl;
import kr.co.sysavan.pinkfongid.membership.data.LoginPromptImageHeader;

public final class MembershipPopupFragment extends DialogFragment {
    /**
     * Resolved on the first viewModel() call; the three providers passed in the constructor supply
     * its store, creation extras and factory.
     */
    public final Lazy viewModelDelegate;
    /**
     * Not final because onCreate overwrites it from the arguments, which are what survive
     * recreation.
     */
    public boolean inSubscriptionFlow;

    /**
     * These three views are null until onCreateView assigns them.
     */
    public ImageView popupView;
    public View buttonLeft;
    public View buttonRight;

    /** The fragment manager recreates the popup with this one; onCreate reads the flag back. */
    public MembershipPopupFragment() {
        this(false);
    }

    public MembershipPopupFragment(boolean inSubscriptionFlow) {
        this.inSubscriptionFlow = inSubscriptionFlow;
        Bundle arguments = new Bundle();
        arguments.putBoolean("inSubscriptionFlow", inSubscriptionFlow);
        setArguments(arguments);
        // Only builds the Lazy; no ViewModel exists until viewModel() is first called, which here
        // happens in onViewCreated.
        this.viewModelDelegate = androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(
            this,
            Reflection.getOrCreateKotlinClass(MembershipPurchaseViewModel.class),
            new k1_2(7, this),
            new ViewModelExtrasProvider(this, 3),
            new k1_2(8, this)
        );
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        x8.s_2.q(view, "view");

        // Logged each time the view is created; purchased and subscribed carry the "0" or "1"
        // strings set by updateSubscriptionFlags, or null if no page has been applied yet.
        WebLogSender.INSTANCE.logEvent2(
            "exposed_popup",
            new Pair[] {
                new Pair<>("signin", PidAuthManager.authStartTime),
                new Pair<>("purchased", viewModel().productPurchaseState.getValue()),
                new Pair<>("subscribed", viewModel().subscribedState.getValue()),
                new Pair<>("popup", "mem_sig_pop"),
                new Pair<>("source_action", (inSubscriptionFlow ? "in_sub" : "aft_pay"))
            }
        );

        // Stays null if the header, the chosen image or its medium URL is missing, and then Glide
        // is never called.
        String imageUrl = null;
        // The subscription flow shows the login image; after payment the buy image is shown
        // instead.
        if (inSubscriptionFlow) {
            LoginPromptImageHeader loginPromptImageHeader = (LoginPromptImageHeader) viewModel().imageHeaderState.getValue();
            if (loginPromptImageHeader != null) {
                ImageUrl loginImageUrl = loginPromptImageHeader.getLoginImageUrl();
                if (loginImageUrl != null) {
                    imageUrl = loginImageUrl.getMedium();
                }
            }
        } else {
            LoginPromptImageHeader loginPromptImageHeader = (LoginPromptImageHeader) viewModel().imageHeaderState.getValue();
            if (loginPromptImageHeader != null) {
                ImageUrl buyImageUrl = loginPromptImageHeader.getBuyImageUrl();
                if (buyImageUrl != null) {
                    imageUrl = buyImageUrl.getMedium();
                }
            }
        }

        if (imageUrl != null) {
            FragmentActivity activity = requireActivity();
            // Glide is tied to the activity here; the loading drawable shows until the image
            // arrives and the membership benefit drawable replaces it on failure.
            RequestManager requestManager = Glide.with(activity);
            requestManager.getClass();
            RequestBuilder requestBuilder = (RequestBuilder) ((RequestBuilder) requestManager.asDrawable()
                .load(imageUrl)
                .placeholder(kr.co.sysavan.ssgamelib.R.drawable.popup_loading))
                .error(kr.co.sysavan.ssgamelib.R.drawable.popup_benefit_for_membership);
            requestBuilder.into(this.popupView);
        }
    }

    /**
     * Every call goes through the Lazy, so the first call resolves the view model and later calls
     * return that same instance.
     */
    public MembershipPurchaseViewModel viewModel() {
        return (MembershipPurchaseViewModel) viewModelDelegate.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the arguments carry the saved value, so this replaces the false written by
        // the no-argument constructor.
        inSubscriptionFlow = requireArguments().getBoolean("inSubscriptionFlow");
        // Theme 0 keeps the default dialog theme and only drops the title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        x8.s_2.q(inflater, "inflater");
        // attachToRoot is false because the DialogFragment places the returned view in its dialog
        // itself.
        View view = inflater.inflate(kr.co.sysavan.ssgamelib.R.layout.fragment_popup_dialog_double_button_for_interactive, container, false);
        View findViewById = view.findViewById(kr.co.sysavan.ssgamelib.R.id.item_info_popup);
        x8.s_2.p(findViewById, "findViewById(R.id.item_info_popup)");
        popupView = (ImageView) findViewById;
        findViewById = view.findViewById(kr.co.sysavan.ssgamelib.R.id.item_info_button_1);
        x8.s_2.p(findViewById, "findViewById(R.id.item_info_button_1)");
        buttonLeft = findViewById;
        findViewById = view.findViewById(kr.co.sysavan.ssgamelib.R.id.item_info_button_2);
        x8.s_2.p(findViewById, "findViewById(R.id.item_info_button_2)");
        buttonRight = findViewById;
        View leftButton = buttonLeft;
        if (leftButton == null) {
            x8.s_2.X("buttonLeft");
            throw null;
        }
        // The same listener class serves both buttons; 0 marks the left one and 1 the right.
        leftButton.setOnClickListener(new PopupClickListener(this, 0));

        View rightButton = buttonRight;
        if (rightButton == null) {
            x8.s_2.X("buttonRight");
            throw null;
        }
        rightButton.setOnClickListener(new PopupClickListener(this, 1));

        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Color 0 is fully transparent, so only the layout's own drawing shows instead of
                // the default dialog frame.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
        }
        return view;
    }

    public static final int DEFAULT_VALUE = 0;
}
