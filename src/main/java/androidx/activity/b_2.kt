package androidx.activity

import androidx.core.net.toUri

import com.bumptech.glide.d_2

// Runs one of several small actions on the target, selected by kind. The part of the merged class
// that builds: kind 18 (the more-apps page's openUrl); the other kinds stay in left-out/.
class b_2(val kind: Int, val target: Any?) : Runnable {

    override fun run() {
        when (kind) {
          18 -> {
              val uri = (target as String).toUri()
              d_2.x(uri, null, false, 7)
          }
        }
    }
}
