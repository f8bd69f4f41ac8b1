/*
 * Two outcomes a product status dialog button reports to its callback.
 */
package membership.dialog;

public enum LoginDialogAction {

    Confirm,
    Login
}
