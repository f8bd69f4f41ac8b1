package app.dialog;

import android.content.DialogInterface;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;
import refs.ExposureState;

/**
 * A cancelled dialog counts as a false answer, after the helper's fallback listener runs.
 */
public final class CancelListener implements DialogInterface.OnCancelListener {
   public final CancellableContinuation continuation;
   public final AlertDialogHelper owner;
   public final ExposureState state;

   public CancelListener(ExposureState state, CancellableContinuationImpl continuation, AlertDialogHelper owner) {
      this.state = state;
      this.continuation = continuation;
      this.owner = owner;
   }

   @Override
   public final void onCancel(DialogInterface dialog) {
      ExposureState current = this.state;
      // Shares the done flag with the button listeners, so a cancel after a click does nothing.
      if (!current.done) {
         CancellableContinuationImpl pending = (CancellableContinuationImpl) this.continuation;
         if (pending.t()) {
            current.done = true;
            this.owner.fallbackListener.onClick();
            pending.resumeWith(Boolean.FALSE);
         }
      }
   }
}
