/*
 * Three outcomes a state dialog button reports to its optional callback.
 */
package membership.dialog;

public enum StateDialogAction {
    Confirm, Cancel, Retry
}
