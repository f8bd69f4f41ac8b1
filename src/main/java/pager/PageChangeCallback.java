package pager;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import app.membership3.ImagePopupFragment;
import kr.co.sysavan.ssgamelib.R;

/**
 * The image popup's page changes: the dot of the page shown is on, the others off, and the
 * auto-slide starts its 5 s again from this page.
 */
public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final ImagePopupFragment fragment;
    public final View root;

    public PageChangeCallback(ImagePopupFragment fragment, View root) {
        this.fragment = fragment;
        this.root = root;
    }

    @Override
    public final void onPageSelected(int position) {
        LinearLayout dots = fragment.indicatorArea;
        for (int i = 0; i < dots.getChildCount(); i++) {
            ((ImageView) dots.getChildAt(i)).setImageResource(i == position ? R.drawable.detail_image_indicator_on : R.drawable.detail_image_indicator_off);
        }
        root.removeCallbacks(fragment.autoSlideRunnable);
        root.postDelayed(fragment.autoSlideRunnable, 5000L);
    }
}
