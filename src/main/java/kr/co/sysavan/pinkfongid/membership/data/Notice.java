/*
 * Holds one notice read from JSON: a numeric id and sequence plus title, description, last-update
 * and status strings. Only id, title and description have getters. The update date, status and
 * sequence are visible only through equality, hashing and toString.
 */
package kr.co.sysavan.pinkfongid.membership.data;

import com.google.android.gms.internal.measurement.o3_2;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class Notice {
    public static final Companion Companion = new Companion();

    /**
     * An int, so a notice whose JSON lacks id reads as 0.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    /**
     * Kept as the raw string from JSON; no date parsing happens here.
     */
    @SerializedName("latest_update_date")
    private String latestUpdate;

    @SerializedName("status")
    private String status;

    @SerializedName("seq")
    private int sequence;

    public static final class Companion {
    }

    public final String getDescription() {
        return this.description;
    }

    public final int getId() {
        return this.id;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public int hashCode() {
        // id is a primitive, so hashing starts without a null check: id 1 starts at 31. The
        // strings are then folded in, and sequence is added last with no further multiply.
        int result = this.id * 31;
        result = o3_2.f(this.title, result, 31);
        result = o3_2.f(this.description, result, 31);
        result = o3_2.f(this.latestUpdate, result, 31);
        result = o3_2.f(this.status, result, 31);
        return result + this.sequence;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Notice)) return false;

        Notice that = (Notice) other;
        // Primitive fields use != while strings use null-tolerant comparison; all six must match.
        if (this.id != that.id) return false;
        if (!Intrinsics.areEqual(this.title, that.title)) return false;
        if (!Intrinsics.areEqual(this.description, that.description)) return false;
        if (!Intrinsics.areEqual(this.latestUpdate, that.latestUpdate)) return false;
        if (!Intrinsics.areEqual(this.status, that.status)) return false;
        if (this.sequence != that.sequence) return false;
        return true;
    }

    @Override
    public String toString() {
        return "Notice(id=" + this.id + ", title=" + this.title + ", description=" + this.description + ", latestUpdate=" + this.latestUpdate + ", status=" + this.status + ", sequence=" + this.sequence + ')';
    }
}
