/*
 * Holds the integer resource identifier for the application name string.
 */
package com.example.mid;

public final class R$string {
  public static final int app_name = 2131755038;
}
