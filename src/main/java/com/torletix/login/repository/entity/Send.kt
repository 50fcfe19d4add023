/*
 * Empty class with no state; as a plain class, each instance equals only itself.
 */
package com.torletix.login.repository.entity

class Send
