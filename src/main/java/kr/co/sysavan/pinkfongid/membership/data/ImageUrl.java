/*
 * Carries one image's id and its small, medium and large URL strings, read from JSON keys, and
 * serves as a Banner. Only the id and the medium URL have getters; small and large take part only
 * in equality, hashing and toString.
 */
package kr.co.sysavan.pinkfongid.membership.data;

import com.google.android.gms.internal.measurement.o3_2;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ImageUrl implements Banner {
    @SerializedName("image_id")
    private String imageId;

    @SerializedName("small")
    private String small;

    @SerializedName("medium")
    private String medium;

    @SerializedName("large")
    private String large;

    public final String getImageId() {
        return this.imageId;
    }

    public final String getMedium() {
        return this.medium;
    }

    @Override
    public int hashCode() {
        // imageId and large are dereferenced directly, so both must be non-null for hashCode.
        // small and medium go through the helper call.
        int result = this.imageId.hashCode() * 31;
        result = o3_2.f(this.small, result, 31);
        result = o3_2.f(this.medium, result, 31);
        return this.large.hashCode() + result;
    }

    @Override
    public String toString() {
        return "ImageUrl(imageId=" + this.imageId + ", small=" + this.small + ", medium=" + this.medium + ", large=" + this.large + ')';
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ImageUrl)) return false;

        ImageUrl that = (ImageUrl) other;
        // Every field is compared null-tolerantly, so two images with the same missing fields are
        // still equal.
        if (!Intrinsics.areEqual(this.imageId, that.imageId)) return false;
        if (!Intrinsics.areEqual(this.small, that.small)) return false;
        if (!Intrinsics.areEqual(this.medium, that.medium)) return false;
        if (!Intrinsics.areEqual(this.large, that.large)) return false;
        return true;
    }
}
