/*
 * The native game's side of kr.co.sysavan.SSGamePatcher (its natives live in the game's C++ code,
 * not here): each call is recorded in NativeLog. onCheckToBeUpdatedFile answers, for the list
 * entries the game wants updated (the start's `update` word or a test names them), with the entry
 * of the list data the app hands the game (getListConfig), and "" for the others.
 */
package standin;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import kr.co.sysavan.SSGamePatcher;

@Implements(SSGamePatcher.class)
public class ShadowSSGamePatcher {
    /** The names of the list entries the game wants updated. */
    public static final Set<String> filesToUpdate = new HashSet<>();

    @Implementation
    public static String onCheckToBeUpdatedFile(String fileName) {
        NativeLog.record("SSGamePatcher.onCheckToBeUpdatedFile", fileName);
        if (!filesToUpdate.contains(fileName)) return "";
        try {
            JSONObject entry = new JSONObject(SSGamePatcher.getListConfig()).optJSONObject(fileName);
            return entry == null ? "" : entry.toString();
        } catch (JSONException e) {
            return "";
        }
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
