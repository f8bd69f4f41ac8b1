/*
 * Forwards each frame's animated float to one of three targets, picked by the kind given at
 * construction. Kind 0 feeds a BottomSheetBehavior's background, kind 1 sets an icon's alpha, and
 * any other kind goes to a TextInputLayout. Each branch casts target without checking it, so the
 * caller must pair every kind with the matching target type.
 */
package app.sheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import app.core.ShapeBackground;

import app.textfield.IconAlphaHolder;

public final class SheetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public SheetAnimatorListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                // The animator must produce Float values; an int animator would fail this cast.
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                ShapeBackground background = ((BottomSheetBehavior) target).h;
                // When the background is null the frame is skipped instead of failing.
                if (background != null) {
                    background.setInterpolation(floatValue);
                }
                return;
            }
            case 1: {
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                ((IconAlphaHolder) target).iconView.setAlpha(floatValue);
                return;
            }
            // Every kind other than 0 and 1 lands here, so target must then be a TextInputLayout.
            default:
                ((TextInputLayout) target).h1.l(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
        }
    }
}
