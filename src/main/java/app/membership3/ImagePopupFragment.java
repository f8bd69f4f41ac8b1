/*
 * Shows a dialog that pages through images decoded from the "imageUrls" JSON argument. onCreate
 * decodes the list and builds the adapter. onCreateView binds the pager, the indicator row and the
 * close button. onViewCreated logs an entry event, adds indicator dots, registers the page
 * callback and posts a five-second auto-slide task. onStart attaches the adapter to the pager. The
 * purchase view model is resolved lazily with the host activity's creation extras and supplies the
 * purchased and subscribed values for the log.
 */
package app.membership3;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.k1_2;
import androidx.fragment.app.DialogFragment;
import kotlin.Lazy;
import androidx.viewpager2.widget.ViewPager2;

import app.auth.PidAuthManager;
import app.membership2.ItemAdapter;
import kotlin.Pair;
import clicks.FragmentClickListener;
import com.google.gson.Gson;
import kr.co.sysavan.pinkfongid.membership.data.ImageUrl;
import kr.co.sysavan.ssgamelib.R;
import pager.PageChangeCallback;
import com.google.gson.reflect.TypeToken;
import tasks.FragmentTask;
import util.Checks;
import views.ViewUtils;
import app.weblog.WebLogSender;

import java.util.LinkedHashSet;
import java.util.List;

