/*
 * Drag-helper callback that lets the user drag a BottomSheetBehavior's view vertically and picks
 * the state it settles into. The helper asks tryCaptureView whether a touch may start a drag. It
 * then passes each new top through clampVertical and reports it to onViewPositionChanged, and
 * finally calls onViewReleased. onViewReleased picks state 3, 4, 5 or 6 from fling velocity and
 * position, then hands it to F. The thresholds come from the sheet's fields (x(), B, C, E, Q), so
 * this class keeps no state of its own.
 */
package app.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.Reference;

import app.drag.DragCallback;

public final class SheetDragCallback extends DragCallback {
    public final BottomSheetBehavior sheet;

    public SheetDragCallback(BottomSheetBehavior behavior) {
        this.sheet = behavior;
    }

    @Override
    public final void onDragStateChanged(int newState) {
        if (newState == 1) {
            BottomSheetBehavior bottomSheet = this.sheet;
            if (bottomSheet.I) {
                bottomSheet.D(1);
            }
        }
    }

    @Override
    public final void onViewPositionChanged(View view, int left, int top) {
        this.sheet.u(top);
    }

    @Override
    public final void onViewReleased(View view, float xvel, float yvel) {
        BottomSheetBehavior bottomSheet = this.sheet;
        int state;
        // NaN or non-negative yvel goes down this branch; negative yvel (an upward fling) goes to
        // the final branches.
        if (!(yvel < 0.0f)) {
            // Hide handling applies only when G is set and E(view, yvel) agrees.
            if (bottomSheet.G && bottomSheet.E(view, yvel)) {
                // This holds unless the release is a mostly vertical downward fling faster than
                // 500, which goes straight to state 5.
                if (!(Math.abs(xvel) < Math.abs(yvel)) || !(yvel > 500.0f)) {
                    int top = view.getTop();
                    int hiddenTop = bottomSheet.Q;
                    // Compares top with the midpoint of x() and Q. For example, with x()=0 and
                    // Q=1000, top 400 is at or above 500 and stays shown, while top 600 gives
                    // state 5.
                    if (top <= (bottomSheet.x() + hiddenTop) / 2) {
                        if (bottomSheet.b || Math.abs(view.getTop() - bottomSheet.x()) < Math.abs(view.getTop() - bottomSheet.C)) {
                            state = 3;
                        } else {
                            state = 6;
                        }
                    } else {
                        state = 5;
                    }
                } else {
                    state = 5;
                }
            } else if (yvel != 0.0f && !(Math.abs(xvel) > Math.abs(yvel))) {
                int top = view.getTop();
                if (!bottomSheet.b && Math.abs(top - bottomSheet.C) < Math.abs(top - bottomSheet.E)) {
                    state = 6;
                } else {
                    state = 4;
                }
            } else {
                // Zero vertical velocity or a mostly horizontal release settles by position alone.
                int top = view.getTop();
                if (bottomSheet.b) {
                    if (Math.abs(top - bottomSheet.B) < Math.abs(top - bottomSheet.E)) {
                        state = 3;
                    } else {
                        state = 4;
                    }
                } else {
                    int halfExpanded = bottomSheet.C;
                    if (top < halfExpanded) {
                        // This compares top itself, not a distance to x(), against the distance to
                        // E. For example, with top 100 and E 800, 100 < 700 gives state 3.
                        if (top < Math.abs(top - bottomSheet.E)) {
                            state = 3;
                        } else {
                            state = 6;
                        }
                    } else if (Math.abs(top - halfExpanded) < Math.abs(top - bottomSheet.E)) {
                        state = 6;
                    } else {
                        state = 4;
                    }
                }
            }
        } else if (!bottomSheet.b) {
            // Upward fling with b clear: a view still below C stops at 6, and one at or above C
            // goes to 3. With b set, any upward fling gives 3.
            int top = view.getTop();
            System.currentTimeMillis();
            if (top > bottomSheet.C) {
                state = 6;
            } else {
                state = 3;
            }
        } else {
            state = 3;
        }
        bottomSheet.getClass();
        bottomSheet.F(state, view, true);
    }

    @Override
    public final boolean tryCaptureView(View view, int pointerId) {
        BottomSheetBehavior bottomSheet = this.sheet;
        int state = bottomSheet.J;
        // Once J is 1 no new capture starts, and none starts while X is set either.
        if (state == 1) {
            return false;
        }
        if (bottomSheet.X) {
            return false;
        }
        // At state 3, if the pointer matches V and the view held in S can still scroll up, that
        // view keeps the gesture, so the sheet is not captured.
        if (state == 3 && bottomSheet.V == pointerId) {
            Reference reference = bottomSheet.S;
            View view2 = reference != null ? (View) reference.get() : null;
            if (view2 != null && view2.canScrollVertically(-1)) {
                return false;
            }
        }
        System.currentTimeMillis();
        Reference reference = bottomSheet.R;
        // Only the view held in R can be captured; a null or cleared reference refuses every
        // capture.
        return reference != null && reference.get() == view;
    }

    @Override
    public final int clampHorizontal(View view, int left) {
        // Always returns the current left, so drags never move the view sideways.
        return view.getLeft();
    }

    @Override
    public final int clampVertical(View view, int top) {
        BottomSheetBehavior bottomSheet = this.sheet;
        // The bound passed is Q when G is set and E otherwise, the same choice
        // getVerticalDragRange makes.
        return com.bumptech.glide.c_2.e(top, bottomSheet.x(), bottomSheet.G ? bottomSheet.Q : bottomSheet.E);
    }

    @Override
    public final int getVerticalDragRange() {
        BottomSheetBehavior bottomSheet = this.sheet;
        if (bottomSheet.G) {
            return bottomSheet.Q;
        }
        return bottomSheet.E;
    }
}
