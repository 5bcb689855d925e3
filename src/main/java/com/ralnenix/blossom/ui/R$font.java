/*
 * Holds nine identifiers in three name groups whose bold, medium and regular fields take
 * consecutive values, 0x7f090003 to 0x7f090005 for inter; sunshine restarts at 0x7f09000a.
 */
package com.ralnenix.blossom.ui;

public final class R$font {
  public static int inter_bold=0x7f090003;

  public static int inter_medium=0x7f090004;

  public static int inter_regular=0x7f090005;

  public static int sunshine_bold=0x7f09000a;

  public static int sunshine_medium=0x7f09000b;

  public static int sunshine_regular=0x7f09000c;

  public static int ubuntu_bold=0x7f09000d;

  public static int ubuntu_medium=0x7f09000e;

  public static int ubuntu_regular=0x7f09000f;

  private R$font() {
  }
}
