/*
 * Holds one top-level compile-time Int constant, SIMPLE_HEADER_TAG, set to -100.
 */
package com.torletix.weparent.mainpage.widget

const val SIMPLE_HEADER_TAG = -100
