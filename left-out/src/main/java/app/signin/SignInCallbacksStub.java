/*
 * Binder that receives sign-in callback transactions under the descriptor attached in its
 * constructor. onTransact passes every call to dispatchTransaction, which checks the interface
 * token, reads the typed parcels each code carries in the order they were written, and writes a
 * no-exception reply only if no bytes are left unread. Code 8 also casts this object to
 * SignInCallbackHandler and posts the response to that handler, so a subclass of any other type
 * fails there with ClassCastException.
 */
package app.signin;

import android.os.BadParcelableException;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.appcompat.widget.j_2;

import client.SignInCallbackHandler;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import text.Strings;

public abstract class SignInCallbacksStub extends Binder implements SignInCallbacks, IInterface {
    public SignInCallbacksStub() {
        attachInterface(this, "com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled = true;
        // 16777215 is IBinder.LAST_CALL_TRANSACTION: codes up to it must carry this interface's
        // token, or enforceInterface throws. Larger codes are offered to Binder.onTransact first,
        // and if it does not handle one, it falls into the switch below.
        if (code <= 16777215) {
            data.enforceInterface(getInterfaceDescriptor());
        } else if (super.onTransact(code, data, reply, flags)) {
            return true;
        }
        switch (code) {
            case 3: {
                // The connection result is read before the activity result because that is the
                // order the sender writes them; swapping the reads would misread the parcel.
                connection.ConnectionResult connectionResult = (connection.ConnectionResult) reader.ParcelReader.readTyped(data, connection.ConnectionResult.CREATOR);
                ActivityResultParcel activityResult = (ActivityResultParcel) reader.ParcelReader.readTyped(data, ActivityResultParcel.CREATOR);
                break;
            }
            // Codes 4 and 6 carry the same payload, a single Status.
            case 4:
            case 6: {
                Status status = (Status) reader.ParcelReader.readTyped(data, Status.CREATOR);
                break;
            }
            case 7: {
                Status status = (Status) reader.ParcelReader.readTyped(data, Status.CREATOR);
                GoogleSignInAccount account = (GoogleSignInAccount) reader.ParcelReader.readTyped(data, GoogleSignInAccount.CREATOR);
                break;
            }
            case 8: {
                SignInResponseParcel response = (SignInResponseParcel) reader.ParcelReader.readTyped(data, SignInResponseParcel.CREATOR);
                // Code 8 checks for leftover bytes itself because it returns before reaching the
                // shared check at the end.
                int dataAvailable = data.dataAvail();
                if (dataAvailable > 0) {
                    throw new BadParcelableException(Strings.concat("Parcel data not fully consumed, unread size: ", dataAvailable));
                }
                // The response is handed to the handler's thread.
                SignInCallbackHandler stub = (SignInCallbackHandler) this;
                // post only queues the task, so the Binder thread writes the reply below without
                // waiting for the response to be handled.
                j_2 task = new j_2(26, stub, response);
                stub.handler.post(task);
                reply.writeNoException();
                return handled;
            }
            case 9: {
                ScopeListParcel scopeList = (ScopeListParcel) reader.ParcelReader.readTyped(data, ScopeListParcel.CREATOR);
                break;
            }
            default:
                // An unknown code returns false and writes no reply, which leaves the transaction
                // unhandled.
                return false;
        }
        // Leftover bytes mean the payload did not fit the expected layout, so the call fails with
        // BadParcelableException instead of replying.
        int dataAvailable = data.dataAvail();
        if (dataAvailable > 0) {
            throw new BadParcelableException(Strings.concat("Parcel data not fully consumed, unread size: ", dataAvailable));
        }
        reply.writeNoException();
        return handled;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return dispatchTransaction(code, data, reply, flags);
    }
}
