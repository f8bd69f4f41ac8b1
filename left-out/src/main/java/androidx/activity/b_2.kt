/*
 * Each instance carries one integer kind and one untyped target, and run() casts the target to the
 * type that kind expects, so a mismatched pair fails with ClassCastException only when run()
 * executes. Several kinds lock on state held by the target: the codec callback's lock, the
 * preference deque and the scheduled task itself. Kinds 3, 8 and 13 update flags or fields on the
 * target so that running the same action again does less or nothing.
 */
package androidx.activity

import actions.DeferredAction

import analytics.AnalyticsCollector
import analytics.AnalyticsEventAction

import app.callbacks.IntentHolder

import android.content.SharedPreferences
import android.util.Log

import androidx.appcompat.widget.Toolbar
import androidx.core.net.toUri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.p0_2

import codec.CodecCallback

import com.bumptech.glide.d_2

import display.GLSurfaceHolder

import drm.PendingResult
import drm.SessionReference

import execution.TaskExecutor

import java.util.ArrayDeque


import player.PlayerComponent

import popup.ImagePopupFragment

import prefs.PreferenceQueue

import render.RenderController
import render.SceneRenderer

import scheduling.ScheduledTask

import sync.SyncController

// Runs one of several small actions on the target, selected by kind.
class b_2(val kind: Int, val target: Any?) : Runnable {

    /**
     * Decrements the pending count under the callback's lock and does nothing once shutDown is
     * set. Only the step that reaches zero or below reports anything: 1 becomes 0 and reports
     * completion, 0 becomes -1 and reports an IllegalStateException, and 3 becomes 2 silently.
     */
    private fun releaseCounter() {
        val callback = target as CodecCallback
        synchronized(callback.lock) {
            if (!callback.shutDown) {
                val remaining = callback.pendingFlushCount - 1L
                callback.pendingFlushCount = remaining
                if (remaining <= 0L) {
                    if (remaining < 0L) {
                        callback.onError(IllegalStateException())
                    } else {
                        callback.onFlushCompleted()
                    }
                }
            }
        }
    }

    // Writes the queued items, each followed by the separator, back to the preferences.
    @Suppress("UNCHECKED_CAST")
    private fun flushPrefs() {
        val prefsQueue = target as PreferenceQueue
        // The deque's monitor is held for the whole loop, so code that also synchronizes on this
        // deque cannot change it mid-iteration.
        synchronized(prefsQueue.items as ArrayDeque<*>) {
            val editor = (prefsQueue.preferences as SharedPreferences).edit()
            val key = prefsQueue.key as String
            val builder = StringBuilder()
            for (item in prefsQueue.items as ArrayDeque<String>) {
                builder.append(item)
                // The separator follows every item, including the last: items "a" and "b" with
                // separator "," are written as "a,b,".
                builder.append(prefsQueue.separator as String)
            }
            // commit() writes synchronously, and its boolean result is not checked.
            editor.putString(key, builder.toString()).commit()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
          0 -> (target as h_2).invalidateMenu()
          1 -> i_2.a(target as i_2)
          2 -> (target as Toolbar).k()
          3 -> {
              val owner = target as p0_2
              // ON_PAUSE is dispatched only when G is zero, and ON_STOP only when F is zero and H
              // is set. Pause therefore comes before stop in the same run, and a stop can also
              // follow H set by an earlier run.
              if (owner.G == 0) {
                  owner.H = true
                  owner.K.e(Lifecycle.Event.ON_PAUSE)
              }
              if (owner.F == 0 && owner.H) {
                  owner.K.e(Lifecycle.Event.ON_STOP)
                  owner.I = true
              }
          }
          4 -> {
              val task = target as ScheduledTask
              // The flag is cleared before the delegate runs, and both steps happen under the
              // task's own monitor.
              synchronized(task) {
                  task.scheduled = false
                  task.delegate.execute()
              }
          }
          5 -> {
              val fragment = target as ImagePopupFragment
              (fragment.executor as TaskExecutor).execute(DeferredAction(6, fragment))
          }
          6 -> (target as PlayerComponent).refresh()
          7 -> {
              val collector = target as AnalyticsCollector
              // The event and its action share one event time, and the listeners are released only
              // after the event is sent.
              val eventTime = collector.currentEventTime()
              collector.sendEvent(eventTime, 1028, AnalyticsEventAction(eventTime, 3))
              collector.listeners.release()
          }
          8 -> {
              val reference = target as SessionReference
              // The released flag makes a second run a no-op. A null session skips release, but
              // the reference is still removed from its owner.
              if (!reference.released) {
                  val session = reference.session
                  if (session != null) {
                      session.release(reference.eventDispatcher)
                  }
                  reference.owner.references.remove(reference)
                  reference.released = true
              }
          }
          9 -> (target as PendingResult).complete(null)
          10 -> releaseCounter()
          11 -> (target as RenderController).setActive(false)
          12 -> (target as SceneRenderer).update()
          13 -> {
              val holder = target as GLSurfaceHolder
              val surface = holder.surface
              // Players are detached only when a surface exists. The texture is released first,
              // and both fields are nulled so a later run finds nothing to free.
              if (surface != null) {
                  for (listener in holder.listeners) {
                      listener.player.setVideoOutput(null)
                  }
              }
              val texture = holder.surfaceTexture
              texture?.release()
              surface?.release()
              holder.surfaceTexture = null
              holder.surface = null
          }
          14 -> (target as SyncController).setRunning(false)
          15 -> flushPrefs()
          16 -> {
              val request = target as IntentHolder
              Log.w(
                  "FirebaseMessaging",
                  "Service took too long to process intent: " + request.intent.action + " Releasing WakeLock."
              )
              // The pending completion is finished with null after the warning is logged.
              request.completion.complete(null)
          }
        }
    }
}
