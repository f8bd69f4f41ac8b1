/*
 * Wraps one JSONObject so that equality, hashing and printing all delegate to it.
 */
package app.patcher2;

import org.json.JSONObject;

import x8.s_2;

public final class ListData {

    public final JSONObject jsonData;

    public ListData(JSONObject jsonData) {
        this.jsonData = jsonData;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ListData)) return false;
        ListData that = (ListData) other;
        if (!s_2.c(this.jsonData, that.jsonData)) return false;
        return true;
    }

    public final int hashCode() {
        // Dereferences jsonData directly, so this needs the constructor to have received a
        // non-null object.
        return this.jsonData.hashCode();
    }

    public final String toString() {
        return "ListData(jsonData=" + this.jsonData + ")";
    }
}
