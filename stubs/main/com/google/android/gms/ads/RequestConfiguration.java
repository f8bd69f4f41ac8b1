/* Stands in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here); only the members the app calls. */
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Child-directed and under-age tags, content rating, test devices, for every request. */
public final class RequestConfiguration {
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED = -1;
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE = 0;
    public static final int TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE = 1;
    public static final int TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED = -1;
    public static final int TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE = 0;
    public static final int TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE = 1;
    private static final List<String> RATINGS = Arrays.asList("G", "PG", "T", "MA");

    private final int childDirected;
    private final int underAge;
    private final String maxAdContentRating;
    private final List<String> testDeviceIds;

    private RequestConfiguration(int childDirected, int underAge, String rating, List<String> ids) {
        this.childDirected = childDirected;
        this.underAge = underAge;
        this.maxAdContentRating = rating;
        this.testDeviceIds = ids;
    }

    public int getTagForChildDirectedTreatment() {
        return childDirected;
    }

    public int getTagForUnderAgeOfConsent() {
        return underAge;
    }

    public String getMaxAdContentRating() {
        return maxAdContentRating == null ? "" : maxAdContentRating;
    }

    public List<String> getTestDeviceIds() {
        return new ArrayList<>(testDeviceIds);
    }

    public Builder toBuilder() {
        return new Builder().setTagForChildDirectedTreatment(childDirected).setTagForUnderAgeOfConsent(underAge)
                .setMaxAdContentRating(maxAdContentRating).setTestDeviceIds(testDeviceIds);
    }

    public static final class Builder {
        private int childDirected = TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED;
        private int underAge = TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED;
        private String rating;
        private final List<String> ids = new ArrayList<>();

        /** -1, 0 or 1; another value is ignored. */
        public Builder setTagForChildDirectedTreatment(int tag) {
            if (tag >= -1 && tag <= 1) {
                childDirected = tag;
            }
            return this;
        }

        /** -1, 0 or 1; another value is ignored. */
        public Builder setTagForUnderAgeOfConsent(int tag) {
            if (tag >= -1 && tag <= 1) {
                underAge = tag;
            }
            return this;
        }

        /** G, PG, T or MA; null or "" clears it; another value is ignored. */
        public Builder setMaxAdContentRating(String rating) {
            if (rating == null || rating.isEmpty()) {
                this.rating = null;
            } else if (RATINGS.contains(rating)) {
                this.rating = rating;
            }
            return this;
        }

        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            ids.clear();
            if (testDeviceIds != null) {
                ids.addAll(testDeviceIds);
            }
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(childDirected, underAge, rating, new ArrayList<>(ids));
        }
    }
}
