/*
 * A class with no fields or methods, so only its type carries meaning.
 */
package com.torletix.exposed.login

class Logout
