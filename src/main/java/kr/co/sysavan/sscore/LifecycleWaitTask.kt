/*
 * Each time owner reaches STARTED, launches serviceStartTask and stores its job; falling below
 * STARTED cancels it, and this suspends until owner is destroyed.
 */
package kr.co.sysavan.sscore

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

suspend fun lifecycleWaitTask(owner: LifecycleOwner) {
    owner.repeatOnLifecycle(Lifecycle.State.STARTED) { LaunchTracker.job = launch { serviceStartTask() } }
}
