package kr.co.sysavan.sscore

import coroutine.state.FlowSource

// Reads the value stored under the given key from the tracker's data store.
suspend fun flowCollectTask(key: w0.d_2): Any? {
    // The cast fails if repositoryLazy holds anything other than a FlowSource.
    val data = (LaunchTracker.repositoryLazy.value as FlowSource).data
    return com.bumptech.glide.f_2.m(kotlinx.coroutines.flow.e_2(data, key, 1))
}
