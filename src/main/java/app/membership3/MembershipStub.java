/*
 * Declares an empty final class with no fields or methods.
 */
package app.membership3;

public final class MembershipStub {}
