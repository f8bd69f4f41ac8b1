/*
 * Holds one private WorkQueue, created once with the argument 6.
 */
package app.weblog

import queue.WorkQueue

    private val workQueue = WorkQueue(6)
