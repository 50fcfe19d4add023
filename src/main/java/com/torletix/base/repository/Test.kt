/*
 * Declares an empty class with no members, state or behavior.
 */
package com.torletix.base.repository

class Test
