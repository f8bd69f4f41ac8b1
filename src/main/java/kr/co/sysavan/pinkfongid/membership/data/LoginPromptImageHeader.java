/*
 * Pairs the two images of the login prompt, one for buying and one for logging in, read from JSON
 * keys and exposed as a Banner. Either image may be null; hashing and equality treat a missing
 * image as a value rather than failing.
 */
package kr.co.sysavan.pinkfongid.membership.data;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class LoginPromptImageHeader implements Banner {
    @SerializedName("login_prompt_buy_image")
    private ImageUrl buyImageUrl;

    @SerializedName("login_prompt_image")
    private ImageUrl loginImageUrl;

    public final ImageUrl getBuyImageUrl() {
        return this.buyImageUrl;
    }


    public final ImageUrl getLoginImageUrl() {
        return this.loginImageUrl;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LoginPromptImageHeader)) return false;
        LoginPromptImageHeader that = (LoginPromptImageHeader) other;
        if (!Intrinsics.areEqual(this.buyImageUrl, that.buyImageUrl)) return false;
        if (!Intrinsics.areEqual(this.loginImageUrl, that.loginImageUrl)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // A missing image counts as 0, so a header with both images absent hashes to 0 and equals
        // any other such header.
        int result = this.buyImageUrl == null ? 0 : this.buyImageUrl.hashCode();
        return result * 31 + (this.loginImageUrl != null ? this.loginImageUrl.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "LoginPromptImageHeader(buyImageUrl=" + this.buyImageUrl + ", loginImageUrl=" + this.loginImageUrl + ")";
    }
}
