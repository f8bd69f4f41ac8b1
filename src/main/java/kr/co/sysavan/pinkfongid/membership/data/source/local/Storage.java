package kr.co.sysavan.pinkfongid.membership.data.source.local;

/**
 * Key/value store of the membership caches (PreferenceStorage).
 */
public interface Storage {
    String getString(String key);

    /** A null value removes the key. */
    void putString2(String key, String value);

    boolean isPreLiveMode();

    void setPreLiveMode(boolean isPreLiveMode);

    long getOfflineExpiresDate();

    void setOfflineExpiresDate(long date);
}
