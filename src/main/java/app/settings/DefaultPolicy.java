/*
 * Stateless singleton; reset() stores its INSTANCE as the builder's policy.
 */
package app.settings;

public final class DefaultPolicy
{
    public static final DefaultPolicy INSTANCE = new DefaultPolicy();
}
