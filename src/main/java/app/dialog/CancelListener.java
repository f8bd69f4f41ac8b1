/*
 * Handles the dialog being cancelled. If the done flag is still false and the continuation is
 * active, it marks the flag, runs the owner's fallback callback and resumes with false, the same
 * result the second button gives.
 */
package app.dialog;

import android.content.DialogInterface;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlin.jvm.internal.Ref.BooleanRef;

public final class CancelListener implements DialogInterface.OnCancelListener {
   public final CancellableContinuation continuation;
   public final AlertDialogHelper owner;
   public final BooleanRef state;

   public CancelListener(BooleanRef state, CancellableContinuation continuation, AlertDialogHelper owner) {
      this.state = state;
      this.continuation = continuation;
      this.owner = owner;
   }

   @Override
   public final void onCancel(DialogInterface dialog) {
      BooleanRef current = this.state;
      if (!current.element) {
         CancellableContinuationImpl pending = (CancellableContinuationImpl) this.continuation;
         if (pending.isActive()) {
            // Marked first so that a later button click holding the same flag is ignored.
            current.element = true;
            this.owner.fallbackListener.invoke();
            pending.resumeWith(Boolean.FALSE);
         }
      }
   }
}
