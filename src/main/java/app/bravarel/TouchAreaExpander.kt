package app.bravarel

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

/** Posted on the close button's parent: widens the button's touch area by extraDp on each side (written from BravaRelDialog's call). */
class TouchAreaExpander(private val view: View, private val parent: View, private val extraDp: Int) : Runnable {
    override fun run() {
        val area = Rect()
        view.getHitRect(area)
        val extra = (extraDp * view.resources.displayMetrics.density).toInt()
        area.inset(-extra, -extra)
        parent.touchDelegate = TouchDelegate(area, view)
    }
}
