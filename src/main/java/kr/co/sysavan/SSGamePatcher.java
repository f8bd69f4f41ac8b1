/*
 * Connects native game code to the patch system. It checks the CMS id before starting the patch
 * task, opens the linked event popup, and answers file queries against the app's internal files
 * directory. Work that touches the UI runs as coroutine tasks on the current Cocos2dx activity's
 * scope and is skipped when there is no activity. The patch list JSON is cached by the identity of
 * PatchManager.listData, so repeated calls reuse the string until that field points to a different
 * object. Native methods report progress, completion and popup closure back to the game.
 */
package kr.co.sysavan;

import android.annotation.SuppressLint;

import com.bumptech.glide.d_2;
import com.bumptech.glide.e_2;

import kotlin.Result.Failure;

import app.core.AppServices;

import files.FileUtils;

import java.io.File;

import kotlinx.coroutines.CoroutineScope;

import kr.co.sysavan.sscore.AppContext;
import kr.co.sysavan.sscore.SSConfig;

import app.launch.LinkedPopupTaskKt;
import app.launch.PatcherStartTaskKt;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

import app.patch.PatchManager;

import app.patcher2.ListData;

import kotlin.jvm.internal.Intrinsics;

@SuppressLint("StaticFieldLeak")
public final class SSGamePatcher {
    /**
     * Holds the ListData object that was last serialized. It is compared with == (identity), not
     * equals, so a changed object that is still the same instance keeps the cached string.
     */
    private static ListData cachedListData;
    public static boolean startableWithoutVersionInfo;
    public static final SSGamePatcher INSTANCE;
    private static String cachedListDataString;

    private SSGamePatcher() {
    }

    /**
     * cmsId가 SSCore의 cmsId와 같은지 확인한 후 패처를 시작합니다.
     */
    public static final void initPatcher(String cmsId, String appId) {
        Intrinsics.checkNotNullParameter(cmsId, "cmsId");
        Intrinsics.checkNotNullParameter(appId, "appId");

        // A mismatched id throws IllegalStateException to the caller and starts nothing. For
        // example, cmsId "A" against a configured "B" fails before any scope is looked up.
        if (!Intrinsics.areEqual(cmsId, SSConfig.INSTANCE.getCmsId())) {
            throw new IllegalStateException("initPatcher('" + cmsId + "' is different from SSCore.cmsId('" + SSConfig.INSTANCE.getCmsId() + "')");
        } else {
            INSTANCE.initPatcherInternal();
        }
    }

    private CoroutineScope getMainScope() {
        final Cocos2dxActivity it = Cocos2dxActivity.getActivity();
        return it != null ? e_2.i(it) : null;
    }

    private void initPatcherInternal() {
        CoroutineScope mainScope = this.getMainScope();
        if (mainScope != null) {
            // With no scope, the patch start task is not launched, yet initPatcher still returns
            // normally.
            e_2.n(mainScope, null, (s, c) -> PatcherStartTaskKt.patcherStartTask((kotlin.coroutines.Continuation) c), 3);
        }
    }

    public static final native String onCheckToBeUpdatedFile(String fileName);

    /**
     * 패치가 완료되었음을 알립니다.
     */
    public static final native void onPatchComplete();

    /**
     * 현재 패치 진행 상태를 알립니다.
     */
    public static final native void onNotiDownloadStatus(int current, int total);

    /**
     * 이벤트 팝업이 닫혔음을 알립니다.
     */
    public static final native void onEventPopupClosed(boolean value);

    /**
     * 이벤트 팝업을 출력합니다.
     */
    public static final void showEvents() {
        INSTANCE.showEventsInternal();
    }

    private void showEventsInternal() {
        Cocos2dxActivity activity = Cocos2dxActivity.getActivity();
        // The activity captured here is passed into the popup task. The scope is then fetched
        // again, which reads the current activity a second time.
        if (activity != null) {
            final CoroutineScope scope = INSTANCE.getMainScope();
            if (scope != null) {
                e_2.n(scope, null, (s, c) -> LinkedPopupTaskKt.linkedPopupTask(activity, (kotlin.coroutines.Continuation) c), 3);
            }
        }
    }

    /**
     * 로컬 경로에 저장된 파일의 MD5 값을 반환합니다.
     *
     * 만약 MD5 값을 얻을수 없다면 빈 문자열을 돌려줍니다.
     *
     * @param path 로컬 경로
     * @return MD5 값
     */
    public static final String calcMD5(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        Object md5Result;

        try {
            // A thrown error and a null md5 result both end up as the empty string below.
            md5Result = FileUtils.md5(new File(path));
        } catch (Throwable e) {
            md5Result = d_2.k(e);
        }

        String md5 = (String) (md5Result instanceof Failure ? null : md5Result);
        return md5 == null ? "" : md5;
    }

    /**
     * 패치 목록 데이터를 JSON형식의 문자열로 반환합니다.
     * 목록 데이터가 바뀌지 않았다면 캐시된 문자열을 반환합니다.
     */
    public static final String getListConfig() {
        PatchManager patchManager = PatchManager.INSTANCE;
        ListData listData = PatchManager.listData;
        // On a first call while listData is still null, null == null holds, so the initial empty
        // cachedListDataString is returned without serializing anything.
        if (cachedListData == listData) {
            return cachedListDataString;
        } else {
            cachedListData = listData;
            final String listDataString;
            JSONObject jsonData;
            if (listData != null && (jsonData = listData.jsonData) != null) {
                listDataString = jsonData.toString();
            } else {
                listDataString = null;
            }

            // Null list data and null jsonData both cache the empty string, so getListConfig never
            // returns null.
            cachedListDataString = listDataString == null ? "" : listDataString;
            return cachedListDataString;
        }
    }

    /**
     * 로컬에 파일이 저장되었는지 여부를 확인합니다.
     */
    public static final boolean isPatchFileExist(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        // This uses the same url-to-path mapping under the internal files directory as
        // getPatchFilePath and getTextDataFromUrl.
        return (new File(AppContext.getSharedApplication().getFilesDir(), AppServices.getLocalPathFromUrl(url))).exists();
    }

    /**
     * 로컬에 저장된 파일의 절대 경로를 반환합니다.
     */
    public static final String getPatchFilePath(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        String localResourcePath = AppServices.getLocalPathFromUrl(url);
        String absolutePath = (new File(AppContext.getSharedApplication().getFilesDir(), localResourcePath)).getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
        return absolutePath;
    }

    /**
     * 로컬에 저장된 파일의 텍스트 자료를 반환합니다.
     */
    public static final String getTextDataFromUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        String localResourcePath = AppServices.getLocalPathFromUrl(url);
        String textData = FileUtils.readText(new File(AppContext.getSharedApplication().getFilesDir(), localResourcePath));
        // A null read result becomes the empty string for native callers.
        return textData == null ? "" : textData;
    }

    public static final void setStartWithoutVersionInfo(boolean startableWithoutVersion) {
        startableWithoutVersionInfo = startableWithoutVersion;
    }

    static {
        // INSTANCE is assigned here rather than where it is declared. cachedListDataString starts
        // empty, so getListConfig has a non-null value before any list exists.
        SSGamePatcher patcher = new SSGamePatcher();
        INSTANCE = patcher;
        cachedListDataString = "";
    }
}
