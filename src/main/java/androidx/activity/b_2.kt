package androidx.activity

import app.moreapps.MoreAppsView

import android.view.View

import androidx.core.net.toUri

import com.bumptech.glide.d_2

import kr.co.sysavan.ssgamelib.SharedGLQueue

// Runs one of several small actions on the target, selected by kind. The part of the merged class
// that builds: kinds 17 and 18 (the more-apps page) and the default (the GL post of SharedGLQueue);
// the other kinds stay in left-out/.
class b_2(val kind: Int, val target: Any?) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
          17 -> {
              val view: View = target as MoreAppsView
              view.requestFocus()
          }
          18 -> {
              val uri = (target as String).toUri()
              d_2.x(uri, null, false, 7)
          }
          else -> SharedGLQueue.invokeAction(target as () -> Unit)
        }
    }
}
