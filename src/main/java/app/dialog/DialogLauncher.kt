/*
 * Shows an alert dialog built from an AlertDialogHelper and suspends until the user responds,
 * resuming through the continuation handed to the button and cancel listeners. The runWithDefaults
 * extension switches to the main dispatcher first and always passes cancelable as true.
 */
package app.dialog

import kotlin.jvm.internal.Ref
import com.bumptech.glide.e_2
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DialogLauncher(
    private val data: AlertDialogHelper,
    private val cancelable: Boolean) {

    suspend fun run(): Boolean {
        // One flag object is shared by every listener created below, so they all see the same done
        // state.
        val done = Ref.BooleanRef()
        val helper = data
        return suspendCancellableCoroutine<Boolean> { cancellableContinuation ->

            val builder = helper.builder
            // button labels and listeners are written straight into the builder's params
            helper.firstLabel?.let { btnFirst ->
                val listener = ButtonClickListener(done, cancellableContinuation, helper, 0)
                // Index 0 marks the positive button's listener and 1 the negative's; a null label
                // adds no button at all.
                builder.setPositiveButton(btnFirst, listener)
            }
            helper.secondLabel?.let { btnSecond ->
                val listener = ButtonClickListener(done, cancellableContinuation, helper, 1)
                builder.setNegativeButton(btnSecond, listener)
            }
            builder.setOnCancelListener(CancelListener(done, cancellableContinuation, helper))
            val dialog = builder.create()
            // If the waiting coroutine is cancelled, the dialog is dismissed so it does not
            // outlive its caller.
            cancellableContinuation.invokeOnCancellation { dialog.dismiss() }


            if (cancelable) {
                e_2.v(dialog, helper.activity)
            } else {
                dialog.show()
            }
        }
    }
}

/** AlertDialogHelper.show: the dialog on the main thread; true for the first button. */
suspend fun AlertDialogHelper.runWithDefaults(): Boolean =
    withContext(Dispatchers.Main) { DialogLauncher(this@runWithDefaults, true).run() }
