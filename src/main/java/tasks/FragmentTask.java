package tasks;

import androidx.viewpager2.widget.ViewPager2;

import app.membership3.ImagePopupFragment;

/** The image popup's auto-slide (kind 2): the next image, after the last the first, every 5 s. */
public final class FragmentTask implements Runnable {
    public final int kind;
    public final ImagePopupFragment fragment;

    public FragmentTask(int kind, ImagePopupFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ViewPager2 pager = fragment.viewPager;
        int count = fragment.imageUrls.size();
        if (pager == null || count == 0) {
            return;
        }
        pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
    }
}
