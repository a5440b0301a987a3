/*
 * Holds two attribute-id arrays, of one and three entries.
 */
package app.resources;

public final class ThemeAttrs {
  public static final int[] defaultAttrs = {
      2130969175,
  };

  public static final int[] themeAttrs = {
      2130969986, 2130969987, 2130969988,
  };
}
