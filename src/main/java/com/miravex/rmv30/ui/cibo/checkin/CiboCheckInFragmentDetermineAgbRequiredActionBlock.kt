/*
 * Calls fragment.viewModel.determineAgbRequiredAction once per invoke and finishes when that call
 * returns, and it collects no flow.
 */
package com.miravex.rmv30.ui.cibo.checkin

import kotlinx.coroutines.CoroutineScope

class `CiboCheckInFragment$onViewCreated$$inlined$doWhenStarted$3$1`(private val fragment: CiboCheckInFragment): suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(p1: CoroutineScope) {
        fragment.viewModel.determineAgbRequiredAction()
    }
}
