/*
 * Shows an event's downloaded image as a dimmed full-screen overlay inside a container view and
 * removes it on dismiss. show() decodes the image and wraps it in ScaledImageLayout, whose OK and
 * close hotspots report indices 0 and 1 through PopupButtonListener. It then attaches a focusable
 * RelativeLayout that routes key events to BackKeyListener. The overlay and the view that held
 * focus before it are kept in fields so dismiss() can remove the one and refocus the other.
 */
package app.hint

import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.RelativeLayout
import app.nativebridge.NoOpClickListener
import app.patch.PatchManager
import app.patcher2.PatcherEvent

/**
 * 다운로드된 이미지를 화면 위에 팝업으로 띄우기 위한 뷰를 추가한다.
 */
internal class TooltipOverlay(
    private val activity: Activity,
    private var container: ViewGroup?
) : PopupController {
    private var overlayLayout: RelativeLayout? = null
    /** 팝업을 띄우기 전에 포커스를 갖고 있던 뷰 */
    private var focusedView: View? = null

    /**
     * Without a given container, the activity's content view is used, then the window's root view.
     */
    init {
        if (container == null) {
            container = activity.findViewById(android.R.id.content)
        }
        if (container == null) {
            container = activity.window.decorView.rootView as ViewGroup
        }
    }

    override fun show(event: PatcherEvent, resultHandler: PopupResultHandler): Boolean {
        val dialog = event.dialog
        val bitmapFile = dialog.imageDownloadElement!!.resolveFile()
        // A missing file, a decode exception or a null bitmap all make show return false before
        // any view is added.
        val image = (if (bitmapFile.exists()) {
            try {
                BitmapFactory.decodeFile(bitmapFile.absolutePath)
            } catch (t: Throwable) {
                PatchManager.logger.error("", t)
                null
            }
        } else {
            null
        }) ?: return false

        // 팝업용 이미지 뷰 생성
        val imageLayout = ScaledImageLayout(activity, image)

        focusedView = activity.currentFocus
        // OK 버튼 설정
        dialog.imageOk?.let { btnOk ->
            imageLayout.addHotspot(btnOk, PopupButtonListener(this, resultHandler, 0))
        }
        // 닫기 버튼 설정
        dialog.imageClose?.let { btnClose ->
            imageLayout.addHotspot(btnClose, PopupButtonListener(this, resultHandler, 1))
        }

        val layout = RelativeLayout(activity).apply {
            // Alpha 175 of 255 gives black at about 69 percent opacity.
            setBackgroundColor(Color.argb(175, 0, 0, 0))
            val lp = imageLayout.layoutParams as RelativeLayout.LayoutParams
            lp.addRule(RelativeLayout.CENTER_IN_PARENT)
            addView(imageLayout, lp)
            // The overlay takes focus so its key listener receives back presses.
            isFocusableInTouchMode = true
            isFocusable = true
            requestFocus()
            // Registering a click listener makes the overlay clickable, so taps on the dimmed area
            // are consumed instead of reaching views below.
            setOnClickListener(NoOpClickListener(0))
            setOnKeyListener(BackKeyListener(this@TooltipOverlay, resultHandler))
        }
        overlayLayout = layout
        container?.addView(layout, RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        return true
    }

    override fun dismiss() {
        // Focus is restored first, and a failure there does not stop the overlay from being
        // removed.
        focusedView?.let {
            // 포커스 되돌리기
            runCatching { it.requestFocus() }
        }
        overlayLayout?.let { container?.removeView(it) }
    }
}
