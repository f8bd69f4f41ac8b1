/*
 * PurchaseStatus value that carries a status string and is compared and hashed by that string
 * alone.
 */
package app.membership2;

import kotlin.jvm.internal.Intrinsics;

public final class ImpossibleStatus extends app.membership2.PurchaseStatus {
	public final String status;

	@Override
	public final String toString() {
		String string = this.status;
		return "Impossible(status=" + string + ")";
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
		if (!(object instanceof ImpossibleStatus)) {
			return false;
		}
		ImpossibleStatus impossibleStatus = (ImpossibleStatus)object;
		return Intrinsics.areEqual(this.status, impossibleStatus.status);
	}

	public ImpossibleStatus(String string) {
		this.status = string;
	}

}
