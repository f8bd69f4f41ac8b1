/*
 * Holds a single static array of five fixed integer values for shared use.
 */
package app.auth;

public abstract class ThemeAttrs {
    public static final int[] THEME_ATTRS = {2130969502, 2130969503, 2130969504, 2130969505, 2130969506};
}
