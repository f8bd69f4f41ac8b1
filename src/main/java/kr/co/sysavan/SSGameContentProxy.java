package kr.co.sysavan;

import android.content.SharedPreferences;
import android.net.Uri;

import com.bumptech.glide.d_2;
import com.bumptech.glide.e_2;
import com.google.android.gms.internal.ads.xi;

import kotlin.Result.Failure;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.enums.EnumEntries;

import files.FileUtils;

import okhttp3.OkHttpClient;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.Dispatchers;

import kr.co.sysavan.sscore.AppContext;
import kr.co.sysavan.sscore.LazyLoggers;
import kr.co.sysavan.sscore.Logger2;
import kr.co.sysavan.sscore.NetworkState;
import kr.co.sysavan.ssgamelib.SharedGLQueue;

import app.patcher.PatcherTask;

import kotlin.jvm.internal.Intrinsics;

import app.statistics.MultiStepLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import text.StringUtils;

public final class SSGameContentProxy {
    public static final SSGameContentProxy INSTANCE = new SSGameContentProxy();

    /**
     * 컨텐츠 다운로드 결과 상태 전달을 위한 열거형 변수.
     */
    public enum DownloadState {
        DownloadStateNone,
        DownloadStateDownloading,
        DownloadStateFinished,
        DownloadStateAlreadyFinished,
        DownloadStateCanceled,
        DownloadStateError,
        DownloadStateFinishedButInvalidChecksum;

