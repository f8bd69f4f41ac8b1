package entries;

import net.openid.appauth.browser.BrowserDescriptor;
import net.openid.appauth.browser.VersionedBrowserMatcher;

/**
 * The browsers the PID login prefers, each an AppAuth VersionedBrowserMatcher (PatcherTask 13 tries
 * FIRST, THIRD, SECOND): Chrome as a custom tab, Chrome as a plain browser, Samsung Internet as a
 * custom tab.
 */
public enum EntryKind {
    FIRST(VersionedBrowserMatcher.CHROME_CUSTOM_TAB),
    SECOND(VersionedBrowserMatcher.CHROME_BROWSER),
    THIRD(VersionedBrowserMatcher.SAMSUNG_CUSTOM_TAB);

    private final VersionedBrowserMatcher matcher;

    EntryKind(VersionedBrowserMatcher matcher) {
        this.matcher = matcher;
    }

    public boolean matches(BrowserDescriptor descriptor) {
        return matcher.matches(descriptor);
    }
}
