package kr.co.sysavan.sscore

import androidx.lifecycle.LifecycleOwner

suspend fun lifecycleWaitTask(owner: LifecycleOwner) {
    w6.a_2.R(owner, StartJobCoroutine(null))
}
