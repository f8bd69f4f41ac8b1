/*
 * Requests the required permissions in a loop until none are missing, a permanent denial ends it,
 * or the settings flow returns false. It then asks once for the optional permissions that are
 * still missing and builds the result. On a permanent denial it can open settings on the main
 * thread and re-check when the user comes back. Below Android M the requests are skipped and only
 * the result is computed.
 */
package app.permission

import android.os.Build
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.sysavan.sscore.SSConfig

/// 사용자 재요청 / 설정 이동 / 강제 종료 처리 or 성공 응답
class PermissionRationaleChecker(
    private val request: PermissionParam,
    private val permissionSource: PermissionSource,
) {
    suspend operator fun invoke(): PermissionResult {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val firstRequired = request.requiredPerms.filterNot(PermissionChecker::isGranted)
            if (firstRequired.isNotEmpty()) {
                var toRequest = firstRequired

                while (true) {
                    // The source's answer is cast to a map from permission to granted flag, and
                    // only the keys marked false are kept.
                    val next = (permissionSource.submitWithCallback(ArrayList(toRequest)) as Map<String, Boolean>)
                        .filter { !it.value }
                        .keys

                    if (next.isEmpty()) break

                    // A single permission whose rationale would not be shown is enough to treat
                    // the whole batch as permanently denied.
                    val permanentlyDenied = next.any { !request.activity.shouldShowRequestPermissionRationale(it) }
                    if (!permanentlyDenied) {
                        // 거부 권한 존재 && 일시 거부
                        toRequest = request.requiredPerms.filterNot(PermissionChecker::isGranted)
                        if (toRequest.isEmpty()) {
                            break
                        }
                    } else {
                        // 거부 권한 존재 && 영구 거부
                        if (request.showSettingsAlertIfFail) {
                            val result = withContext(Dispatchers.Main) {
                                openSettingsCoroutine(request.activity)
                            }
                            // A false result from the settings flow ends the loop without a
                            // re-check.
                            if (!result) {
                                break
                            }
                            // 설정 들어갔다가 왔으면 다시 체크
                            toRequest = request.requiredPerms.filterNot(PermissionChecker::isGranted)
                            if (toRequest.isEmpty()) {
                                break
                            }
                        } else {
                            // 설정 이동 안내를 하지 않으므로 요청 중단
                            break
                        }
                    }
                }
            }

            val optionalMissing = request.optionalPerms
                .filterNot(PermissionChecker::isGranted)

            // This request is sent even when the list is empty, and its answer is ignored because
            // the result comes from findDeniedPermissions.
            permissionSource.submitWithCallback(ArrayList(optionalMissing))
        }

        val result = request.findDeniedPermissions()
        // The app exits only when forcing is enabled and a required permission is still missing.
        if (request.forceFinishIfRequiredFail && !result.allRequiredGranted) {
            SSConfig.exitApp(request.activity)
        }
        return result
    }
}
