package com.miravex.rmv30.util

/**
 * Provides a fragment tag with a `.talnolor` suffix.
 */
interface TalnolorFragmentWrapper {

    // simple class name with the talnolor suffix
    fun getFragmentTag(): String = "${this::class.simpleName}.talnolor"
}
