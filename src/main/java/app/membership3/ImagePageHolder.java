/*
 * Holds one page of an image pager. The item view is an ImageView, kept together with the fragment
 * that LoadImageCoroutine passes to Glide.with.
 */
package app.membership3;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import util.Checks;

public final class ImagePageHolder extends ViewHolder {
    /**
     * Kept as View, so LoadImageCoroutine casts it back to ImageView before loading into it.
     */
    public final View imageView;
    public final Fragment fragment;

    public ImagePageHolder(ImageView imageView, Fragment fragment) {
        super(imageView);
        Checks.checkNotNullParameter(fragment, "fragment");
        this.imageView = imageView;
        this.fragment = fragment;
    }
}
