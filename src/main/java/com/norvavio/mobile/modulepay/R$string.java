/*
 * Holds one int constant, app_name; the private constructor blocks instances.
 */
package com.norvavio.mobile.modulepay;

public final class R$string {
  public static final int app_name = 0x7f0e0125;

  private R$string() {
  }
}
