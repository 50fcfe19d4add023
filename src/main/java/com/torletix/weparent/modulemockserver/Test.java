/*
 * Declares an empty class with no fields or methods.
 */
package com.torletix.weparent.modulemockserver;

public class Test {

}
