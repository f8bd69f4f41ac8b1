/*
 * Parcelable saved state that records five values of a BottomSheetBehavior on top of a nested
 * super state. The snapshot constructor copies them from the behavior. writeToParcel writes the
 * super state, then state, expandedOffset and three flags as ints, and the Parcel constructor
 * reads them back in that same order, so the two must change together.
 */
package app.sheet;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import androidx.appcompat.widget.h3_2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.state.NestedSavedState;

public final class SheetSavedState extends NestedSavedState {
    public static final Parcelable.Creator<SheetSavedState> CREATOR = new h3_2(6);
    public final int state;
    public final int expandedOffset;
    public final boolean fitToContents;
    public final boolean hideable;
    public final boolean skipCollapsed;

    public SheetSavedState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
        this.state = parcel.readInt();
        this.expandedOffset = parcel.readInt();
        // Only 1 reads as true; any other int restores false.
        this.fitToContents = parcel.readInt() == 1;
        this.hideable = parcel.readInt() == 1;
        this.skipCollapsed = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.superState, flags);
        parcel.writeInt(this.state);
        parcel.writeInt(this.expandedOffset);
        // Booleans are stored as 1 or 0 to match the == 1 checks on read.
        parcel.writeInt(this.fitToContents ? 1 : 0);
        parcel.writeInt(this.hideable ? 1 : 0);
        parcel.writeInt(this.skipCollapsed ? 1 : 0);
    }

    /**
     * Copies J, d, b, G and H from the behavior into the five saved fields.
     */
    public SheetSavedState(AbsSavedState todo, BottomSheetBehavior behavior) {
        super(todo);
        this.state = behavior.J;
        this.expandedOffset = behavior.d;
        this.fitToContents = behavior.b;
        this.hideable = behavior.G;
        this.skipCollapsed = behavior.H;
    }
}
