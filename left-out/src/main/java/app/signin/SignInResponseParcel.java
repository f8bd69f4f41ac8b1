/*
 * Parcelable sign-in response made of a status code, a ConnectionResult and an AccountResponse.
 * writeToParcel writes them as fields 1, 2 and 3 inside a header begun with id 20293 and closed
 * with the start value beginHeader returned, passing the caller's flags on to both objects.
 * SignInCallbacksStub reads it for transaction code 8.
 */
package app.signin;

import account.AccountResponse;

import android.os.Parcel;
import android.os.Parcelable;

import creators.ParcelCreator;

import writer.ParcelWriter;

public final class SignInResponseParcel extends safeparcel.ParcelableBase {
    public static final Parcelable.Creator<SignInResponseParcel> CREATOR = new ParcelCreator(6);
    public final int statusCode;
    public final connection.ConnectionResult connectionResult;
    public final AccountResponse accountInfo;

    public SignInResponseParcel(int statusCode, connection.ConnectionResult connectionResult, AccountResponse accountInfo) {
        this.statusCode = statusCode;
        this.connectionResult = connectionResult;
        this.accountInfo = accountInfo;
    }

    @Override
    public final void writeToParcel(Parcel destination, int flags) {
        int start = ParcelWriter.beginHeader(destination, 20293);
        ParcelWriter.writeInt(destination, 1, statusCode);
        ParcelWriter.writeParcelable(destination, 2, connectionResult, flags);
        ParcelWriter.writeParcelable(destination, 3, accountInfo, flags);
        ParcelWriter.finishHeader(destination, start);
    }
}
