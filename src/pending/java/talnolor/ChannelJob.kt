/*
 * Forwards every Job member to delegate and pairs that job with the channel returned by a().
 */
package talnolor

import kotlinx.coroutines.Job

class ChannelJob(private val delegate: Job, private val channel: q00) : v05, n57, Job by delegate {
    override fun a(): q00 {
        return channel
    }

    override fun toString(): String {
        return "ChannelJob[$delegate]"
    }
}
