package app.launch

import app.permission.PermissionRationaleChecker
import app.permission.PermissionParam
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kr.co.sysavan.SSGamePermission
import kr.co.sysavan.ssgamelib.SharedGLQueue

/** 권한 요청 작업 */
suspend fun permissionRequestTask(permission: String, exposureStatusCode: Ref.BooleanRef, requestCode: Int) {
    val delegate = SSGamePermission.INSTANCE.`getPermissionDelegate$ssgamelib_release`().get()
    // With no delegate the result is null, and the element below becomes false.
    val result = delegate?.let {
        val param = PermissionParam(
            null, null, arrayListOf(permission), 59
        )

        // 권한 상태 체크
        withContext(Dispatchers.Main) {
            PermissionRationaleChecker(param, it.requester)()
        }
    }

    // 거부된 선택 권한이 없는지 여부를 세팅한다.
    exposureStatusCode.element = result?.deniedOptionalPermissions?.isEmpty() == true

    // 거부된 선택 권한이 없거나, 권한 설명을 보여줄 필요가 없으면 true
    val noOptionalDenied = exposureStatusCode.element ||
        !SSGamePermission.`requestPermission$shouldShowRequestPermissionRationale`(permission)
    // noOptionalDenied is also true when no rationale is needed, so it can be true while the
    // element is false.
    SharedGLQueue.INSTANCE.enqueue(ImagePopupFragment(requestCode, exposureStatusCode, noOptionalDenied, 0))
}
