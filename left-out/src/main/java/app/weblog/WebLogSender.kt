package app.weblog

import kr.co.sysavan.sscore.TimedTaskRunner
import queue.WorkQueue
    private val logScope = TimedTaskRunner(scope)

    private val workQueue = WorkQueue(6)