        private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }
    }

    /**
     * One scope is shared by all downloads. A single download is cancelled through its entry in
     * mapJobs.
     */
    private static final CoroutineScope ioScope = d_2.b(
        kotlinx.coroutines.JobKt.Job(null).plus(Dispatchers.getIO())
    );

    private static final Lazy prefsDelegate;
    static final OkHttpClient httpClient;
    public static final Map<String, Job> mapJobs;
    static final Logger2 logger;
    static int callbackFrequency;

    final SharedPreferences getPrefs() {
        return (SharedPreferences)prefsDelegate.getValue();
    }

    /**
     * url을 이용해서 다운로드 작업을 구분할 Key값을 만듭니다.
     */
    private String makeKeyFromUrl(String url) {
        return this.convertUrlToLocalPath(url);
    }

    /**
     * 컨텐츠 파일을 저장할 디바이스 경로를 반환합니다.
     *
     * 외부 저장소의 다운로드 경로를 사용할 수 없으면 내부 files 경로를 사용합니다.
     */
    private String makeRootPath() {
        File baseFilePath = AppContext.getSharedApplication().getExternalFilesDir("Download");

        if (baseFilePath == null) {
            baseFilePath = AppContext.getSharedApplication().getFilesDir();
        }

        // Returns "" when neither directory is available, so file paths then start at "/".
        return (baseFilePath != null ? baseFilePath.getAbsolutePath() : null) == null ? "" : (baseFilePath != null ? baseFilePath.getAbsolutePath() : null);
    }

    /**
     * url의 경로로부터 로컬 파일명을 만듭니다.
     */
    private String convertUrlToLocalPath(String url) {
        String path = Uri.parse(url).getPath();
        if (path != null) {
            String lastPathComponent = StringUtils.substringAfterLast(path, '/');
            if (lastPathComponent != null) {
                return StringUtils.replace(lastPathComponent, "/", "_");
            }
        }
        // A URL without a path yields "", which makes the local file resolve to the root
        // directory.
        return "";
    }

    /**
     * 이전에 다운로드한 파일의 크기와 md5 체크섬이 맞으면 true를 반환합니다.
     * 체크섬이 다르면 파일과 저장된 정보를 삭제하고 false를 반환합니다.
     */
    private boolean checkPrevDownloadedFile(String fileURL, String checksum) {
        File prevDownloadedFile = SSGameContentProxy.INSTANCE.getFileFromUrl(fileURL);

        if (!prevDownloadedFile.exists()) {
            return false;
        } else if (prevDownloadedFile.length() != INSTANCE.getPrefs().getLong(prevDownloadedFile.getAbsolutePath(), -1L)) {
            return false;
        } else {
            final String keyMd5 = kotlin.jvm.internal.Intrinsics.stringPlus("md5:", prevDownloadedFile.getAbsolutePath());
            // The MD5 is computed once and cached under "md5:" + path. Later checks reuse it as
            // long as the size still matches.
            if (!INSTANCE.getPrefs().contains(keyMd5)) {
                SharedPreferences prefs = INSTANCE.getPrefs();
                SharedPreferences.Editor editor = prefs.edit();
                String md5Value = FileUtils.md5(prevDownloadedFile);
                editor.putString(keyMd5, md5Value == null ? "" : md5Value);
                editor.apply();
            }

            final String prevDownloadedFileMd5 = INSTANCE.getPrefs().getString(keyMd5, "");
            // A blank checksum skips verification. The stored MD5 only has to appear inside
            // checksum, so checksum may hold several accepted values.
            if (!StringUtils.isBlank(checksum) && !StringUtils.contains(checksum, prevDownloadedFileMd5)) {
                // On a mismatch the file and both its size and MD5 records are removed, so the
                // next check starts fresh.
                prevDownloadedFile.delete();
                SharedPreferences prefs = INSTANCE.getPrefs();
                SharedPreferences.Editor editor = prefs.edit();
                editor.remove(keyMd5);
                editor.remove(prevDownloadedFile.getAbsolutePath());
                editor.apply();
                return false;
            }
        }

        return true;
    }

    private File getFileFromUrl(String url) {
        return new File(INSTANCE.getFilePathFromUrl(url));
    }

    /**
     * url에 지정한 컨텐츠가 현재 내려받아졌는지 확인하고, 있으면 어떤 용량으로 내려받아졌는지 반환합니다.
     * 현재 컨텐츠의 용량확인을 위해서 prefs를 이용하지 않고 직접 파일의 용량을 확인하도록 코드를 변경합니다.
     */
    public static final int getDonwloadedSize(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        File localFile = SSGameContentProxy.INSTANCE.getFileFromUrl(url);
        Object downloadedSize;
        try {
            // Narrowed to int, so sizes past 2^31-1 bytes wrap. A missing file has length 0.
            downloadedSize = (int)localFile.length();
        } catch (Throwable e) {
            downloadedSize = d_2.k(e);
        }
        return ((Number) (downloadedSize instanceof Failure ? 0 : downloadedSize)).intValue();
    }

    /**
     * url에 지정한 컨텐츠가 현재 내려받아졌는지 확인하고, 있으면 어떤 용량으로 내려받아졌는지 반환합니다.
     */
    public static final int getContentSize(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        final File localFile = SSGameContentProxy.INSTANCE.getFileFromUrl(url);
        // Returns 0 for a missing file or a directory.
        return ((int)(localFile.isFile() && localFile.exists() ? localFile.length() : 0));
    }

    /**
     * url로부터 다운받을 로컬 경로를 반환합니다.
     */
    public static final String getFilePathFromUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        // Collapses any "//" created when joining the root and the file name.
        return StringUtils.replace(SSGameContentProxy.INSTANCE.makeRootPath() + "/" + SSGameContentProxy.INSTANCE.convertUrlToLocalPath(url), "//", "/");
    }

    private SSGameContentProxy() {
    }

    /**
     * 다운로드 상태를 전달받는 네이티브 콜백입니다.
     */
    public final native void onSSGameContentProxyDownloadState(String url, long current, long total, int stateCode);

    /**
     * url에 지정한 컨텐츠를 다운로드합니다.
     *
     * @param url 다운로드할 컨텐츠의 url.
     * @param checksum 다운로드 받을 파일의 md5값 체크섬, 이미 다운로드 받은 파일의 md5 체크섬값을 비교해서 다운로드 여부를 결정함.
     *
     * 전달받은 url의 파일이 이미 다운로드되어 있고 체크섬이 맞다면, DownloadStateAlreadyFinished를 전달합니다.
     */
    public static final boolean download(
        String url,
        String checksum,
        boolean finishWithMd5
    ) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(checksum, "checksum");
        String contentKey = SSGameContentProxy.INSTANCE.makeKeyFromUrl(url);
        File localFile = SSGameContentProxy.INSTANCE.getFileFromUrl(url);
        // 인터넷 사용 불가 상태이면 Error 상태를 전달.
        if (!NetworkState.isNetworkConnected()) {
            INSTANCE.notifyState(url, 1L, 1L, DownloadState.DownloadStateError);
            return true;
        }
        // 이전에 다운로드한 파일이 없거나 체크섬이 다르면 다시 다운로드함.
        else if (!INSTANCE.checkPrevDownloadedFile(url, checksum)) {
            // Any running job for the same key is cancelled first, so at most one job per key is
            // stored.
            SSGameContentProxy.INSTANCE.cancelDownload(url);
            synchronized (SSGameContentProxy.mapJobs) {
                final Map<String, Job> jobs = SSGameContentProxy.mapJobs;
                final Job value = e_2.n(
                    ioScope, null, (s, c) -> app.launch.ContentDownloadTaskKt.contentDownloadTask(url, checksum, localFile, finishWithMd5, contentKey, (Continuation) c), 3
                );
                // Stored under the lock so that cancelDownload and cancelAllDownloads can see it.
                jobs.put(contentKey, value);
            }
        } else {
            SSGameContentProxy.INSTANCE.notifyState(url, 1L, 1L, DownloadState.DownloadStateAlreadyFinished);
        }

        // Always returns true. Outcomes arrive only through notifyState.
        return true;
    }

    final void notifyState(String url, long current, long total, DownloadState state) {
        // States are delivered through SharedGLQueue, not on the calling thread.
        SharedGLQueue.INSTANCE.enqueue(new DownloadStateNotifier(url, current, total, state));
    }

    /**
     * url에 지정한 컨텐츠의 다운로드를 취소합니다.
     */
    public static final boolean cancelDownload(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        final String key = SSGameContentProxy.INSTANCE.makeKeyFromUrl(url);
        synchronized (mapJobs) {
            Job cdtask = mapJobs.get(key);
            if (cdtask != null) {
                cdtask.cancel(null);
            }

            // The entry is removed whether or not a job was stored. The return value is always
            // false.
            mapJobs.remove(key);
            return false;
        }
    }

    /**
     * 모든 다운로드 취소합니다.
     */
    public static final boolean cancelAllDownloads() {
        synchronized (mapJobs) {
            Iterator<Job> iterator = mapJobs.values().iterator();

            while (iterator.hasNext()) {
                Job cdtask = iterator.next();
                cdtask.cancel(null);
            }

            // Cleared after the loop, not inside it, so the values iterator stays valid.
            mapJobs.clear();
            return false;
        }
    }

    /**
     * url에 지정한 컨텐츠 파일을 삭제합니다.
     */
    public static final boolean deleteFile(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        return INSTANCE.getFileFromUrl(url).delete();
    }

    public static final void setHandlerCallbackFrequency(int frequency) {
        callbackFrequency = frequency;
    }

    /**
     * 컨텐츠를 저장할 디스크의 공백 용량을 확인합니다.
     * 주어진 용량보다 큰 값이 있으면(제한요구량 < 제공가능 최대용량) true를 반환하며,
     * 주어진 용량보다 작으면(제한요구량 >= 제공가능 최대용량) false를 반환합니다.
     */
    public static final boolean checkFreeSpace(long freeSizeReqBytes) {
        // The comparison is strictly greater: 100 free bytes with a 100-byte request gives false.
        return (SSGameContentProxy.INSTANCE.getFreeSpace() - freeSizeReqBytes) > 0L;
    }

    /**
     * 컨텐츠를 저장할 디스크의 남은 용량을 확인합니다.
     */
    public static final long getFreeSpace() {
        // Measured on the same root path that downloads are saved under.
        File localPath = new File(INSTANCE.makeRootPath());
        LazyLoggers loggers = LazyLoggers.INSTANCE;
        return localPath.getUsableSpace();
    }

    /**
     * IO 디스패처에서 url의 컨텐츠를 localFile로 다운로드 받습니다.
     */
    public final Object downloadAsync(
        String url,
        String md5,
        File localFile,
        boolean outputCallback,
        Continuation<? super Unit> $completion
    ) {
        Object result = e_2.y($completion, Dispatchers.getIO(), (s, c) -> ContentDownloadTaskKt.downloadContent(url, md5, localFile, outputCallback, (Continuation) c));
        // COROUTINE_SUSPENDED is passed through so the caller suspends. Any other result means the
        // work is done.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    static {
        // Preferences are opened on the first getPrefs call.
        prefsDelegate = LazyKt.lazy(PatcherTask.TASK_1);
        httpClient = AppContext.getScope();
        Logger2.Companion loggerCompanion = Logger2.Companion;
        logger = xi.q(MultiStepLambda.KIND_7);
        // LinkedHashMap keeps start order, so cancelAllDownloads works oldest first.
        mapJobs = (Map) (new LinkedHashMap());
        callbackFrequency = 100;
    }
}
