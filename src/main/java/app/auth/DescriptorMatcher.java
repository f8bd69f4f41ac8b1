/*
 * Accepts a browser only when its descriptor equals one expected descriptor. That descriptor is
 * computed lazily from PatcherTask.TASK_13 on the first match and reused afterwards. PidConfig
 * installs this matcher as its descriptorFilter.
 */
package app.auth;

import app.patcher.PatcherTask;
import kotlin.Lazy;
import kotlin.LazyKt;
import net.openid.appauth.browser.BrowserDescriptor;
import net.openid.appauth.browser.BrowserMatcher;
import kotlin.jvm.internal.Intrinsics;

public final class DescriptorMatcher implements BrowserMatcher {
    public final Lazy expectedDescriptor = LazyKt.lazy(PatcherTask.TASK_13);

    @Override
    public final boolean matches(BrowserDescriptor descriptor) {
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        return Intrinsics.areEqual((BrowserDescriptor) this.expectedDescriptor.getValue(), descriptor);
    }
}
