/*
 * Stands in for the native game's side of SSGameContentProxy: the download-state callback that
 * the game's C++ code implements. Each call is recorded in NativeLog as
 * "SSGameContentProxy.onSSGameContentProxyDownloadState(url, current, total, state)".
 */
package standin;

import kr.co.sysavan.SSGameContentProxy;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SSGameContentProxy.class)
public class ShadowSSGameContentProxy {

    @Implementation
    protected void onSSGameContentProxyDownloadState(String url, long current, long total, int stateCode) {
        NativeLog.record("SSGameContentProxy.onSSGameContentProxyDownloadState", url, current, total, stateCode);
    }
}
