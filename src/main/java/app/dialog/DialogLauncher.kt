package app.dialog

import ab.ExposureState
import com.bumptech.glide.e_2
import kotlinx.coroutines.suspendCancellableCoroutine
import coroutine.state.ActionHandler

/**
 * The continuation is handed to every listener and to the cancellation handler, so the suspended
 * run() ties its outcome to those callbacks.
 */
class DialogLauncher(
    private val data: AlertDialogHelper,
    private val cancelable: Boolean) {

    suspend fun run() {
        val exposureState = ExposureState()
        val helper = data
        suspendCancellableCoroutine<Unit> { cancellableContinuation ->

            val builder = helper.builder
            // button labels and listeners are written straight into the builder's params
            helper.firstLabel?.let { btnFirst ->
                val listener = ButtonClickListener(exposureState, cancellableContinuation, helper, 0)
                // Label and listener are set only for a non-null label, so a missing label leaves
                // that button unset.
                builder.a.g = btnFirst
                builder.a.h = listener
            }
            helper.secondLabel?.let { btnSecond ->
                val listener = ButtonClickListener(exposureState, cancellableContinuation, helper, 1)
                builder.a.i = btnSecond
                builder.a.j = listener
            }
            builder.a.l = CancelListener(exposureState, cancellableContinuation, helper)
            val dialog = builder.create()
            // Registered after create() so the cancellation handler receives the built dialog.
            cancellableContinuation.invokeOnCancellation(ActionHandler(13, dialog))


            if (cancelable) {
                e_2.v(dialog, helper.activity)
            } else {
                dialog.show()
            }
        }
    }
}
