package clicks;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.membership3.PopupFragment;

/**
 * The membership popups' buttons: kind 7 closes the image popup, kind 8 (the plain popup's OK)
 * runs its callback and closes it.
 */
public final class FragmentClickListener implements View.OnClickListener {
    public final int kind;
    public final DialogFragment fragment;

    public FragmentClickListener(int kind, DialogFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 8) {
            ((PopupFragment) fragment).callback.invoke();
        }
        fragment.dismiss();
    }
}
