package app.common

/**
 * Created by screens before their first use; holds no state of its own.
 */
class Initializer
