/*
 * Holds two identifiers; logo_icon matches the ui package's logo_icon value, 0x7f0801e6.
 */
package com.ralnenix.blossom.storefinder;

public final class R$drawable {
  public static int logo_icon=0x7f0801e6;

  public static int shop_finder_map_location=0x7f080265;

  private R$drawable() {
  }
}
