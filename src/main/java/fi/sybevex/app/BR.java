/*
 * Fixes the integer ids 0 to 7 for binding property names; DataBinderMapperImpl's InnerBrLookup
 * maps the same numbers back.
 */
package fi.sybevex.app;

public class BR {
  public static final int _all = 0;

  public static final int achievement = 1;

  public static final int card = 2;

  public static final int listener = 3;

  public static final int model = 4;

  public static final int option = 5;

  public static final int timeline = 6;

  public static final int viewModel = 7;
}
