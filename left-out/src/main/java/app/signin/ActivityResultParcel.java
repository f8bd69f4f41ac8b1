/*
 * Parcelable holding an activity's request code, result code and Intent. writeToParcel writes them
 * as fields 1, 2 and 3 between beginHeader, called with id 20293, and finishHeader, which gets
 * back the start value beginHeader returned. Reading goes through CREATOR, so the field ids here
 * and there must agree.
 */
package app.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import creators.ParcelCreator;

import writer.ParcelWriter;

public final class ActivityResultParcel extends safeparcel.ParcelableBase {
    public static final Parcelable.Creator<ActivityResultParcel> CREATOR = new ParcelCreator(3);
    public final int requestCode;
    public final int resultCode;
    public final Intent data;

    public ActivityResultParcel(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public final void writeToParcel(Parcel destination, int flags) {
        int start = ParcelWriter.beginHeader(destination, 20293);
        ParcelWriter.writeInt(destination, 1, requestCode);
        ParcelWriter.writeInt(destination, 2, resultCode);
        ParcelWriter.writeParcelable(destination, 3, data, flags);
        ParcelWriter.finishHeader(destination, start);
    }
}
