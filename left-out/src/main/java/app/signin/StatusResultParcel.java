/*
 * Parcelable pairing a status code with an AccountRequest payload. writeToParcel writes the code
 * as field 1 and the payload, with the caller's flags, as field 2, between beginHeader with id
 * 20293 and finishHeader with the start value it returned; reading goes back through CREATOR.
 */
package app.signin;

import account.AccountRequest;

import android.os.Parcel;
import android.os.Parcelable;

import creators.ParcelCreator;

import writer.ParcelWriter;

public final class StatusResultParcel extends safeparcel.ParcelableBase {
    public static final Parcelable.Creator<StatusResultParcel> CREATOR = new ParcelCreator(5);
    public final int statusCode;
    public final AccountRequest payload;

    public StatusResultParcel(int statusCode, AccountRequest payload) {
        this.statusCode = statusCode;
        this.payload = payload;
    }

    @Override
    public final void writeToParcel(Parcel destination, int flags) {
        int start = ParcelWriter.beginHeader(destination, 20293);
        ParcelWriter.writeInt(destination, 1, statusCode);
        ParcelWriter.writeParcelable(destination, 2, payload, flags);
        ParcelWriter.finishHeader(destination, start);
    }
}
