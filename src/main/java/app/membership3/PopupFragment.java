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
import androidx.lifecycle.ViewModelLazy;

import app.auth.PidAuthManager;
import kotlin.Pair;
import clicks.FragmentClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import kotlin.jvm.functions.Function0;
import keys.Key;
import kr.co.sysavan.ssgamelib.R;
import options.RequestOptions;
import signature.ObjectKey;
import signature.ResourceSignature;
import signature.VersionSignature;
import support.Reflect;
import util.Checks;
import app.weblog.WebLogSender;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Popup that shows one drawable resource and an OK button. The callback passed in at construction
 * is kept in a field.
 */
public final class PopupFragment extends DialogFragment {
    public static final int REQUEST_CODE = 0;
    public ImageView popupView;
    public View okButton;
    public final int imageResId;
    public final Function0 callback;
    public final ViewModelLazy viewModel;

    public PopupFragment(int imageResId, Function0 callback) {
        this.imageResId = imageResId;
        this.callback = callback;
        this.viewModel = com.bumptech.glide.c_2.l(this, Reflect.kotlinClass(MembershipPurchaseViewModel.class),
                new k1_2(5, this), new ViewModelExtrasProvider(this, 2), new k1_2(6, this));
    }

    @Override
    public final void D(View view) {
        Checks.checkNotNullParameter(view, "view");
        WebLogSender.INSTANCE.logEvent2("click_btn", new Pair("signin", PidAuthManager.authStartTime), new Pair("purchased", ((MembershipPurchaseViewModel) this.viewModel.getValue()).purchasedState.d()), new Pair("subscribed", ((MembershipPurchaseViewModel) this.viewModel.getValue()).subscribedState.d()), new Pair("btn", "mem_com_pop_ent"));
        // An imageResId of zero or less skips the image load and leaves the view as inflated.
        if (this.imageResId > 0) {
            FragmentActivity activity = G();
            RequestManager requestManager = Glide.c(activity).c(activity);
            Integer resId = this.imageResId;
            requestManager.getClass();
            RequestBuilder builder = new RequestBuilder(requestManager.F, requestManager, Drawable.class, requestManager.G);
            RequestBuilder loadBuilder = builder.C(resId);
            ConcurrentHashMap signatureKeys = VersionSignature.keys;
            Context context = builder.f0;
            String packageName = context.getPackageName();
            ConcurrentHashMap keysByPackage = VersionSignature.keys;
            // Signature keyed on the installed app version, cached per package
            Key key = (Key) keysByPackage.get(packageName);
            // Built only the first time for a package. putIfAbsent makes concurrent callers all
            // use whichever key was stored first.
            if (key == null) {
                PackageInfo packageInfo;
                try {
                    packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
                    packageInfo = null;
                }
                // If package info cannot be read, a random UUID stands in for the version. Because
                // it is cached, it stays the same for as long as the map holds it.
                String version = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
                key = new ObjectKey(version);
                Key existingKey = (Key) keysByPackage.putIfAbsent(packageName, key);
                if (existingKey != null) {
                    key = existingKey;
                }
            }
            // 0x30 keeps only the night-mode bits of uiMode, so light and dark themes get separate
            // cache entries. For example, uiMode 0x21 gives 0x20.
            int nightMode = context.getResources().getConfiguration().uiMode & 0x30;
            ResourceSignature resourceSignature = new ResourceSignature(nightMode, key);
            RequestBuilder request = (RequestBuilder) ((RequestBuilder) loadBuilder.x((RequestOptions) new RequestOptions()
                    .signature(resourceSignature)).m(R.drawable.popup_loading))
                    .g(R.drawable.popup_loading_error);
            ImageView imageView = this.popupView;
            if (imageView == null) {
                Checks.throwUninitializedPropertyAccessException("popupView");
                throw null;
            }
            request.A(imageView);
        }
    }

    @Override
    public final void t(Bundle bundle) {
        super.t(bundle);
        P();
    }

    @Override
    public final View u(LayoutInflater inflater, ViewGroup viewGroup) {
        Checks.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.fragment_popup_dialog_for_interactive, viewGroup, false);
        View findViewById = inflate.findViewById(R.id.item_info_popup);
        Checks.checkNotNullExpressionValue(findViewById, "findViewById(R.id.item_info_popup)");
        this.popupView = (ImageView) findViewById;
        View findViewById2 = inflate.findViewById(R.id.item_info_ok);
        Checks.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.item_info_ok)");
        this.okButton = findViewById2;
        findViewById2.setOnClickListener(new FragmentClickListener(8, this));
        // ColorDrawable(0) is fully transparent. It is applied only when a dialog and its window
        // exist.
        Dialog dialog = this.K0;
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
        }
        return inflate;
    }
}
