/*
 * Declares an empty class with no fields or methods, only the implicit default constructor.
 */
package com.torletix.hybrid.plugin.soe;

public class CloseWindow {
}
