/*
 * Resolves a dialog button press into a waiting continuation: kind 0 runs the owner's first
 * callback and resumes with true, and every other kind runs the second callback and resumes with
 * false. The BooleanRef acts as a done flag. Only an event that finds it false and the
 * continuation still active gets to resume, so one resume happens across every listener holding
 * the same ref.
 */
package app.dialog;

import android.content.DialogInterface;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlin.jvm.internal.Ref.BooleanRef;

public final class ButtonClickListener implements DialogInterface.OnClickListener {
   public final int kind;
   public final CancellableContinuation continuation;
   public final AlertDialogHelper owner;
   public final BooleanRef state;

   public ButtonClickListener(BooleanRef state, CancellableContinuation continuation, AlertDialogHelper owner, int kind) {
      this.kind = kind;
      this.state = state;
      this.continuation = continuation;
      this.owner = owner;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      switch (this.kind) {
      case 0:
         if (!this.state.element) {
            CancellableContinuationImpl pending = (CancellableContinuationImpl) this.continuation;
            if (pending.isActive()) {
               // Set before the callback runs, so a re-entrant event during the callback sees true
               // and is dropped.
               this.state.element = true;
               this.owner.firstListener.invoke();
               pending.resumeWith(Boolean.TRUE);
            }
         }
         return;
      default:
         if (!this.state.element) {
            CancellableContinuationImpl pending = (CancellableContinuationImpl) this.continuation;
            if (pending.isActive()) {
               this.state.element = true;
               this.owner.secondListener.invoke();
               pending.resumeWith(Boolean.FALSE);
            }
         }
         return;
      }
   }
}
