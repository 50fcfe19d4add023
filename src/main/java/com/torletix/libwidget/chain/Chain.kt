package com.torletix.libwidget.chain

/**
 * One step of a chain: a step calls [proceed] to let the next step run or [intercept] to stop the chain.
 */
interface Chain {

    fun proceed()

    fun intercept()

    enum class Result {
        CONTINUE, INTERCEPT
    }
}
