/*
 * Shows a no-title dialog with one image and an OK button. The constructor takes the image
 * resource id and a callback. onCreateView binds the image and the button, gives OK a
 * FragmentClickListener and makes the window background transparent. onViewCreated logs an entry
 * event and, for a positive id, loads the image with Glide. The purchase view model, built with
 * ViewModelExtrasProvider variant 2, supplies the purchased and subscribed values for the log.
 */
package app.membership3;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.k1_2;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import kotlin.Lazy;

import app.auth.PidAuthManager;
import kotlin.Pair;
import clicks.FragmentClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import kotlin.jvm.functions.Function0;
import kr.co.sysavan.ssgamelib.R;
import util.Checks;
import app.weblog.WebLogSender;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class PopupFragment extends DialogFragment {
    public static final int REQUEST_CODE = 0;
    public ImageView popupView;
    public View okButton;
    /**
     * An id of 0 or below skips the Glide load, leaving the image view as the layout defines it.
     */
    public final int imageResId;
    public final Function0 callback;
    public final Lazy viewModel;

    public PopupFragment(int imageResId, Function0 callback) {
        this.imageResId = imageResId;
        this.callback = callback;
        this.viewModel = androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(MembershipPurchaseViewModel.class),
                new k1_2(5, this), new ViewModelExtrasProvider(this, 2), new k1_2(6, this));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Checks.checkNotNullParameter(view, "view");
        // Reading viewModel here resolves it on first use. Both values are the LiveData contents
        // at this moment and can be null if nothing has been set.
        WebLogSender.INSTANCE.logEvent2("click_btn", new Pair("signin", PidAuthManager.authStartTime), new Pair("purchased", ((MembershipPurchaseViewModel) this.viewModel.getValue()).purchasedState.getValue()), new Pair("subscribed", ((MembershipPurchaseViewModel) this.viewModel.getValue()).subscribedState.getValue()), new Pair("btn", "mem_com_pop_ent"));
        if (this.imageResId > 0) {
            FragmentActivity activity = requireActivity();
            // Glide.with(activity) ties this load to the activity's lifecycle rather than to this
            // dialog's.
            RequestManager requestManager = Glide.with(activity);
            // Boxing to Integer makes Glide treat the value as a resource id instead of another
            // model type.
            Integer resId = this.imageResId;
            // A resource id is loaded with Glide's resource signature (app version and night mode),
            // so light and dark themes get separate cache entries.
            RequestBuilder request = (RequestBuilder) ((RequestBuilder) requestManager.load(resId)
                    .placeholder(R.drawable.popup_loading))
                    .error(R.drawable.popup_loading_error);
            ImageView imageView = this.popupView;
            if (imageView == null) {
                Checks.throwUninitializedPropertyAccessException("popupView");
                throw null;
            }
            // into cancels any earlier Glide request on the same view before starting this one.
            request.into(imageView);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Checks.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.fragment_popup_dialog_for_interactive, viewGroup, false);
        View findViewById = inflate.findViewById(R.id.item_info_popup);
        Checks.checkNotNullExpressionValue(findViewById, "findViewById(R.id.item_info_popup)");
        this.popupView = (ImageView) findViewById;
        View findViewById2 = inflate.findViewById(R.id.item_info_ok);
        Checks.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.item_info_ok)");
        this.okButton = findViewById2;
        // The OK click is handled by FragmentClickListener variant 8, which is given this
        // fragment.
        findViewById2.setOnClickListener(new FragmentClickListener(8, this));
        // getDialog can be null when the fragment runs without a dialog, so both the dialog and
        // its window are checked before styling.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Color 0 is fully transparent, so the default dialog background does not show
                // behind the inflated layout.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
        }
        return inflate;
    }
}
