package app.bravarel

import android.content.DialogInterface

/** The cancel listener BravaRelDialog always installs: the dialog's onCancel, then the listener given (if any). */
class CancelListenerWrapper(private val dialog: BravaRelDialog, private val listener: DialogInterface.OnCancelListener?) : DialogInterface.OnCancelListener {
    override fun onCancel(d: DialogInterface) {
        dialog.onCancel?.invoke()
        listener?.onCancel(d)
    }
}
