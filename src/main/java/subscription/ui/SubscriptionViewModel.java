/*
 * Abstract MembershipViewModel base that passes null to the superclass constructor.
 */
package subscription.ui;

import app.membership2.MembershipViewModel;

public abstract class SubscriptionViewModel extends MembershipViewModel {
    protected SubscriptionViewModel() {
        super(null);
    }
}
