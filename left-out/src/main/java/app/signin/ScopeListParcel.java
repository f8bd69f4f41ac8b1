/*
 * Parcelable pairing an account name with a list of scopes. writeToParcel writes the list as field
 * 1 and the name as field 2, inside a header begun with id 20293 and closed with the start value
 * it returned. The constructor takes the name first, the reverse of the field order.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import creators.ParcelCreator;

import java.util.ArrayList;
import java.util.List;

import writer.ParcelWriter;

public final class ScopeListParcel extends safeparcel.ParcelableBase {
    public static final Parcelable.Creator<ScopeListParcel> CREATOR = new ParcelCreator(4);
    public final List scopes;
    public final String accountName;

    public ScopeListParcel(String accountName, ArrayList scopes) {
        this.scopes = scopes;
        this.accountName = accountName;
    }

    @Override
    public final void writeToParcel(Parcel destination, int flags) {
        int start = ParcelWriter.beginHeader(destination, 20293);
        ParcelWriter.writeList(destination, 1, scopes);
        ParcelWriter.writeString(destination, 2, accountName);
        ParcelWriter.finishHeader(destination, start);
    }
}
