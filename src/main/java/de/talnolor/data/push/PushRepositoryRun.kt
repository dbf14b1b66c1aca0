package de.talnolor.data.push

/**
 * Runs [block] on the push repository instance
 */
internal suspend fun <T> runPushRepository(block: suspend PushRepository.() -> T): T = PushRepository.instance.block()
