/*
 * Immutable snapshot of the signed-in user, published on authStateFlow, with value equality over
 * all three fields.
 */
package app.auth;

import kotlin.jvm.internal.Intrinsics;

public final class UserState {
    public final boolean isAuthorized;
    public final String userEmail;
    public final long userID;

    public UserState(long userID, String userEmail, boolean isAuthorized) {
        // A null email throws NullPointerException here, so userEmail is never null afterwards.
        Intrinsics.checkNotNullParameter(userEmail, "userEmail");
        this.isAuthorized = isAuthorized;
        this.userID = userID;
        this.userEmail = userEmail;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserState)) {
            return false;
        }
        UserState userState = (UserState) obj;
        if (this.isAuthorized != userState.isAuthorized) {
            return false;
        }
        if (this.userID != userState.userID) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userEmail, userState.userEmail)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int authorized = this.isAuthorized ? 1 : 0;
        // result is 31 when authorized and 0 otherwise. For example, authorized with id 5 and
        // email "e" gives (31+5)*31 + 101 = 1217.
        int result = (authorized != 0 ? 1 : authorized) * 31;
        long userID = this.userID;
        // The long id is folded as id ^ (id >>> 32), the same as Long.hashCode, so states that are
        // equal always hash equal.
        return this.userEmail.hashCode() + ((result + ((int) (userID ^ (userID >>> 32)))) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("UserState(isAuthorized=");
        sb.append(this.isAuthorized);
        sb.append(", userID=");
        sb.append(this.userID);
        sb.append(", userEmail=");
        return sb.append(this.userEmail).append(')').toString();
    }
}
