/*
 * Runs the startup patch flow in three stages: it fetches a remote version config, checks the
 * installed app version against it and caches the config as version.json; it loads the list data
 * that config names; then it queues event image downloads and passes the queue on for download.
 * initListData first tries to restore state from local files, the stored list-data path or bundled
 * assets, so the network stages have something to fall back on. The shared state is versionConfig,
 * listData and the "latest_list_data_path" preference. File access on a path is wrapped in
 * patchLocks keyed by that file's absolute path.
 */
package app.patch

import android.app.Activity
import androidx.core.content.edit
import app.dialog.AlertDialogHelper
import app.dialog.runWithDefaults
import files.FileUtils
import app.util.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kr.co.sysavan.ssgamelib.R
import kr.co.sysavan.sscore.AppContext
import kr.co.sysavan.sscore.IoUtils
import kr.co.sysavan.sscore.Logger2
import kr.co.sysavan.sscore.SSConfig
import org.json.JSONObject
import app.core.AppServices
import app.patcher2.ListData
import app.patcher2.VersionConfig
import app.patcher2.PatcherEvent
import app.patcher.PatcherTask
import patcher.ProgressDialog
import app.weblog.WebLogSender
import java.io.File
import java.util.UUID

object PatchManager {
    /**
     * Assigned in processPatch only after a remote config passes the version check. If it and
     * listData are both still null, the connection-failed dialog is shown.
     */
    @JvmField var versionConfig: VersionConfig? = null
    @JvmField var listData: ListData? = null

    internal val logger by lazy { Logger2("PATCHMGR") }
    private val prefs by lazy { AppContext.getMainPrefs() }

    /**
     * Keys are absolute path strings, so two accesses to the same file are only serialized when
     * both pass file.absolutePath.
     */
    internal val patchLocks = PatchLocks()

    @JvmStatic fun getLogger(): Logger2 = logger

    /**
     * Only one leading slash is dropped, so "/version.json" and "version.json" both resolve to
     * version.json under the main directory.
     */
    fun resolveFile(path: String): File {
        val prefix = if (path.startsWith("/")) path.substring(1) else path
        return File(IoUtils.getMainDirectory(), prefix)
    }

    suspend fun processPatch(url: String, progress: ProgressDialog?, adHost: AdHost) {
        initListData()

        // 1. 第一步：获取最新的 version config
        loop@while (true) {
            logger.debug("download version config:$url", null)

            // Any network error becomes a null body here instead of an exception. The parse below
            // then fails on the empty string, so remoteConfig becomes null.
            val response = try {
                AppUtils.awaitResponse(AppUtils.newGetCall(AppContext.getHttpClient(), url)).body?.string()
            }
            catch (ex: Throwable) {
                null
            }
            val remoteConfig = try {
                AppServices.parseVersionConfig(JSONObject(response ?: ""))
            }
            catch (ex: Throwable) {
                null
            }
            if (remoteConfig != null) {
                // 버전 검사
                val curAppVersionStr =
                    com.bumptech.glide.d_2.q(AppContext.sharedApplication).versionName!!
                val parsedAppVersion = runCatching { curAppVersionStr.toDouble() }
                val curAppVersion = if (parsedAppVersion.exceptionOrNull() != null) {
                    // 첫 번째 점 이후의 점은 지우고 숫자로 변환
                    val parts = curAppVersionStr.replace(",", ".").split(".", limit = 2)
                    val normalized = if (parts.size == 2) parts[0] + "." + parts[1].replace(".", "") else parts[0]
                    runCatching { normalized.toDouble() }.getOrDefault(0.0)
                } else {
                    parsedAppVersion.getOrThrow()
                }
                if (curAppVersion < remoteConfig.appInfoVer - 1.4e-40) {
                    // 버전이 낮으면 에러 처리
                    val result = AlertDialogHelper(adHost.activity).apply {
                        builder.setTitle(R.string.sspatcher_notice_dlg_title)
                        builder.setMessage(remoteConfig.appInfoNotice)
                        setFirstButton(R.string.sspatcher_dlg_update, PatcherTask.TASK_26)
                        setSecondButton(R.string.sspatcher_dlg_cancel, PatcherTask.TASK_27)
                        // A forced update makes the dialog impossible to dismiss by cancelling.
                        builder.setCancelable(remoteConfig.appInfoForceUpdate.not())
                    }.runWithDefaults()

                    // If the app does not exit here, versionConfig keeps whatever was loaded
                    // before, because the remote config is not stored in this branch.
                    if (remoteConfig.appInfoForceUpdate || result) {
                        SSConfig.exitAppWithDefaults(adHost.activity)
                        return
                    }
                } else {
                    // 최신 버전 정보 저장
                    versionConfig = remoteConfig
                    val file = resolveFile("version.json")
                    // The raw response text is saved so that initListData can restore the config
                    // on a later launch.
                    patchLocks.runExclusive(file.absolutePath) {
                        FileUtils.writeText(file, response.orEmpty())
                    }
                }
            }

            // A retry is offered only while adHost is visible. Otherwise the loop ends even if
            // nothing was loaded.
            if (adHost.visible) {
                if (versionConfig == null && listData == null) {
                    // 연결 실패: 재시도하거나 종료
                    val doRetry = showConnectionFailed(adHost.activity)
                    if (doRetry.not()) {
                        SSConfig.exitAppWithDefaults(adHost.activity)
                        return
                    }
                    continue@loop
                }
            }
            break@loop
        }

        loop@while (true) {
            // 2. 리스트 데이터 파일 확인
            val d = versionConfig
            val cachedFile = d?.listDataConfig
            if (cachedFile != null) {
                val resolvedFile = cachedFile.resolveFile()
                patchLocks.runExclusive(resolvedFile.absolutePath) {
                    downloadFileCoroutine(cachedFile)
                }

                val dataFile = cachedFile.resolveFile()
                val data = FileUtils.readTextOrNull(
                    dataFile
                )
                val dataList: ListData? = if (data == null) {
                    null
                } else {
                    try {
                        // A missing "data" key yields an empty ListData, not null. Only an
                        // unreadable file or invalid JSON gives null.
                        ListData(JSONObject(data).optJSONObject("data") ?: JSONObject())
                    } catch (ex: Throwable) {
                        null
                    }
                }

                if (dataList != null) {
                    listData = dataList
                    // Saving the path makes the next initListData read this downloaded file
                    // instead of the bundled assets.
                    prefs.edit {
                        putString("latest_list_data_path", dataFile.absolutePath)
                    }
                }
            }

            if (adHost.visible) {
                // The config names a list file but it could not be loaded. A false result from
                // startUpdateCoroutine exits the app; a true result repeats stage 2.
                if (versionConfig?.listDataConfig != null && listData == null) {
                    if (withContext(Dispatchers.Main) {
                            startUpdateCoroutine(adHost)
                        }.not()
                    ) {
                        SSConfig.exitAppWithDefaults(adHost.activity)
                        return
                    }
                    continue@loop
                }
            }
            break@loop
        }

        // 3. 리스트 다운로드.
        val queue = DownloadQueue()
        withContext(Dispatchers.Main) {
            completeProgressCoroutine(queue, progress, adHost)
        }

        // A null eventList skips this step. Events whose dialog has no image download element are
        // dropped.
        val eventDialogs = (versionConfig?.eventList as List<PatcherEvent>?)?.mapNotNull {it.dialog.imageDownloadElement}
        eventDialogs?.forEach {
            queue.add(it)
        }

        logger.debug("stateCheckFileAndDownload. cnt = ${queue.elements.size}", null)

        // coroutineScope suspends until every child coroutine started inside it has finished, so
        // the final log line runs after the downloads.
        coroutineScope {
            parallelDownloadCoroutine(queue, progress, adHost)
        }

        logger.debug("processPatch finished", null)
    }

