/*
 * PurchaseStatus value that carries a status string and is compared and hashed by that string
 * alone.
 */
package app.membership2;

import kotlin.jvm.internal.Intrinsics;

public final class WarningStatus extends app.membership2.PurchaseStatus {
	public final String status;

	@Override
	public final String toString() {
		String string = this.status;
		return "Warning(status=" + string + ")";
	}

	@Override
	public final int hashCode() {
		// status must be non-null here, although equals compares it with the null-tolerant
		// areEqual.
		return this.status.hashCode();
	}

	@Override
	public final boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (!(object instanceof WarningStatus)) {
			return false;
		}
		WarningStatus warningStatus = (WarningStatus)object;
		return Intrinsics.areEqual(this.status, warningStatus.status);
	}

	public WarningStatus(String string) {
		this.status = string;
	}

}
