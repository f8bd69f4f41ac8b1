/*
 * The native game's side of kr.co.sysavan.SSGamePatcher (its natives live in the game's C++ code,
 * not here): each call is recorded in NativeLog. onCheckToBeUpdatedFile answers from a table the
 * start or a test fills (file name -> download entry JSON), as the game would from its list data.
 */
package standin;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import kr.co.sysavan.SSGamePatcher;

@Implements(SSGamePatcher.class)
public class ShadowSSGamePatcher {
    /** What the game answers onCheckToBeUpdatedFile with, by file name ("" when absent). */
    public static final Map<String, String> filesToUpdate = new HashMap<>();

    @Implementation
    public static String onCheckToBeUpdatedFile(String fileName) {
        NativeLog.record("SSGamePatcher.onCheckToBeUpdatedFile", fileName);
        String entry = filesToUpdate.get(fileName);
        return entry == null ? "" : entry;
    }

    @Implementation
    public static void onPatchComplete() {
        NativeLog.record("SSGamePatcher.onPatchComplete");
    }

    @Implementation
    public static void onNotiDownloadStatus(int current, int total) {
        NativeLog.record("SSGamePatcher.onNotiDownloadStatus", current, total);
    }

    @Implementation
    public static void onEventPopupClosed(boolean value) {
        NativeLog.record("SSGamePatcher.onEventPopupClosed", value);
    }
}