public final class ImagePopupFragment extends DialogFragment {
    public static final int REQUEST_CODE = 0;
    public ViewPager2 viewPager;
    public LinearLayout indicatorArea;
    public ImageView closeButton;
    public ItemAdapter imageSliderAdapter;
    /**
     * Filled in onCreate. onViewCreated throws if it is still null, so the fragment must be
     * created with arguments before its view exists.
     */
    public List imageUrls;
    /**
     * Resolved on the first getViewModel call. The arguments fill createViewModelLazy's store,
     * extras and factory slots, and the extras come from ViewModelExtrasProvider variant 1.
     */
    public final Lazy viewModel = androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy(this, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(MembershipPurchaseViewModel.class),
            new k1_2(3, this), new ViewModelExtrasProvider(this, 1), new k1_2(4, this));
    /**
     * Posted on the root view with a 5000 ms delay in onViewCreated.
     */
    public final FragmentTask autoSlideRunnable = new FragmentTask(2, this);
    public final LinkedHashSet seenItems = new LinkedHashSet<>();

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Checks.checkNotNullParameter(view, "view");
        // Logs the popup entry with the sign-in time and the view model's current purchased and
        // subscribed values. LiveData.getValue gives null if either has not been set yet.
        WebLogSender.INSTANCE.logEvent2("click_btn", new Pair("signin", PidAuthManager.authStartTime), new Pair("purchased", getViewModel().purchasedState.getValue()), new Pair("subscribed", getViewModel().subscribedState.getValue()), new Pair("btn", "mem_itr_pop_ent"));
        ImageView imageView = this.closeButton;
        if (imageView == null) {
            Checks.throwUninitializedPropertyAccessException("closeBtn");
            throw null;
        }
        imageView.setOnClickListener(new FragmentClickListener(7, this));
        List list = this.imageUrls;
        if (list == null) {
            Checks.throwUninitializedPropertyAccessException("imageUrls");
            throw null;
        }
        // An empty list closes the dialog at once, before any dots, page callback or auto-slide
        // task are set up.
        if (list.isEmpty()) {
            dismiss();
            return;
        }
        List list2 = this.imageUrls;
        if (list2 == null) {
            Checks.throwUninitializedPropertyAccessException("imageUrls");
            throw null;
        }
        // One indicator dot per image
        for (ImageUrl imageUrl : (List<ImageUrl>) list2) {
            LinearLayout linearLayout = this.indicatorArea;
            if (linearLayout == null) {
                Checks.throwUninitializedPropertyAccessException("indicatorArea");
                throw null;
            }
            Context contextH = getContext();
            ImageView imageView2 = new ImageView(contextH);
            // -2 is WRAP_CONTENT for width and height. Both margins are 6 dp turned into pixels,
            // so density 3.0 gives (int) 18.0 = 18 px on each side, and density 1.5 gives 9 px.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            float f = imageView2.getResources().getDisplayMetrics().density;
            layoutParams.setMarginStart((int) (6 * f));
            layoutParams.setMarginEnd((int) (f * 6));
            imageView2.setLayoutParams(layoutParams);
            // Every dot is created with the same "on" drawable.
            imageView2.setImageResource(R.drawable.detail_image_indicator_on);
            linearLayout.addView(imageView2);
        }
        ViewPager2 viewPager2 = this.viewPager;
        if (viewPager2 == null) {
            Checks.throwUninitializedPropertyAccessException("viewPager");
            throw null;
        }
        // The callback is given this fragment and the same root view that the auto-slide task is
        // posted on.
        PageChangeCallback pageChangeCallback = new PageChangeCallback(this, view);
        viewPager2.registerOnPageChangeCallback(pageChangeCallback);
        FragmentTask runnable = this.autoSlideRunnable;
        // Removing first ensures that a new view creation leaves only one pending post of the task
        // rather than stacking a second one.
        view.removeCallbacks(runnable);
        view.postDelayed(runnable, 5000L);
    }

    /**
     * Every call reads the same Lazy, so the view model is built on first use (the log in
     * onViewCreated) and reused after that.
     */
    public final MembershipPurchaseViewModel getViewModel() {
        return (MembershipPurchaseViewModel) this.viewModel.getValue();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Drops the title bar. Theme 0 lets DialogFragment choose the default theme for that
        // style.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // ImageUrlListType carries List<? extends ImageUrl>, so Gson builds ImageUrl elements
        // rather than generic maps.
        TypeToken typeToken = new ImageUrlListType();
        Gson gson = new Gson();
        Bundle bundle2 = getArguments();
        if (bundle2 == null) {
            throw new IllegalStateException("Fragment " + this + " does not have any arguments.");
        }
        // If the "imageUrls" string is missing, fromJson returns null and the next check rejects
        // it. Valid JSON such as "[]" gives an empty list, which onViewCreated dismisses.
        Object objB = gson.fromJson(bundle2.getString("imageUrls"), typeToken.getType());
        Checks.checkNotNullExpressionValue(objB, "Gson().fromJson(requireA…_KEY_IMAGEURL), itemType)");
        List list = (List) objB;
        this.imageUrls = list;
        // The same list backs both the adapter and the indicator loop, so the number of dots
        // equals the number of pages.
        this.imageSliderAdapter = new ItemAdapter(list, this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Checks.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the dialog fragment adds the returned view itself.
        View inflate = inflater.inflate(R.layout.fragment_popup_dialog_membership_details, viewGroup, false);
        View findViewById = inflate.findViewById(R.id.viewpager);
        Checks.checkNotNullExpressionValue(findViewById, "findViewById(R.id.viewpager)");
        this.viewPager = (ViewPager2) findViewById;
        View findViewById2 = inflate.findViewById(R.id.indicator_area);
        Checks.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.indicator_area)");
        this.indicatorArea = (LinearLayout) findViewById2;
        View findViewById3 = inflate.findViewById(R.id.close_btn);
        Checks.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.close_btn)");
        ImageView imageView = (ImageView) findViewById3;
        this.closeButton = imageView;
        // Widens the close button's hit area by 20 through ViewUtils, without changing its drawn
        // size.
        ViewUtils.expandTouchArea(imageView, 20);
        return inflate;
    }

    @Override
    public final void onStart() {
        super.onStart();
        ViewPager2 viewPager2 = this.viewPager;
        if (viewPager2 == null) {
            Checks.throwUninitializedPropertyAccessException("viewPager");
            throw null;
        }
        ItemAdapter itemAdapter = this.imageSliderAdapter;
        if (itemAdapter == null) {
            Checks.throwUninitializedPropertyAccessException("imageSliderAdapter");
            throw null;
        }
        // The adapter is built once in onCreate but set on the pager at every start, which is
        // after onViewCreated has registered the page callback.
        viewPager2.setAdapter(itemAdapter);
    }
}
