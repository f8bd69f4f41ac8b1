/*
 * Base list entry; each subclass defines when it counts as active.
 */
package app.membership2;

public abstract class ListEntry {

	public abstract boolean isActive();

}
