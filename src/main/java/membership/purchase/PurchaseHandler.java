/*
 * Contract for starting a purchase from an activity, handling the activity result, and holding a
 * pending token between those steps.
 */
package membership.purchase;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

public interface PurchaseHandler {
    void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

    void setPendingToken(String token);

    void launchPurchase(FragmentActivity activity);

    String getPendingToken();
}
