package de.talnolor.data.push

import kotlinx.coroutines.CoroutineScope

/**
 * The push repository's work in the form SnoozeTodayRunnable hands it to withContext
 * (`withContext(dispatcher, PushRepositoryRun({ it.getAbo(id) }, null))`): [block] run on [PushRepository.instance].
 * The second argument stands for the continuation of the compiled lambda and is not used.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun <T> PushRepositoryRun(block: (PushRepository) -> T, continuation: Any?): suspend CoroutineScope.() -> T =
    { block(PushRepository.instance) }
