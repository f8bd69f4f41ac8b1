/*
 * Suspends for as long as LaunchTracker.repeatOnForeground runs.
 */
package kr.co.sysavan.sscore

suspend fun serviceStartTask() {
    LaunchTracker.repeatOnForeground()
}
