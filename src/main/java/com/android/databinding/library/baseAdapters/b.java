/*
 * Holds five compile-time constants for this library package: a package-name string, a boolean,
 * two more strings and an int.
 */
package com.android.databinding.library.baseAdapters;

public final class b {
  public static final String a_7 = "com.android.databinding.library.baseAdapters";
  public static final boolean a_8 = false;
  public static final String b = "release";
  public static final int a = 1;
  public static final String c = "1.0";
}
