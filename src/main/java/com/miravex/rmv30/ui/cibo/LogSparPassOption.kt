/*
 * Gives a suspend consumer of SparPassOption values that writes each value to the Timber debug log
 * and does nothing else.
 */
package com.miravex.rmv30.ui.cibo

import timber.log.Timber

/** Logs every received [SparPassOption]. */
internal class LogSparPassOption : suspend (SparPassOption) -> Unit {
    override suspend fun invoke(sparPassOption: SparPassOption) {
        Timber.d("SparPassOption: " + sparPassOption)
    }
}