    /**
     * Must run before the network stages: it fills only the fields that are still null.
     * versionConfig comes from version.json. listData comes from the stored path, or else from a
     * variant-specific asset and then the generic asset.
     */
    suspend fun initListData() {
        if (versionConfig == null) { // 최신 버전 정보.
            val file = resolveFile("version.json")
            patchLocks.runExclusive(file.absolutePath) {
                ParseConfigFile(file, null).invoke(null)
            }
        }
        if (listData == null) {
            val latestListDataPath = prefs.getString("latest_list_data_path", "")
            if (latestListDataPath.isNullOrEmpty()) {
                // 内置文件读取.
                var defListDataText = com.bumptech.glide.f_2.G(AppContext.sharedApplication.assets, "default_list_data_${SSConfig.getSsVariant()}.json")
                if (defListDataText == null) {
                    defListDataText = com.bumptech.glide.f_2.G(AppContext.sharedApplication.assets, "default_list_data.json")
                }

                if (defListDataText != null) {
                    // 수정된 리스트가 없습니다. 디폴트값을 생성합니다.
                    if (prefs.getString("latest_list_data_path", null)
                            .isNullOrEmpty()
                    ) {
                        val dataList = try {
                            ListData(JSONObject(defListDataText).optJSONObject("data") ?: JSONObject())
                        } catch (ex: Throwable) {
                            null
                        }
                        if (dataList != null) {
                            // A random name gives each seeding its own file. Storing that path
                            // sends later launches to the stored-path branch below.
                            val file = resolveFile("default_list_data_${UUID.randomUUID()}.json")
                            FileUtils.writeText(file, defListDataText)

                            prefs.edit {
                                putString("latest_list_data_path", file.absolutePath)
                            }
                        }
                    }

                    // listData is parsed from the asset text whether or not the seed file was
                    // written above.
                    listData = try {
                        ListData(JSONObject(defListDataText).optJSONObject("data") ?: JSONObject())
                    } catch (ex: Throwable) {
                        null
                    }
                }
            } else {
                // The stored path is already absolute, so it is used as-is rather than passed
                // through resolveFile.
                val file = File(latestListDataPath)
                patchLocks.runExclusive(file.absolutePath) {
                    ParseDataFile(file, null).invoke(null)
                }
            }
        }
    }

    /**
     * Logs the failure, then shows a dialog that cannot be cancelled. It returns true for retry
     * and false for exit, and processPatch acts on that answer.
     */
    suspend fun showConnectionFailed(activity: Activity): Boolean {
        WebLogSender.logEvent2("patcher_error", "msg" to "first_connection_failed")

        val r = AlertDialogHelper(activity).apply {
            builder.setMessage(R.string.sspatcher_fatal_failed_to_connect_to_server)
            builder.setTitle(R.string.sspatcher_fatal_dlg_title)
            setFirstButton(R.string.sspatcher_dlg_retry) { true }
            setSecondButton(R.string.sspatcher_dlg_exit) { false }
            builder.setCancelable(false)
        }.runWithDefaults()

        return r
    }
}
